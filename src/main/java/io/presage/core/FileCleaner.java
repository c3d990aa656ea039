package io.presage.core;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * File helpers of the caches. Cache files are named by their creation time in milliseconds, so
 * their names sort by age.
 */
public final class FileCleaner {
    /**
     * The most that a BoundedFileCache directory may hold: 10 MiB.
     */
    public static long maxDirSize = 10485760L;

    private FileCleaner() {
    }

    public static void sortFiles(File[] files, boolean newestFirst) {
        Comparator<File> byName = new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // String order matches age only while the names have the same length, as 13-digit
                // millisecond times do.
                return a.getName().compareTo(b.getName());
            }
        };
        // newestFirst reverses the name order, so the largest timestamp comes first.
        Arrays.sort(files, newestFirst ? Collections.reverseOrder(byName) : byName);
    }

    public static long directorySize(File directory) {
        long size = 0;
        // Counts direct entries only. listFiles returns null when the path is missing, unreadable
        // or not a directory, and the size is then 0.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
        }
        return size;
    }

    public static void deleteFile(File file) {
        file.delete();
    }
}
