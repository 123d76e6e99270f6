// Stand-in for the handset's runtime (DoJa): the bytes produced by ImageEncoder.
package com.nttdocomo.ui;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class EncodedImage {
    private final byte[] bytes;

    EncodedImage(byte[] bytes) {
        this.bytes = bytes;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(bytes);
    }
}
