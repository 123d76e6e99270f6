package unnamed;

/**
 * Told when an edit is marked done (a preview pending or an apply made) and when the state is
 * brought back after an undo, a cancel or a return to the origin.
 */
public interface ApplyListener {
   void markDone();

   void refresh();
}
