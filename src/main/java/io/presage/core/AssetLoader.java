package io.presage.core;

import android.content.Context;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Serialises an entry on an executor, with the writer that takes its type, to one line of JSON;
 * the callback gets the bytes on the main thread, or null when no writer takes the entry.
 */
public final class AssetLoader extends TaskRunner<Void, byte[]> {

    public interface LoadCallback {
        void onLoaded(CacheEntry entry, byte[] bytes);
    }

    /**
     * Order matters: the first writer that does not throw PayloadException wins. A writer that
     * accepts a wider type must come after the narrower ones.
     */
    private static final PayloadBuilder[] WRITERS = {
            new EventJsonWriter(), new ExtendedInfoJsonWriter(), new InfoJsonWriter(), new IdJsonWriter(),
            new SingleValueJsonWriter(), new ValueSerializer(), new WrappedValueSerializer(),
            new PairJsonWriter(), new PairSerializer(), new ShortEventJsonWriter(), new TripleSerializer(),
            new IdValueListSerializer(), new ItemListJsonWriter(), new ItemSetJsonWriter()};

    private final CacheEntry entry;
    private final LoadCallback callback;

    public AssetLoader(Context context, CacheEntry entry, LoadCallback callback) {
        this.entry = entry;
        this.callback = callback;
    }

    @Override
    public byte[] doWork(Void... nothing) {
        for (PayloadBuilder writer : WRITERS) {
            try {
                // A fresh object for each writer, so a writer that gives up partway leaves nothing
                // behind for the next one.
                JSONObject json = new JSONObject();
                writer.fillJson(json, entry);
                // One JSON object per line; the trailing newline keeps entries apart when outputs
                // are joined.
                return (json + "\n").getBytes(Charset.forName("UTF-8"));
            } catch (PayloadException e) {
                // not this writer's type
            } catch (Exception e) {
                // Any other failure ends the search, and the callback then gets null, as it does
                // for an unmatched entry.
                return null;
            }
        }
        return null;
    }

    @Override
    public void onWorkDone(byte[] bytes) {
        callback.onLoaded(entry, bytes);
    }
}
