/*
 * VastPlayerView whose drawing surface is a SurfaceView wrapped in a SurfaceHolderContainer,
 * supplied through the createSurfaceContainer override. The constructor and that factory method
 * are wrapped in SafeDK start-time measurement in the same way as RichMediaWidget. With the SDK
 * disabled, the player measures as zero size.
 */
package com.smaato.sdk.video.vast.widget;

import android.content.Context;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.video.vast.player.VastPlayerView;

public final class VastVideoPlayer extends VastPlayerView {

    public VastVideoPlayer(@NonNull Context context) {
        // The start call sits in the argument of this(...) because Java allows nothing before it;
        // the matching stop runs once the base constructor has finished.
        this(context, startConstructorMeasure());
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/video/vast/widget/b;-><init>(Landroid/content/Context;)V");
    }

    private VastVideoPlayer(@NonNull Context context, boolean sdkEnabled) {
        super(context);
    }

    // Logged once for the public and once for the delegated constructor, then starts the SafeDK measurement.
    private static boolean startConstructorMeasure() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/b;-><init>(Landroid/content/Context;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/b;-><init>(Landroid/content/Context;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/widget/b;-><init>(Landroid/content/Context;)V");
    }

    /**
     * Measured wrapper around createSurfaceContainerImpl; the SDK's enabled state is checked
     * before anything is built.
     */
    @NonNull
    @Override
    protected final SurfaceContainer createSurfaceContainer(@NonNull Context context) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/b;->a(Landroid/content/Context;)Lcom/smaato/sdk/video/vast/widget/d;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/video/vast/widget/b;->a(Landroid/content/Context;)Lcom/smaato/sdk/video/vast/widget/d;");
        SurfaceContainer container = createSurfaceContainerImpl(context);
        instance.stopMeasure("Lcom/smaato/sdk/video/vast/widget/b;->a(Landroid/content/Context;)Lcom/smaato/sdk/video/vast/widget/d;");
        return container;
    }

    @NonNull
    protected SurfaceContainer createSurfaceContainerImpl(Context context) {
        // Each call builds a new SurfaceView on the given context, and wrapping it registers the
        // holder callback right away.
        return 
new SurfaceHolderContainer(new SurfaceView(context));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
// With the SDK disabled the player reports 0 by 0 and takes no space; otherwise the base class
// measures it.
if (!DexBridge.isSDKEnabled("com.smaato")) {setMeasuredDimension(0,0);return;}
super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
