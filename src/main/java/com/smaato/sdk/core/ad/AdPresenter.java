package com.smaato.sdk.core.ad;

/**
 * Presents one loaded ad. Each ad type has its own presenter type.
 */
public interface AdPresenter {
}
