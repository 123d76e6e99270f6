// Stand-in for the handset's runtime (DoJa): fonts mapped to plain SansSerif AWT fonts with real
// metrics (default/small 12 px, medium 16 px, large 22 px).
package com.nttdocomo.ui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public final class Font {
    public static final int TYPE_DEFAULT = 0x70000000;
    public static final int SIZE_SMALL = 0x70000100;
    public static final int SIZE_MEDIUM = 0x70000200;
    public static final int SIZE_LARGE = 0x70000300;

    private static final Font[] BY_SIZE = { new Font(12), new Font(12), new Font(16), new Font(22) };

    final java.awt.Font awtFont;
    private final FontMetrics metrics;

    private Font(int pixels) {
        awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, pixels);
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        metrics = g.getFontMetrics(awtFont);
        g.dispose();
    }

    public static Font getDefaultFont() {
        return BY_SIZE[0];
    }

    /** The size field (bits 8..11) picks the size; any other bits are ignored. */
    public static Font getFont(int type) {
        return BY_SIZE[(type >> 8) & 3];
    }

    public int stringWidth(String s) {
        return metrics.stringWidth(s);
    }

    public int getHeight() {
        return metrics.getHeight();
    }

    public int getAscent() {
        return metrics.getAscent();
    }

    public int getDescent() {
        return metrics.getDescent();
    }
}
