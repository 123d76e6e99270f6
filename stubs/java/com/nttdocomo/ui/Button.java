// Stand-in for the handset's runtime (DoJa): a push button.
package com.nttdocomo.ui;

public class Button extends Component {
    private final String label;

    public Button(String label) {
        this.label = label;
    }

    /** Stand-in only: the text the host shows. */
    public String getLabel() {
        return label;
    }
}
