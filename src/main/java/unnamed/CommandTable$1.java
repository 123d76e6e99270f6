package unnamed;

public class CommandTable$1 implements SoftKeyAction {
   private final int index;

   public CommandTable$1(int index) {
      this.index = index;
   }

   /**
    * An id of -1 resets the table instead of selecting; index must lie within the ids array.
    */
   public void run() {
      if (CommandTable.getIds()[this.index] == -1) {
         CommandTable.reset();
      } else {
         Editor.document.setSelection(CommandTable.getIds()[this.index]);
      }

   }

   public final String getLabel() {
      return CommandTable.getLabels()[this.index];
   }
}
