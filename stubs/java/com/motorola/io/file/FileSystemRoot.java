// Stand-in for the handset's runtime (Motorola extensions): maps "file:///a/..." and
// "file:///b/..." onto <root>/a/... and <root>/b/... on the desktop, and serves the "file" scheme
// of javax.microedition.io.Connector (microemu). The root is set with setRoot(File), else taken
// from the system property iappli.root, else the current directory.
package com.motorola.io.file;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.microedition.io.Connection;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

public final class FileSystemRoot {
    private static volatile File root;

    private static final ConnectorDelegate DELEGATE = new ConnectorDelegate() {
        public Connection open(String url) throws IOException {
            return new FileConnection(toFile(url));
        }

        public Connection open(String url, int mode) throws IOException {
            return open(url);
        }

        public Connection open(String url, int mode, boolean timeouts) throws IOException {
            return open(url);
        }

        public DataInputStream openDataInputStream(String url) throws IOException {
            return new DataInputStream(openInputStream(url));
        }

        public DataOutputStream openDataOutputStream(String url) throws IOException {
            return new DataOutputStream(openOutputStream(url));
        }

        public InputStream openInputStream(String url) throws IOException {
            return new FileConnection(toFile(url)).openInputStream();
        }

        public OutputStream openOutputStream(String url) throws IOException {
            return new FileConnection(toFile(url)).openOutputStream();
        }
    };

    private FileSystemRoot() {
    }

    /** Sets the folder that holds a/ and b/, and registers the "file" scheme with Connector. */
    public static void setRoot(File dir) {
        root = dir;
        register();
    }

    public static File getRoot() {
        File r = root;
        return r != null ? r : new File(System.getProperty("iappli.root", "."));
    }

    /** Registers the "file" scheme with Connector (done when FileSystemRegistry loads, too). */
    public static void register() {
        ImplFactory.registerGCF("file", DELEGATE);
    }

    private static File toFile(String url) throws IOException {
        String prefix = "file://";
        if (!url.startsWith(prefix)) {
            throw new IOException("not a file URL: " + url);
        }
        return new File(getRoot(), url.substring(prefix.length()));
    }
}
