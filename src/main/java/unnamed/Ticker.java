/*
 * Resets the editor view from markDone once SignalState reports done; refresh does nothing.
 */
package unnamed;

public final class Ticker implements ApplyListener {

	public final void markDone() {
		if (SignalState.isDone()) {
			SignalState.updateState();
			Editor.getInstance().resetView();
		}
	}

	public final void refresh() {
	}
}
