package io.presage;

/**
 * Hears how the preload of an ad batch's WebViews ended.
 */
public interface LoadListener {
    void onLoaded();

    void onTimeout();

    void onError();
}
