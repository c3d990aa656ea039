/*
 * Answers a ResourceRequest by running it through RequestExecutor and writing a CRLF-framed reply
 * to the output stream given to the base class. On success the body is encrypted with a key and IV
 * held in static fields and written after header lines and a byte-count line. On failure a
 * shorter, header-only reply is written. Both paths write inside a task passed to the executor,
 * then close the stream and the executor, optionally cancel it, and signal the callback last.
 */
package io.presage.core;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.OguryThreadBridge;
import com.safedk.android.utils.Logger;

import java.io.OutputStream;
import java.io.PrintStream;

public final class HttpResponseWriter extends BaseResponseWriter {

    private static String cipherKey = null;
    private static String cipherIv = null;

    // The keys are only loaded when the SDK is enabled
    static {
        Logger.d("Nimbora|SafeDK: Execution> Lio/presage/core/lIIIllIl;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/lIIIllIl;-><clinit>()V");
            initConstants();
            instance.stopMeasure("Lio/presage/core/lIIIllIl;-><clinit>()V");
        }
    }

    /**
     * These nine strings are copied per instance from UrlSettings, and writeResponse prints each
     * as one CRLF-terminated line in a fixed order that does not follow their numbering.
     */
    private final String urlValue01 = StringConstants.UrlSettings.urlValue01;
    private final String urlValue02 = StringConstants.UrlSettings.urlValue02;
    private final String urlValue03 = StringConstants.UrlSettings.urlValue03;
    private final String urlValue04 = StringConstants.UrlSettings.urlValue04;
    private final String urlValue05 = StringConstants.UrlSettings.urlValue05;
    private final String urlValue06 = StringConstants.UrlSettings.urlValue06;
    private final String urlValue07 = StringConstants.UrlSettings.urlValue07;
    private final String urlValue08 = StringConstants.UrlSettings.urlValue08;
    private final String urlValue09 = StringConstants.UrlSettings.urlValue09;

    public HttpResponseWriter(Context ctx, final ResourceRequest res, OutputStream out) {
        super(ctx, res, out);
    }

    /**
     * A new ByteCipher is built on each call. The key bytes pass through ByteEncoder in mode 1
     * before they reach the cipher, then the IV is fed in. doFinal transforms the
     * platform-default-charset bytes of data, and the result is decoded back with the same
     * charset. Any exception is reported through ReportUploader and yields null.
     */
    private static String encode(String data) {
        String result = null;
        try {
            // Throws if the static initializer skipped loading the keys, since cipherKey is then
            // null; the catch reports the error and returns null.
            result = new String(new ByteCipher().setMode(0).update(new ByteEncoder().setMode(1).update(cipherKey.getBytes()).getBytes()).setMode(2).setMode(1).update(cipherIv.getBytes()).doFinal(data.getBytes()));
        }
        catch (Exception ex) {
            ReportUploader.postToMainThread(ex, 1);
            result = null;
        }
        return result;
    }

    static void initConstants() {
        cipherKey = StringConstants.CipherKeys.key;
        cipherIv = StringConstants.CipherKeys.iv;
    }

    @Override
    protected final void writeResponse(final DelegatingExecutorService executor, final boolean deleteOnFail, final Callback callback) {
        (new RequestExecutor(request)).execute(executor, deleteOnFail, new RequestExecutor.ResponseCallback() {
            @Override
            public final void onResponse(final ResponseBody response) {
                OguryThreadBridge.executorExecute(executor, new Runnable() {
                    @Override
                    public final void run() {
                        String encoded = encode(response.data);
                        final PrintStream ps = new PrintStream(outputStream);
                        // The success header order is urlValue01, urlValue03, the count line,
                        // urlValue07, urlValue08, urlValue09 and then urlValue04, which also
                        // closes the error reply.
                        ps.print(urlValue01 + "\r\n");
                        ps.print(urlValue03 + "\r\n");
                        // The count is in bytes, as print encodes the body.
                        ps.print(urlValue05 + encoded.getBytes().length + "\r\n");
                        ps.print(urlValue07 + "\r\n");
                        ps.print(urlValue08 + "\r\n");
                        ps.print(urlValue09 + "\r\n");
                        ps.print(urlValue04 + "\r\n");
                        // This empty CRLF line ends the header block, so everything printed after
                        // it is read as the body.
                        ps.print("\r\n");
                        ps.print(encoded);
                        // Closing the PrintStream also closes the underlying outputStream. The
                        // executor is closed only after the whole reply has been written.
                        ps.close();
                        executor.close();
                        // The cancel runs even after a successful reply whenever deleteOnFail is
                        // set, and the callback fires only after all cleanup.
                        if (deleteOnFail) {
                            RequestCanceller.cancel(executor);
                        }
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
            }

            @Override
            public final void onError(Exception ex, int retry) {
                OguryThreadBridge.executorExecute(executor, new Runnable() {
                    @Override
                    public final void run() {
                        final PrintStream ps = new PrintStream(outputStream);
                        ps.print(urlValue02 + "\r\n");
                        ps.print(urlValue06 + "\r\n");
                        ps.print(urlValue04 + "\r\n");
                        ps.print("\r\n");
                        ps.close();
                        executor.close();
                        if (deleteOnFail) {
                            RequestCanceller.cancel(executor);
                        }
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
            }
        });
    }
}
