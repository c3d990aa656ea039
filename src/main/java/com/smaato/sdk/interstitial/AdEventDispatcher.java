/*
 * Routes interstitial load results and ad lifecycle events to listeners that are held only weakly,
 * and delivers all of them on the UI thread. A listener is first registered under a session id.
 * When a presenter loads, notifyAdLoaded drops that entry, builds the ad under a fresh UUID key
 * and registers the listener again under that key, so later events must be posted under the UUID
 * key. Posted events are queued per key and flushed at once, but only while the listener is still
 * alive and mapped to its ad.
 */
package com.smaato.sdk.interstitial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Supplier;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

class AdEventDispatcher {

    /**
     * Events waiting per key; the LinkedHashSet keeps insertion order and holds events that are
     * equal under AdEvent's equals only once.
     */
    @NonNull
    private final Map<String, LinkedHashSet<AdEvent>> pendingEvents;

    /**
     * Keys are session ids before a load and ad UUID strings after it; values are weak, so a
     * listener nobody else holds can be collected, and events for it are then dropped.
     */
    @NonNull
    private final Map<String, WeakReference<EventListener>> listenerRefs;

    /**
     * The weak keys let an ad mapping vanish along with its listener; flushPendingEvents needs
     * this entry to find the ad passed to each callback.
     */
    @NonNull
    private final WeakHashMap<EventListener, InterstitialAd> adsByListener;

    @NonNull
    private final PresenterRegistry registry;

    @NonNull
    private final Supplier<UUID> uuidSupplier;

    AdEventDispatcher(
            @NonNull Map<String, LinkedHashSet<AdEvent>> pendingEvents,
            @NonNull Map<String, WeakReference<EventListener>> listenerRefs,
            @NonNull WeakHashMap<EventListener, InterstitialAd> adsByListener,
            @Nullable PresenterRegistry registry,
            @NonNull Supplier<UUID> uuidSupplier) {
        this.uuidSupplier = Objects.requireNonNull(uuidSupplier);
        this.pendingEvents = Objects.requireNonNull(pendingEvents);
        // The given map is wrapped, so access through this field is synchronized, while direct use
        // of the caller's map is not.
        this.listenerRefs = Collections.synchronizedMap(Objects.requireNonNull(listenerRefs));
        this.adsByListener = Objects.requireNonNull(adsByListener);
        this.registry = Objects.requireNonNull(registry);
    }

    final void queueEvent(@NonNull final String adSessionId, @NonNull final AdEvent.AdEventType type) {
        // Wraps the type with Whatever.INSTANCE as content; an ERROR event needs InterstitialError
        // content, so it goes through postEvent instead.
        postEvent(adSessionId, new AdEvent(type, Whatever.INSTANCE));
    }

    final void postEvent(@NonNull final String adSessionId, @NonNull final AdEvent event) {
        Threads.runOnUi(() -> addPendingEvent(adSessionId, event));
    }

    private void addPendingEvent(String adSessionId, AdEvent event) {
        // With no live listener under the key, the event is discarded rather than kept for later.
        if (getListener(adSessionId) != null) {
            LinkedHashSet<AdEvent> events = pendingEvents.get(adSessionId);
            if (events == null) {
                events = new LinkedHashSet<>();
                pendingEvents.put(adSessionId, events);
            }
            events.add(event);
            // If the listener has no mapped ad yet, the events stay queued and go out with the
            // next event posted under this key.
            flushPendingEvents(adSessionId);
        }
    }

    final void onPresenterLoaded(@NonNull final AdPresenter presenter, @NonNull final String adSessionId) {
        if (presenter instanceof InterstitialAdPresenter) {
            final InterstitialAdPresenter interstitialAdPresenter = (InterstitialAdPresenter) presenter;
            Threads.runOnUi(() -> notifyAdLoaded(adSessionId, interstitialAdPresenter));
        } else {
            // A presenter of any other type is reported as an INTERNAL_ERROR load failure through
            // the same UI-thread path.
            onLoadError(new InterstitialRequestError(InterstitialError.INTERNAL_ERROR, presenter.getPublisherId(), presenter.getAdSpaceId()), adSessionId);
        }
    }

    private void notifyAdLoaded(String adSessionId, InterstitialAdPresenter presenter) {
        final EventListener listener = getListener(adSessionId);
        if (listener != null) {
            // Each load outcome ends the session registration, so a second result for the same
            // session id finds no listener and is ignored.
            listenerRefs.remove(adSessionId);
            if (presenter.isValid()) {
                // The loaded ad gets its own key, under which the listener is registered again
                final UUID adUuid = uuidSupplier.get();
                final String uuidKey = adUuid.toString();
                final InterstitialAdImpl loadedInterstitialAd = new InterstitialAdImpl(adUuid, uuidKey, presenter, registry, listener);
                listenerRefs.put(uuidKey, new WeakReference<>(listener));
                adsByListener.put(listener, loadedInterstitialAd);
                listener.onAdLoaded(loadedInterstitialAd);
            } else {
                // An expired presenter yields a CREATIVE_RESOURCE_EXPIRED failure, with no ad
                // created and no UUID key registered.
                listener.onAdFailedToLoad(new InterstitialRequestError(InterstitialError.CREATIVE_RESOURCE_EXPIRED, presenter.getPublisherId(), presenter.getAdSpaceId()));
            }
        }
    }

    final void onLoadError(@NonNull final InterstitialRequestError error, @NonNull final String adSessionId) {
        Threads.runOnUi(() -> notifyLoadFailed(adSessionId, error));
    }

    private void notifyLoadFailed(String adSessionId, InterstitialRequestError error) {
        final EventListener listener = getListener(adSessionId);
        if (listener != null) {
            listenerRefs.remove(adSessionId);
            listener.onAdFailedToLoad(error);
        }
    }

    private void flushPendingEvents(@NonNull final String adSessionId) {
        final EventListener listener = getListener(adSessionId);
        if (listener == null) {
            return;
        }
        // Without a mapped ad, the events remain queued for a later flush.
        final InterstitialAd interstitialAd = adsByListener.get(listener);
        if (interstitialAd == null) {
            return;
        }
        final Set<AdEvent> events = pendingEvents.get(adSessionId);
        if (events == null) {
            return;
        }
        // Iterates over a copy so each event can be removed from the live set inside the loop;
        // because an event is removed before its callback runs, an event whose callback throws is
        // not delivered again.
        List<AdEvent> eventsCopy = new ArrayList<>(events);
        for (AdEvent event : eventsCopy) {
            events.remove(event);
            switch (event.getType()) {
                case OPEN:
                    listener.onAdOpened(interstitialAd);
                    break;
                case IMPRESSION:
                    listener.onAdImpression(interstitialAd);
                    break;
                case CLICK:
                    listener.onAdClicked(interstitialAd);
                    break;
                case CLOSE:
                    listener.onAdClosed(interstitialAd);
                    break;
                case ERROR:
                    // ERROR content must be an InterstitialError, or this cast throws.
                    listener.onAdError(interstitialAd, (InterstitialError) event.getContent());
                    break;
                case TTL_EXPIRED:
                    listener.onAdTTLExpired(interstitialAd);
                    break;
                default:
                    throw new IllegalArgumentException("Unexpected AdEvent");
            }
        }
    }

    @Nullable
    private EventListener getListener(@NonNull String adSessionId) {
        final WeakReference<EventListener> listenerWeakReference = listenerRefs.get(adSessionId);
        if (listenerWeakReference != null) {
            // Returns null both for an unknown key and for a listener that has already been
            // collected.
            return listenerWeakReference.get();
        }
        return null;
    }

    final void registerListener(@NonNull String adSessionId, @NonNull EventListener eventListener) {
        Objects.requireNonNull(adSessionId);
        Objects.requireNonNull(eventListener);
        // Only a weak reference is kept, so the caller must hold the listener strongly until the
        // load result arrives; registering again under the same id replaces the earlier listener.
        listenerRefs.put(adSessionId, new WeakReference<>(eventListener));
    }

}
