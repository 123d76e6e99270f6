// Stand-in for the handset's runtime (DoJa): a frame of components; the host delivers keys and
// component changes to its listeners.
package com.nttdocomo.ui;

import java.util.ArrayList;
import java.util.List;

public class Panel extends Frame {
    private final List<Component> components = new ArrayList<>();
    private String title;
    private ComponentListener componentListener;
    private SoftKeyListener softKeyListener;
    private KeyListener keyListener;

    public void add(Component component) {
        components.add(component);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setComponentListener(ComponentListener listener) {
        componentListener = listener;
    }

    public void setSoftKeyListener(SoftKeyListener listener) {
        softKeyListener = listener;
    }

    public void setKeyListener(KeyListener listener) {
        keyListener = listener;
    }

    public void setLayoutManager(LayoutManager manager) {
    }

    /** Stand-in only (host getters from here on). */
    public String getTitle() {
        return title;
    }

    public List<Component> getComponents() {
        return new ArrayList<>(components);
    }

    public ComponentListener getComponentListener() {
        return componentListener;
    }

    public SoftKeyListener getSoftKeyListener() {
        return softKeyListener;
    }

    public KeyListener getKeyListener() {
        return keyListener;
    }
}
