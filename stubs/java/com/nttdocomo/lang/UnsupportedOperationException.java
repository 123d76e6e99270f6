// Stand-in for the handset's runtime (DoJa): operation not supported by the handset.
package com.nttdocomo.lang;

public class UnsupportedOperationException extends RuntimeException {
    public UnsupportedOperationException() {
    }

    public UnsupportedOperationException(String message) {
        super(message);
    }
}
