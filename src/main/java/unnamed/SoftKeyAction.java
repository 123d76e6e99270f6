/*
 * Contract for soft-key actions: a label to display and a step to run.
 */
package unnamed;

public interface SoftKeyAction {
   void run();

   String getLabel();
}
