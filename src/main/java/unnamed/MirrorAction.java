package unnamed;

public class MirrorAction implements SoftKeyAction {
   private final int index;

   public MirrorAction(int index) {
      this.index = index;
   }

   /**
    * A value of -1 resets the table; any other value is passed to previewMirror.
    */
   public void run() {
      if (CommandTable.getValues()[this.index] == -1) {
         CommandTable.reset();
      } else {
         Editor.document.previewMirror(CommandTable.getValues()[this.index]);
      }

   }

   public final String getLabel() {
      return CommandTable.getValueLabels()[this.index];
   }
}
