// Stand-in for the handset's runtime (DoJa): the current frame, and the hook through which the host
// runs canvas paints on its event thread.
package com.nttdocomo.ui;

import java.util.function.Consumer;

public final class Display {
    private static volatile Frame current;
    private static volatile Consumer<Canvas> paintHandler;

    private Display() {
    }

    /** Makes the frame current; a canvas also gets a paint queued. */
    public static void setCurrent(Frame frame) {
        current = frame;
        if (frame instanceof Canvas) {
            requestPaint((Canvas) frame);
        }
    }

    public static Frame getCurrent() {
        return current;
    }

    /** Stand-in only: the host's paint queue (null drops paint requests). */
    public static void setPaintHandler(Consumer<Canvas> handler) {
        paintHandler = handler;
    }

    static void requestPaint(Canvas canvas) {
        Consumer<Canvas> handler = paintHandler;
        if (handler != null) {
            handler.accept(canvas);
        }
    }
}
