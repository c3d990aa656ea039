/*
 * Stand-in for SafeDK's file bridge of the Ogury SDK (outside code: SafeDK's build step rewrites the
 * SDK's file calls to go through it). Each method makes the call it wraps.
 */
package com.safedk.android.internal.partials;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.Writer;

public final class OguryFilesBridge {
    private OguryFilesBridge() {
    }

    public static boolean fileExists(File file) {
        return file.exists();
    }

    public static boolean fileMkdirs(File file) {
        return file.mkdirs();
    }

    public static boolean fileDelete(File file) {
        return file.delete();
    }

    public static String fileGetName(File file) {
        return file.getName();
    }

    public static long fileLength(File file) {
        return file.length();
    }

    public static File[] fileListFiles(File directory, FileFilter filter) {
        return directory.listFiles(filter);
    }

    public static FileInputStream fileInputStreamCtor(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static FileOutputStream fileOutputStreamCtor(File file, boolean append) throws FileNotFoundException {
        return new FileOutputStream(file, append);
    }

    public static PrintWriter printWriterCtor(Writer writer) {
        return new PrintWriter(writer);
    }
}
