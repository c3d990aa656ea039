/*
 * Watches a rewarded presenter's ad state machine and calls onStateExpired with the presenter
 * given at construction when the state becomes TO_BE_DELETED. INIT, CREATED, ON_SCREEN and
 * IMPRESSED are ignored; subclasses decide what expiry does.
 */
package com.smaato.sdk.rewarded.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.Metadata;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;

public abstract class RewardedPresenterStateListener implements StateMachine.Listener {

    @NonNull
    private final RewardedAdPresenter presenter;

    RewardedPresenterStateListener(@NonNull RewardedAdPresenter presenter) {
        this.presenter = Objects.requireNonNull(presenter);
    }

    @Override
    public void onStateChanged(@NonNull Object sender,
                               @NonNull Object newState,
                               @Nullable Metadata payload) {
        // The cast assumes the machine emits AdStateMachine.State values; any other type throws
        // ClassCastException, and a null state throws NullPointerException at the switch.
        final AdStateMachine.State state = (AdStateMachine.State) newState;
        switch (state) {
            case INIT:
            case CREATED:
            case ON_SCREEN:
            case IMPRESSED:
                break;

            case TO_BE_DELETED: {
                onStateExpired(presenter);
                break;
            }
            default: {
                // Reached only for a State constant with no case above, so a newly added state
                // makes this listener throw until it is handled here.
                throw new IllegalArgumentException(String.format("Unexpected AdStateMachine.State: %s", state));
            }
        }
    }

    abstract void onStateExpired(@NonNull RewardedAdPresenter presenter);
}
