/*
 * Action bound to a soft key, with the label shown for it.
 */
package unnamed;

public interface Command {
   void activate();

   String getLabel();
}
