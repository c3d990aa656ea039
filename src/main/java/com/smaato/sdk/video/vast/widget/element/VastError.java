package com.smaato.sdk.video.vast.widget.element;

/**
 * An error of an icon or companion; its toString tells what happened.
 */
public interface VastError {
}
