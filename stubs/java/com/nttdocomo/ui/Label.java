// Stand-in for the handset's runtime (DoJa): a line of text on a Panel.
package com.nttdocomo.ui;

public class Label extends Component {
    private String text;

    public Label(String text) {
        this.text = text;
    }

    public void setAlignment(int alignment) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
