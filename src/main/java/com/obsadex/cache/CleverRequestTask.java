/*
 * Builds the request body for a CleverReporter when the task loader runs it. a() first has the
 * owner rebuild its Clever parameters, then encodes those parameters and stores the result under
 * "p" in the owner's payloadParams. The static helpers wrap SDK calls the same way as
 * CleverReporter's, doing the work only when the com.mintegral.msdk SDK is enabled.
 */
package com.obsadex.cache;

import com.mintegral.msdk.base.common.net.RequestParams;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * 构建Clever上报参数的任务
 */
final class CleverRequestTask extends com.mintegral.msdk.base.common.e.Task {

    /**
     * The reporter whose fields supply the inputs and receive the built parameters. report sets
     * those inputs before it passes this task to the loader.
     */
    final CleverReporter owner;

    CleverRequestTask(CleverReporter cleverReporter) {
        owner = cleverReporter;
    }

    /**
     * Left empty; all of the work happens in a().
     */
    @Override
    public final void b() {
    }

    @Override
    public final void a() {
        CleverReporter.buildCleverRequest(owner, owner.placementId, owner.version, owner.userTags,
                owner.keywords, owner.filters);

        // body stays "" if the owner has no request. Otherwise the request's encoded parameter
        // string is passed through PayloadEncoder.
        String body = "";
        if (owner.request != null) {
            body = PayloadEncoder.encode(getRequestString(owner.request));
        }
        // A new RequestParams is created on each run, so payloadParams holds only the "p"
        // parameter from this run.
        owner.payloadParams = newNetRequest();
        putParam(owner.payloadParams, "p", body);
    }

    public static void putParam(RequestParams request, String key, String value) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/common/net/l;->a(Ljava/lang/String;Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/common/net/l;->a(Ljava/lang/String;Ljava/lang/String;)V");
            request.add(key, value);
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/base/common/net/l;->a(Ljava/lang/String;Ljava/lang/String;)V");
        }
    }

    /**
     * Returns the parameters encoded as one string by RequestParams.encode, or DexBridge's empty
     * String when the SDK is disabled.
     */
    public static String getRequestString(RequestParams request) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/common/net/l;->b()Ljava/lang/String;");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/common/net/l;->b()Ljava/lang/String;");
            String result = request.encode();
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/base/common/net/l;->b()Ljava/lang/String;");
            return result;
        }
        return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }

    public static RequestParams newNetRequest() {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/common/net/l;-><init>()V");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/common/net/l;-><init>()V");
            RequestParams request = new RequestParams();
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/base/common/net/l;-><init>()V");
            return request;
        }
        return null;
    }
}
