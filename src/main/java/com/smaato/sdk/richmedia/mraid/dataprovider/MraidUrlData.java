package com.smaato.sdk.richmedia.mraid.dataprovider;

/**
 * What an MRAID expand hands the view beside its URL; the view reads nothing of it.
 */
public final class MraidUrlData {
}
