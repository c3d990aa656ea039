package io.presage.core;

/** Device information, written by ExtendedInfoJsonWriter. */
public final class InfoState extends BaseInfoState {
}
