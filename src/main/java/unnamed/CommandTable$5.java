package unnamed;

public class CommandTable$5 implements SoftKeyAction {
   private final int index;

   public CommandTable$5(int index) {
      this.index = index;
   }

   /**
    * The name equal to noneSelectedLabel resets the table; any other name becomes the right soft
    * label.
    */
   public void run() {
      if (CommandTable.getNames()[this.index].equals(LocalizedStrings.noneSelectedLabel)) {
         CommandTable.reset();
      } else {
         Editor.document.setRightSoftLabel(CommandTable.getNames()[this.index]);
      }

   }

   public final String getLabel() {
      return CommandTable.getNameLabels()[this.index];
   }
}
