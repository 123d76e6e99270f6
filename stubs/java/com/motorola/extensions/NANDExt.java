// Stand-in for the handset's runtime (Motorola extensions): the user's root in internal memory.
package com.motorola.extensions;

import java.io.IOException;

public final class NANDExt {
    private NANDExt() {
    }

    public static String getUserRoot() throws IOException {
        return "/a/";
    }
}
