// Stand-in for the handset's runtime (DoJa): receives component changes of a Panel.
package com.nttdocomo.ui;

public interface ComponentListener {
    void componentAction(Component source, int type, int param);
}
