/*
 * Soft-key action for one slot of CommandTable's angle lists: an angle of -1 resets the table, and
 * any other angle is previewed as a rotation on the document.
 */
package unnamed;

public class RotationAction implements SoftKeyAction {
   private final int index;

   public RotationAction(int index) {
      this.index = index;
   }

   public void run() {
      if (CommandTable.getAngles()[this.index] == -1) {
         CommandTable.reset();
      } else {
         Editor.document.previewRotation(CommandTable.getAngles()[this.index]);
      }

   }

   public final String getLabel() {
      return CommandTable.getAngleLabels()[this.index];
   }
}
