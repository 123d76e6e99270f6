package unnamed;

public class CommandTable$3 implements SoftKeyAction {
   private final int index;

   public CommandTable$3(int index) {
      this.index = index;
   }

   /**
    * A value of -1 resets the table; any other value is passed to setFlag.
    */
   public void run() {
      if (CommandTable.getValues()[this.index] == -1) {
         CommandTable.reset();
      } else {
         Editor.document.setFlag(CommandTable.getValues()[this.index]);
      }

   }

   public final String getLabel() {
      return CommandTable.getValueLabels()[this.index];
   }
}
