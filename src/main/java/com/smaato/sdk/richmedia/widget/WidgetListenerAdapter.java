package com.smaato.sdk.richmedia.widget;

import androidx.annotation.NonNull;

/**
 * A web view listener that lets every event pass; subclasses take the ones they follow.
 */
abstract class WidgetListenerAdapter implements RichMediaWidget.WidgetListener {
    /**
     * Every method is empty, so a subclass overrides only the events it follows.
     */
    @Override
    public void onLoaded() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onUrlNavigate(@NonNull String url) {
    }

    @Override
    public void onCommand(@NonNull String command, boolean tapped) {
    }

    @Override
    public void onMessage(@NonNull String url, @NonNull String clickTrackerUrl) {
    }

    @Override
    public void onTerminated() {
    }
}
