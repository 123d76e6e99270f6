// Stand-in for the handset's runtime (DoJa): I/O failure of a media resource or connection.
package com.nttdocomo.io;

public class ConnectionException extends java.io.IOException {
    public ConnectionException(int status) {
        this(status, null);
    }

    public ConnectionException(int status, String message) {
        super(message);
    }
}
