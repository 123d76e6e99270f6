// Stand-in for the handset's runtime (DoJa): a component of a Panel. Position and colours are
// accepted but not used (the host draws panels in its own simple way).
package com.nttdocomo.ui;

public class Component {
    private int height = -1;

    public void setLocation(int x, int y) {
    }

    public void setSize(int width, int height) {
        this.height = height;
    }

    /** The height set with setSize, else a default (the default font's height). */
    public int getHeight() {
        return height >= 0 ? height : defaultHeight();
    }

    int defaultHeight() {
        return Font.getDefaultFont().getHeight();
    }

    public void setBackground(int color) {
    }

    public void setForeground(int color) {
    }
}
