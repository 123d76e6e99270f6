/*
 * Soft-key action for one slot of CommandTable's frame lists: it previews that slot's frame path
 * on the document, or resets the table when the slot holds the none-selected label.
 */
package unnamed;

public class BorderAction implements SoftKeyAction {
   private final int index;

   public BorderAction(int index) {
      this.index = index;
   }

   public void run() {
      // The path is compared with equals, so any string equal to the none-selected label resets
      // instead of previewing.
      if (CommandTable.getFramePaths()[this.index].equals(LocalizedStrings.noneSelectedLabel)) {
         CommandTable.reset();
      } else {
         Editor.document.previewFrame(CommandTable.getFramePaths()[this.index]);
      }

   }

   public final String getLabel() {
      return CommandTable.getFrameLabels()[this.index];
   }
}
