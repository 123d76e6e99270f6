package unnamed;

public interface UiHandle {
   /**
    * Not a constant, so the first read of this field runs UiController.getInstance.
    */
   UiController uiInstance = UiController.getInstance();

   void setCounter(int value);

   byte queryStateB();

   byte queryStateA();

   void sendKey(byte key);
}
