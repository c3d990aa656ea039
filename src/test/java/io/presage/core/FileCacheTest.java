/*
 * Tests the file caches behind report and request storage: appending writes, rotating files by
 * size and by day, trimming finished files, refusing bad or over-limit writes, and a queue holding
 * one file per record. Each write runs on a single-thread executor and answers through a callback,
 * so the helper waits for a new result before the test goes on. Results are kept as text made of
 * success, exception class and code.
 */
package io.presage.core;

import android.content.Context;
import android.text.format.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One worker thread runs writes in the order they were submitted.
     */
    private final DelegatingExecutorService executor = new DelegatingExecutorService(Executors.newSingleThreadExecutor());
    private final List<String> results = new ArrayList<>();
    private final List<File> finished = new ArrayList<>();

    private void write(FileCache cache, byte[] data) throws Exception {
        int before = results.size();
        // Records each callback as "success exception code"; a successful write reads "true null
        // 1".
        cache.write(executor, data, (success, e, code) -> results.add(success + " " + (e == null ? null : e.getClass().getSimpleName()) + " " + code));
        // Blocks until this write's callback is recorded, so the next write or check sees the file
        // as written.
        Settle.until(() -> results.size() > before);
    }

    @Test
    public void reportCacheAppendsWritesToItsCurrentFile() throws Exception {
        ReportCache cache = new ReportCache(context, tmp.getRoot());
        write(cache, "abc".getBytes());
        write(cache, "def".getBytes());
        assertEquals("[true null 1, true null 1]", results.toString());
        // Both writes went to the same current file, so it holds the two payloads back to back.
        assertArrayEquals("abcdef".getBytes(), Files.readAllBytes(cache.currentFile.toPath()));
    }

    @Test
    public void filesRotateBySizeAndByDayAndTheOldestAreTrimmed() throws Exception {
        RequestSender sender = new RequestSender(context, tmp.getRoot(), 1, 1024);
        sender.setListener(finished::add);
        // The 1500-byte write leaves the first file past 1024 bytes, so the next write starts a
        // new file and passes the first to the listener as finished.
        write(sender, new byte[1500]);
        File first = sender.currentFile;
        write(sender, "x".getBytes());
        assertEquals(first, finished.get(0));
        assertEquals(1, sender.currentFile.length());

        // Reflection moves the private last-rotation time two days back, so the next write rotates
        // by day although the current file holds only one byte.
        Field rotated = FileCache.class.getDeclaredField("lastRotateTime");
        rotated.setAccessible(true);
        rotated.setLong(sender, System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS);
        File second = sender.currentFile;
        Thread.sleep(2);
        write(sender, "y".getBytes());
        assertEquals(second, finished.get(1));
        // one finished file is kept: the first is trimmed
        assertTrue(!first.exists() && second.exists());
        // After the day rotation only one file is listed once the oldest finished file is trimmed.
        assertEquals(1, sender.listFiles(false).length);
    }

    @Test
    public void writesAreRefusedBeforeTheListenerIsSetWhenEmptyOrWhenTheCacheIsFull() throws Exception {
        RequestSender sender = new RequestSender(context, tmp.getRoot(), 1, 1024);
        // Written before setListener, so it is refused with IllegalArgumentException and code 0.
        write(sender, "a".getBytes());
        sender.setListener(finished::add);
        // An empty payload is refused the same way, even with a listener set.
        write(sender, new byte[0]);
        // A 10485760-byte file in the cache directory pushes its total over the limit, so the next
        // write fails with DisabledException.
        try (RandomAccessFile big = new RandomAccessFile(new File(tmp.getRoot(), "big"), "rw")) {
            big.setLength(10485760L);
        }
        write(sender, "a".getBytes());
        assertEquals("[false IllegalArgumentException 0, false IllegalArgumentException 0, false DisabledException 0]", results.toString());
    }

    @Test
    public void fileQueueKeepsOneFilePerRecordAndAtMostTen() throws Exception {
        FileQueue queue = new FileQueue(tmp.getRoot());
        List<Boolean> done = new ArrayList<>();
        BoundedFileCache.WriteListener listener = new BoundedFileCache.WriteListener() {
            public void onSuccess() { done.add(true); }
            public void onFailure() { done.add(false); }
        };
        // Twelve records, each awaited and 2 ms apart, so every record gets its own file in order.
        for (int i = 0; i < 12; i++) {
            int n = i;
            queue.write(executor, ("r" + i).getBytes(), listener);
            Settle.until(() -> done.size() > n);
            Thread.sleep(2);
        }
        File[] files = queue.listFiles(false);
        // Only ten files survive: the oldest two, r0 and r1, were dropped, so listFiles(false)
        // starts at r2 and listFiles(true) starts at r11.
        assertEquals(10, files.length);
        assertArrayEquals("r2".getBytes(), Files.readAllBytes(files[0].toPath()));
        assertArrayEquals("r11".getBytes(), Files.readAllBytes(queue.listFiles(true)[0].toPath()));

        try (RandomAccessFile big = new RandomAccessFile(new File(tmp.getRoot(), "big"), "rw")) {
            // Filling the directory up to FileCleaner.maxDirSize makes the next write fail.
            big.setLength(FileCleaner.maxDirSize);
        }
        queue.write(executor, "full".getBytes(), listener);
        // A null payload fails too; the count is checked at once with no wait, so both refusals
        // are reported before write returns.
        queue.write(executor, null, listener);
        assertEquals(14, done.size());
        // Index 12 is the first failure, so each of the twelve records succeeded.
        assertEquals(12, done.indexOf(false));
    }
}
