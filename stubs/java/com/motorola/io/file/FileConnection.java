// Stand-in for the handset's runtime (Motorola extensions): a connection to one file or folder
// under the host's root folder (see FileSystemRoot).
package com.motorola.io.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;
import javax.microedition.io.Connection;

public class FileConnection implements Connection {
    private final File file;

    FileConnection(File file) {
        this.file = file;
    }

    /** Names in this folder matching filter (a case-insensitive glob like "*.jpg"; null = all),
     * sorted; folders end with '/'. Hidden names (starting with '.') only when includeHidden. */
    public Enumeration list(String filter, boolean includeHidden) throws IOException {
        String[] names = file.list();
        if (names == null) {
            throw new IOException("not a folder: " + file);
        }
        Arrays.sort(names);
        Pattern glob = filter == null ? null
                : Pattern.compile(("\\Q" + filter + "\\E").replace("*", "\\E.*\\Q"), Pattern.CASE_INSENSITIVE);
        Vector<String> result = new Vector<>();
        for (String name : names) {
            if ((includeHidden || !name.startsWith(".")) && (glob == null || glob.matcher(name).matches())) {
                result.addElement(new File(file, name).isDirectory() ? name + "/" : name);
            }
        }
        return result.elements();
    }

    public boolean exists() {
        return file.exists();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public long fileSize() throws IOException {
        if (!file.isFile()) {
            throw new IOException("not a file: " + file);
        }
        return file.length();
    }

    public InputStream openInputStream() throws IOException {
        return Files.newInputStream(file.toPath());
    }

    /** Writes from the start of an existing file without truncating it. */
    public OutputStream openOutputStream() throws IOException {
        return Files.newOutputStream(file.toPath(), StandardOpenOption.WRITE);
    }

    public void create() throws IOException {
        Files.createFile(file.toPath());
    }

    public void delete() throws IOException {
        Files.delete(file.toPath());
    }

    public void truncate(long byteOffset) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            if (f.length() > byteOffset) {
                f.setLength(byteOffset);
            }
        }
    }

    public void close() {
    }
}
