package com.smaato.sdk.richmedia.mraid.mvp;

/**
 * The view that an MRAID presenter drives while it is attached.
 */
public interface MraidView {
}
