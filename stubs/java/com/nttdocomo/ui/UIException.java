// Stand-in for the handset's runtime (DoJa): unchecked UI error.
package com.nttdocomo.ui;

public class UIException extends RuntimeException {
    public UIException() {
    }

    public UIException(String message) {
        super(message);
    }
}
