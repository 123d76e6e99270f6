/*
 * Holds one static state byte shared by all instances. updateState sets it to 0 when StyleTracker
 * shows no applied count and no changed value, and to 1 otherwise. markDone sets it to 3, which
 * isDone tests.
 */
package unnamed;

public final class SignalState implements ApplyListener {
   private static byte state;

   public final void markDone() {
      state = 3;
   }

   public final void refresh() {
      updateState();
   }

   public static final byte getState() {
      return state;
   }

   public static final void updateState() {
      if (StyleTracker.appliedCount <= 0 && !StyleTracker.valueChanged) {
         state = 0;
      } else {
         state = 1;
      }
   }

   public static boolean isDone() {
      return state == 3;
   }
}
