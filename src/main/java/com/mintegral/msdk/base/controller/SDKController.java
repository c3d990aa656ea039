package com.mintegral.msdk.base.controller;

import android.content.Context;

/**
 * Holds the app id the SDK works for and the context it runs in.
 */
public final class SDKController {
    private static final SDKController INSTANCE = new SDKController();
    /**
     * Volatile so that values set on one thread are seen by the SDK's worker threads.
     */
    private volatile Context context;
    private volatile String appId;

    private SDKController() {
    }

    public static SDKController getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Keeps the application context so that no activity is held; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    public String getAppId() {
        return appId;
    }

    /** Set by the app when it starts the SDK. */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** The package whose resources hold the SDK's layouts and drawables: the app's. */
    public String getPackageName() {
        // Throws until setContext has run.
        return context.getPackageName();
    }
}
