// Stand-in for the handset's runtime (DoJa): receives soft keys of a Panel (0 = SOFT_KEY_1, 1 = SOFT_KEY_2).
package com.nttdocomo.ui;

public interface SoftKeyListener {
    void softKeyPressed(int softKey);

    void softKeyReleased(int softKey);
}
