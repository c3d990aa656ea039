package io.presage.core;

/** Further device information, written by InfoJsonWriter. */
public final class ExtraInfoState extends BaseInfoState {
}
