/*
 * Event handler contract that also reports and sets the left and right action kinds. Initializing
 * uiInstance creates the controller singleton.
 */
package unnamed;

public interface UiHandle {
   UiController uiInstance = UiController.getInstance();

   void handleEvent(int value);

   byte getLeftActionKind();

   byte getRightActionKind();

   void setRightActionKind(byte key);
}
