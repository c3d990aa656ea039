/*
 * Presenter type of banner ads; init keys the banner module under it.
 */
package com.smaato.sdk.core.ad;

public interface BannerAdPresenter extends AdPresenter {
}
