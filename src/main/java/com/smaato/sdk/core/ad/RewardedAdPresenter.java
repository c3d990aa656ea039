/*
 * Presenter type of rewarded ads; init keys the rewarded module under it.
 */
package com.smaato.sdk.core.ad;

public interface RewardedAdPresenter extends AdPresenter {
}
