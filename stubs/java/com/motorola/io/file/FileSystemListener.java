// Stand-in for the handset's runtime (Motorola extensions): told when a root is added or removed
// (state 0 = inserted, 1 = removed).
package com.motorola.io.file;

public interface FileSystemListener {
    void rootChanged(int state, String rootName);
}
