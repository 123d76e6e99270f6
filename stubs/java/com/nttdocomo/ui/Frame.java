// Stand-in for the handset's runtime (DoJa): a full-screen frame with two soft-key labels.
package com.nttdocomo.ui;

public abstract class Frame {
    public static final int SOFT_KEY_1 = 0;
    public static final int SOFT_KEY_2 = 1;

    private final String[] softLabels = new String[2];
    private int background = 0xFFFFFF;

    public void setSoftLabel(int key, String label) {
        softLabels[key] = label;
    }

    /** Stand-in only: the label the host shows for soft key 0 or 1 (null when unset). */
    public String getSoftLabel(int key) {
        return softLabels[key];
    }

    public int getWidth() {
        return 240;
    }

    public int getHeight() {
        return 269;
    }

    public void setBackground(int color) {
        background = color;
    }

    /** Stand-in only: the background colour set by the application (white by default). */
    public int getBackground() {
        return background;
    }
}
