/*
 * Stand-in for MoPub's network initialisation listener (outside code: MoPub, the host that loads
 * the adapter, isn't rebuilt). The host hears through it that a network finished initialising.
 */
package com.mopub.common;

import com.mopub.mobileads.MoPubErrorCode;

public interface OnNetworkInitializationFinishedListener {
    void onNetworkInitializationFinished(Class<?> adapterConfigurationClass, MoPubErrorCode errorCode);
}
