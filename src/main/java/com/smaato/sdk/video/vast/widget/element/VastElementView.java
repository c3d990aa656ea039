package com.smaato.sdk.video.vast.widget.element;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows an icon's or companion's resource, loaded from its URL.
 */
public final class VastElementView extends WebView {
    public VastElementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
