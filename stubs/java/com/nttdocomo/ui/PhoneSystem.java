// Stand-in for the handset's runtime (DoJa): phone attributes (ignored here).
package com.nttdocomo.ui;

public final class PhoneSystem {
    private PhoneSystem() {
    }

    public static void setAttribute(int attr, int value) {
    }
}
