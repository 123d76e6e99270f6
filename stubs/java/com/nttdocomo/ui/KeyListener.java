// Stand-in for the handset's runtime (DoJa): receives the other keys of a Panel.
package com.nttdocomo.ui;

public interface KeyListener {
    void keyPressed(Panel panel, int key);

    void keyReleased(Panel panel, int key);
}
