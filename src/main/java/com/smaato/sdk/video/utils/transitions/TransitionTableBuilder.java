package com.smaato.sdk.video.utils.transitions;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a table of the states from which each event may be applied.
 */
public final class TransitionTableBuilder<E, S> {
    private final Map<E, List<S>> table = new HashMap<>();

    @NonNull
    public TransitionTableBuilder<E, S> addTransition(@NonNull E event, @NonNull List<S> fromStates) {
        // The list is copied, so later changes to the caller's list don't reach the table. Adding
        // the same event again replaces its states.
        table.put(event, Collections.unmodifiableList(new ArrayList<>(fromStates)));
        return this;
    }

    /**
     * The table: event to its from-states; an event that was never added has no entry.
     */
    @NonNull
    public Map<E, List<S>> build() {
        // A snapshot: transitions added after build don't show up in a table that was already
        // built.
        return Collections.unmodifiableMap(new HashMap<>(table));
    }
}
