// Stand-in for the handset's runtime (DoJa): a choice list; -1 means nothing is selected.
package com.nttdocomo.ui;

import java.util.ArrayList;
import java.util.List;

public class ListBox extends Component {
    private final List<String> items = new ArrayList<>();
    private int selected = -1;

    public ListBox(int type) {
    }

    public void append(String item) {
        items.add(item);
    }

    public void select(int index) {
        selected = index;
    }

    public int getSelectedIndex() {
        return selected;
    }

    public int getItemCount() {
        return items.size();
    }

    public void removeAll() {
        items.clear();
        selected = -1;
    }

    /** Stand-in only: item text for the host's drawing. */
    public String getItem(int index) {
        return items.get(index);
    }
}
