package com.smaato.sdk.core.ad;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.core.util.Threads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds a loaded ad's state and runs its time to live: at the expiry time, an ad not yet on
 * screen is to be deleted and its TTL listeners, held weakly, hear it once.
 */
public final class AdInteractor {
    @NonNull
    private final StateMachine<AdStateMachine.Event, AdStateMachine.State> stateMachine = AdStateMachine.create();
    /**
     * A weak set: a listener held nowhere else drops out without being removed, and adding one
     * twice keeps one.
     */
    @NonNull
    private final Set<TtlListener> ttlListeners = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * @param expiresAt the expiry time in milliseconds since the epoch
     */
    public AdInteractor(long expiresAt) {
        // Clamped at zero, so an expiry already past fires on the next main-loop turn; one 5000 ms
        // ahead fires after 5000 ms. It is posted once, so listeners hear it at most once.
        Threads.newUiHandler().postDelayed(this::expire, Math.max(0, expiresAt - System.currentTimeMillis()));
    }

    @NonNull
    public AdStateMachine.State getState() {
        return stateMachine.getCurrentState();
    }

    public void onEvent(@NonNull AdStateMachine.Event event) {
        stateMachine.onEvent(event);
    }

    public void addStateListener(@NonNull StateMachine.Listener<AdStateMachine.State> listener) {
        stateMachine.addListener(listener);
    }

    public void addTtlListener(@NonNull TtlListener ttlListener) {
        ttlListeners.add(Objects.requireNonNull(ttlListener));
    }

    private void expire() {
        // Only INIT and CREATED have an EXPIRE_TTL transition, so the check below finds
        // TO_BE_DELETED only for an ad that never came on screen.
        stateMachine.onEvent(AdStateMachine.Event.EXPIRE_TTL);
        if (getState() == AdStateMachine.State.TO_BE_DELETED) {
            // Iterates over a copy, so a listener that adds listeners while being called can't
            // break the loop.
            for (TtlListener ttlListener : new ArrayList<>(ttlListeners)) {
                ttlListener.onTTLExpired(this);
            }
        }
    }

    public interface TtlListener {
        void onTTLExpired(@NonNull AdInteractor adInteractor);
    }
}
