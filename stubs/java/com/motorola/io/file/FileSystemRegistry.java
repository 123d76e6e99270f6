// Stand-in for the handset's runtime (Motorola extensions): file-system roots and their listeners.
// "/a/" (internal memory) always exists; "/b/" (microSD) exists while folder <root>/b exists.
package com.motorola.io.file;

import java.io.File;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileSystemRegistry {
    private static final List<FileSystemListener> listeners = new CopyOnWriteArrayList<>();

    static {
        FileSystemRoot.register();
    }

    protected FileSystemRegistry() {
    }

    public static boolean addFileSystemListener(FileSystemListener listener) {
        return listeners.add(listener);
    }

    public static Enumeration listRoots() {
        Vector<String> roots = new Vector<>();
        roots.addElement("/a/");
        if (new File(FileSystemRoot.getRoot(), "b").isDirectory()) {
            roots.addElement("/b/");
        }
        return roots.elements();
    }

    /** Stand-in only: tells every listener that a root changed (state 0 = inserted, 1 = removed). */
    public static void fireRootChanged(int state, String rootName) {
        for (FileSystemListener l : listeners) {
            l.rootChanged(state, rootName);
        }
    }

    /** Stand-in only: forgets all listeners (between launches in one JVM). */
    public static void removeAllListeners() {
        listeners.clear();
    }
}
