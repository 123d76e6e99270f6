/*
 * Keeps a static count of applied operations and a changed flag, which all instances share. From
 * them it chooses which of three Controller byte arrays getStyle returns. markDone records an
 * editor command and refresh undoes the last one, and each call then updates the chosen style.
 */
package unnamed;

public final class StyleTracker implements ApplyListener {

    private static byte[] styleBytes;
    public static byte appliedCount;
    public static boolean valueChanged;

    static {
        styleBytes = Controller.unchangedStyle;
    }

    public final void markDone() {
        // The count stops at 1, and a markDone while one is already applied sets valueChanged
        // instead.
        if (appliedCount < 1) {
            appliedCount++;
        } else {
            valueChanged = true;
        }
        Editor.recordCommand();
        updateStyle();
    }

    public final void refresh() {
        if (appliedCount > 0) {
            appliedCount--;
        } else {
            Log.log(Log.COMMON,"ApplyListener.restoreValueChanged: incorrect appliedOperationsCount usage!");
        }
        Editor.undoLast();
        updateStyle();
        Editor.getHistoryState().refresh();
    }

    public final void updateStyle() {
        // A pending operation takes priority over the changed state. Nothing in this class sets
        // valueChanged back to false.
        if (appliedCount > 0) {
            styleBytes = Controller.pendingStyle;
        } else if (valueChanged) {
            styleBytes = Controller.changedStyle;
        } else {
            styleBytes = Controller.unchangedStyle;
        }
    }

    public static final byte[] getStyle() {
        return styleBytes;
    }
}
