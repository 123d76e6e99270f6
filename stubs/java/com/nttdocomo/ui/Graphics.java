// Stand-in for the handset's runtime (DoJa): drawing into an Image or a Canvas's screen buffer.
// Colours are 0xRRGGBB ints; drawString's y is the baseline.
package com.nttdocomo.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class Graphics {
    public static final int BLACK = 0;
    public static final int BLUE = 1;
    public static final int LIME = 2;
    public static final int AQUA = 3;
    public static final int RED = 4;
    public static final int FUCHSIA = 5;
    public static final int YELLOW = 6;
    public static final int WHITE = 7;
    public static final int GRAY = 8;
    public static final int NAVY = 9;
    public static final int GREEN = 10;
    public static final int TEAL = 11;
    public static final int MAROON = 12;
    public static final int PURPLE = 13;
    public static final int OLIVE = 14;
    public static final int SILVER = 15;

    private static final int[] NAMED = { 0x000000, 0x0000FF, 0x00FF00, 0x00FFFF, 0xFF0000, 0xFF00FF,
            0xFFFF00, 0xFFFFFF, 0x808080, 0x000080, 0x008000, 0x008080, 0x800000, 0x800080, 0x808000,
            0xC0C0C0 };

    private final BufferedImage target;
    private final Graphics2D g;

    Graphics(BufferedImage target) {
        this.target = target;
        this.g = target.createGraphics();
        g.setColor(Color.BLACK);
        g.setFont(Font.getDefaultFont().awtFont);
    }

    public static int getColorOfRGB(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    public static int getColorOfName(int name) {
        return NAMED[name];
    }

    public void setColor(int color) {
        g.setColor(new Color(color & 0xFFFFFF));
    }

    public void setFont(Font font) {
        g.setFont(font.awtFont);
    }

    public void setPixel(int x, int y) {
        g.fillRect(x, y, 1, 1);
    }

    public void setClip(int x, int y, int width, int height) {
        g.setClip(x, y, width, height);
    }

    public void clearClip() {
        g.setClip(null);
    }

    public void fillRect(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    public void drawRect(int x, int y, int width, int height) {
        g.drawRect(x, y, width, height);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int count) {
        g.fillPolygon(xPoints, yPoints, count);
    }

    public void drawString(String s, int x, int y) {
        g.drawString(s, x, y);
    }

    /** Blends the image over the target using its alpha. */
    public void drawImage(Image image, int x, int y) {
        g.drawImage(image.buffer, x, y, null);
    }

    /** Draws source rectangle (sx,sy,sw,sh) scaled bilinearly into (dx,dy,dw,dh). */
    public void drawScaledImage(Image image, int dx, int dy, int dw, int dh, int sx, int sy, int sw,
            int sh) {
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image.buffer, dx, dy, dx + dw, dy + dh, sx, sy, sx + sw, sy + sh, null);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
    }

    /**
     * This stub does nothing here. In DoJa, lock and unlock bracket double-buffered drawing so
     * that the screen updates at unlock, whereas in this stub every call draws straight into the
     * target.
     */
    public void lock() {
    }

    public void unlock(boolean forced) {
    }

    /** Reads w*h pixels as 0xRRGGBB (no alpha), row stride w, from pixels[off]; allocates when null. */
    public int[] getRGBPixels(int x, int y, int width, int height, int[] pixels, int off) {
        if (pixels == null) {
            pixels = new int[off + width * height];
        }
        target.getRGB(x, y, width, height, pixels, off, width);
        for (int i = off; i < off + width * height; i++) {
            pixels[i] &= 0xFFFFFF;
        }
        return pixels;
    }

    /** Writes w*h pixels (0xRRGGBB, row stride w, from pixels[off]) as opaque pixels. */
    public void setRGBPixels(int x, int y, int width, int height, int[] pixels, int off) {
        int[] opaque = new int[width * height];
        for (int i = 0; i < opaque.length; i++) {
            opaque[i] = 0xFF000000 | pixels[off + i];
        }
        target.setRGB(x, y, width, height, opaque, 0, width);
    }
}
