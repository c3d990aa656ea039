package com.smaato.sdk.core.ui;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * The view that shows an ad's content.
 */
public abstract class AdContentView extends FrameLayout {
    /**
     * Only the context constructor exists, so subclasses are built in code.
     */
    protected AdContentView(@NonNull Context context) {
        super(context);
    }
}
