/*
 * A list iterator over nothing, kept as one shared instance that is built at class load only while
 * SafeDK reports the SDK as enabled. Every position query reports an empty list, moving in either
 * direction throws NoSuchElementException, and each of the three mutators throws
 * UnsupportedOperationException.
 */
package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class EmptyListIterator implements ReadOnlyMarker, ListIterator {
    /**
     * Null if the SDK was disabled at class load.
     */
    public static EmptyListIterator instance = null;

    // The instance is only created while SafeDK reports the SDK as enabled
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/cd;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("io.presage", "Lio/presage/cd;-><clinit>()V");
            createInstance();
            stats.stopMeasure("Lio/presage/cd;-><clinit>()V");
        }
    }

    private EmptyListIterator() {}

    static void createInstance() {
        instance = new EmptyListIterator();
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final boolean hasPrevious() {
        return false;
    }

    @Override
    public final int nextIndex() {
        // Next index 0 and previous index -1 are the positions at the start of an empty list.
        return 0;
    }

    @Override
    public final Object next() {
        // The helper's Void return type lets it be returned here, though it always throws.
        return this.throwAtEnd();
    }

    @Override
    public final int previousIndex() {
        return -1;
    }

    @Override
    public final Object previous() {
        return this.throwAtStart();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * The catch rethrows the same exception, so callers still get a NoSuchElementException.
     */
    private final Void throwAtEnd() {
        try {
            throw new NoSuchElementException();
        }catch(NoSuchElementException e) {
            throw e;
        }
    }

    private final Void throwAtStart() {
        try {
            throw new NoSuchElementException();
        }catch(NoSuchElementException e) {
            throw e;
        }
    }
}
