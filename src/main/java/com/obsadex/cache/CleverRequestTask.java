package com.obsadex.cache;

import com.obsadex.cache.PayloadEncoder;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * 构建Clever上报参数的任务
 */
final class CleverRequestTask extends com.mintegral.msdk.base.common.e.Task {

    final CleverReporter owner;

    CleverRequestTask(CleverReporter cleverReporter) {
        owner = cleverReporter;
    }

    /**
     * Nothing is done here. All the work happens in a().
     */
    @Override
    public final void b() {
    }

    @Override
    public final void a() {
        CleverReporter reporter = owner;
        // The clever parameters must be built first, because this call replaces owner.request,
        // which is serialized next.
        CleverReporter.buildCleverRequest(reporter, reporter.placementId, owner.version, owner.userTags,
                owner.keywords, owner.filters);

        String body = "";
        // If no request exists, the "p" parameter is sent as an empty string.
        if (owner.request != null) {
            body = PayloadEncoder.encode(getRequestString(owner.request));
        }
        // The encoded request becomes the single "p" parameter of a new request stored on the
        // owner.
        owner.payloadParams = newNetRequest();
        // This is skipped when the SDK is disabled, and the stored params are then null.
        putParam(owner.payloadParams, "p", body);
    }

    public static void putParam(RequestParams p0, String p1, String p2) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/common/net/l;->a(Ljava/lang/String;Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/common/net/l;->a(Ljava/lang/String;Ljava/lang/String;)V");
            p0.add(p1, p2);
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/base/common/net/l;->a(Ljava/lang/String;Ljava/lang/String;)V");
        }
    }

    public static String getRequestString(RequestParams p0) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/common/net/l;->b()Ljava/lang/String;");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/common/net/l;->b()Ljava/lang/String;");
            String result = p0.encode();
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/base/common/net/l;->b()Ljava/lang/String;");
            return result;
        }
        // Returns an empty placeholder string when the SDK is disabled.
        return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }

    public static RequestParams newNetRequest() {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/common/net/l;-><init>()V");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/common/net/l;-><init>()V");
            RequestParams l1 = new RequestParams();
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/base/common/net/l;-><init>()V");
            return l1;
        }
        // Returns null when the SDK is disabled.
        return null;
    }
}
