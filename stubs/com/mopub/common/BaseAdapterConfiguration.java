/*
 * Stand-in for MoPub's adapter configuration base (outside code: MoPub, the host that loads the
 * adapter, isn't rebuilt). The host initialises a network through it and reads its metadata.
 */
package com.mopub.common;

import android.content.Context;

import java.util.Map;

public abstract class BaseAdapterConfiguration {
    public abstract void initializeNetwork(Context context, Map<String, String> configuration,
            OnNetworkInitializationFinishedListener listener);

    public abstract String getAdapterVersion();

    public abstract String getBiddingToken(Context context);

    public abstract String getMoPubNetworkName();

    public abstract String getNetworkSdkVersion();
}
