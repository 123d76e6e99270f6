// Stand-in for the handset's runtime (DoJa): a frame the application draws itself, backed by a
// 240x269 screen buffer that keeps its content between paints.
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;

public abstract class Canvas extends Frame {
    private final BufferedImage screen;

    protected Canvas() {
        screen = new BufferedImage(240, 269, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = screen.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 240, 269);
        g.dispose();
    }

    public abstract void paint(Graphics g);

    /** Queues a paint of this canvas on the event thread (dropped if it is no longer current). */
    public void repaint() {
        Display.requestPaint(this);
    }

    public Graphics getGraphics() {
        return new Graphics(screen);
    }

    public void processEvent(int type, int param) {
    }

    public int getKeypadState() {
        return 0;
    }

    /** Stand-in only: the canvas's screen buffer (live, not a copy). */
    public BufferedImage getScreenBuffer() {
        return screen;
    }
}
