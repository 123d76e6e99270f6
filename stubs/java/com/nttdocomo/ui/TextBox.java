// Stand-in for the handset's runtime (DoJa): an editable text field; the host types into it.
package com.nttdocomo.ui;

public class TextBox extends Component {
    private String text;

    public TextBox(String text, int columns, int rows, int mode) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
