// Stand-in for the handset's runtime (DoJa): layout of a Panel (no layouts are provided).
package com.nttdocomo.ui;

public interface LayoutManager {
}
