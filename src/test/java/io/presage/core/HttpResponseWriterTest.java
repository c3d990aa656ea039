/*
 * Tests HttpResponseWriter, which forwards a ResourceRequest to a local server, writes a raw
 * response into a byte stream, calls back when done and shuts down the executor it was given. A
 * successful answer carries the body encrypted and Base64-encoded, with its length among the
 * header lines. An upstream error yields the header lines with no body.
 */
package io.presage.core;

import android.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import srl.midnighttea.pushit.standin.PresageServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpResponseWriterTest {
    private PresageServer upstream;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final AtomicInteger completed = new AtomicInteger();
    /**
     * A single worker runs the writer's work; the test then checks that the writer shut it down.
     */
    private final DelegatingExecutorService executor = new DelegatingExecutorService(Executors.newSingleThreadExecutor());

    @Before
    public void setUp() throws Exception {
        upstream = PresageServer.start();
    }

    @After
    public void tearDown() {
        upstream.stop();
    }

    private String answer() throws Exception {
        // the stand-in echoes the body it is sent
        ResourceRequest request = new ResourceRequest(upstream.url("/page"), "POST", null, new ByteArrayInputStream("hello".getBytes()));
        // Completion increments the counter, which the next line waits on before reading the
        // stream.
        new HttpResponseWriter(RuntimeEnvironment.getApplication(), request, out).writeResponse(executor, true, completed::incrementAndGet);
        Settle.until(() -> completed.get() == 1);
        assertTrue(executor.isShutdown());
        return out.toString("UTF-8");
    }

    @Test
    public void answersWithTheFetchedBodyEncrypted() throws Exception {
        // the header texts and both keys are hidden (empty): the key is SHA-256 of "", the IV zeros
        String[] parts = answer().split("\r\n", -1);
        // Splitting on CRLF with a limit of -1 keeps trailing empty pieces, so the count of 9 pins
        // the layout: the body is the last piece and the third line gives its length in
        // characters.
        assertEquals(9, parts.length);
        String body = parts[8];
        assertEquals(String.valueOf(body.length()), parts[2]);
        // Decrypts the Base64 body with AES in CBC mode with PKCS5 padding, using the writer's key
        // and IV setup, and expects the exact text that was posted.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(new byte[0]), "AES"),
                new IvParameterSpec(new byte[16]));
        assertEquals("hello", new String(cipher.doFinal(Base64.decode(body, Base64.NO_WRAP))));
    }

    @Test
    public void answersAnUpstreamErrorWithHeadersOnly() throws Exception {
        upstream.status = 500;
        // With a 500 status the answer is only four CRLF line ends: the header lines and no body.
        assertEquals("\r\n\r\n\r\n\r\n", answer());
    }
}
