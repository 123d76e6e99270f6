// Stand-in for the handset's runtime (DoJa): an off-screen image backed by an ARGB BufferedImage.
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;

public class Image {
    final BufferedImage buffer;

    Image(BufferedImage buffer) {
        this.buffer = buffer;
    }

    /** An opaque image filled with black. */
    public static Image createImage(int width, int height) {
        BufferedImage b = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = b.createGraphics();
        g.setColor(java.awt.Color.BLACK);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return new Image(b);
    }

    public Graphics getGraphics() {
        return new Graphics(buffer);
    }

    public int getWidth() {
        return buffer.getWidth();
    }

    public int getHeight() {
        return buffer.getHeight();
    }

    /** Stand-in only: the pixels behind this image (live, not a copy). */
    public BufferedImage getBufferedImage() {
        return buffer;
    }
}
