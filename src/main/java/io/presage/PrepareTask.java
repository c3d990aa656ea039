package io.presage;

/**
 * Loads an ad's secondary content into its own view, ready for later; no ad waits for it.
 */
final class PrepareTask implements TaskQueue.Task {
    private final MraidWebView view;
    private final Ad ad;

    PrepareTask(MraidWebView view, Ad ad) {
        this.view = view;
        this.ad = ad;
    }

    @Override
    public void start(Runnable loaded) {
        // The loaded callback is never run.
        view.loadDataWithBaseURL(null, ad.getSecondaryContent(), "text/html", "UTF-8", null);
    }
}
