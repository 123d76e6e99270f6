package unnamed;

public class StyleAction implements SoftKeyAction {
   private final int index;

   public StyleAction(int index) {
      this.index = index;
   }

   /**
    * An id of -1 resets the table; 11, 12 and 13 are sent as keys 0, 1 and 2; any other id is
    * passed to previewStyle.
    */
   public void run() {
      if (CommandTable.getCommandIds()[this.index] == -1) {
         CommandTable.reset();
      } else if (CommandTable.getCommandIds()[this.index] == 11) {
         Editor.document.sendKey((byte)0);
      } else if (CommandTable.getCommandIds()[this.index] == 12) {
         Editor.document.sendKey((byte)1);
      } else if (CommandTable.getCommandIds()[this.index] == 13) {
         Editor.document.sendKey((byte)2);
      } else {
         Editor.document.previewStyle(CommandTable.getCommandIds()[this.index]);
      }

   }

   public final String getLabel() {
      return CommandTable.getCommandLabels()[this.index];
   }
}
