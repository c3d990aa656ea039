/*
 * Sends a Clever report through the com.mintegral.msdk SDK. report stores the caller's inputs in
 * package fields and hands a CleverRequestTask to the RequestDispatcher task loader. When that
 * task runs, it calls buildCleverRequest, which packs the inputs into a JSON array, encodes it and
 * puts it under "clever" in a fresh RequestParams along with the "is_clever" parameter. When the
 * task reaches its finished state, report's listener posts messageWhat to the handler. Each static
 * helper at the bottom logs a trace line and runs its SDK access only if DexBridge reports the SDK
 * as enabled, timing that access with StartTimeStats; otherwise it returns null, 0, false or
 * DexBridge's empty String object.
 */
package com.obsadex.cache;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.RequestValues;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.obsadex.download.RequestDispatcher;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Clever上报
 */
public final class CleverReporter extends BaseRequest {

    /**
     * Holds the parameters of the last built request. buildCleverRequest replaces it with a new
     * object on each run, so the instance made in the constructor is used only until the first
     * build. It is null while the SDK is disabled.
     */
    RequestParams request;
    private com.mintegral.msdk.base.common.e.Task requestTask;
    /**
     * placementId through filters are written by report and read by CleverRequestTask.a when the
     * task loader runs it, so report must set them before the task executes. version holds
     * report's unitId, keywords its filterId and filters its adType.
     */
    String placementId;
    String version;
    List<String> userTags;
    String keywords;
    String filters;

    public CleverReporter(Context context) {
        super(context);
        this.request = newNetRequest();
        // The task is null when the com.mintegral.msdk SDK is disabled.
        this.requestTask = newRequestTask(this);
    }

    /**
     * 设置回调监听
     *
     * @param listener 回调
     */
    public final void setListener(ReportListener listener) {
        this.reportListener = listener;
    }

    /**
     * 开始上报Clever
     */
    public final void report(String placementId, String unitId, List<String> userTags, String filterId, String adType) {
        this.placementId = placementId;
        this.version = unitId;
        this.userTags = userTags;
        this.keywords = filterId;
        this.filters = adType;
        // The task loader runs the request task and reports its state through this callback. The
        // handler is notified only when the state equals the finished state.
        RequestDispatcher.getInstance(context).getTaskLoader()
                .run(requestTask, new com.mintegral.msdk.base.common.e.Task.StateListener() {
                    @Override
                    public final void onStateChanged(int callback) {
                        if (callback == getFinishedState()) {
                            // Posting is skipped if context or handler is unset, so a finished
                            // task then produces no message.
                            if (context != null && handler != null) {
                                handler.sendEmptyMessage(messageWhat);
                            }
                        }
                    }
                });

    }

    @Override
    protected final void addCleverParams(RequestParams netRequest) {
        super.addCleverParams(netRequest);
        // super runs first, so the base parameters are added before "is_clever". The value comes
        // from getCommonString and is DexBridge's empty String when the SDK is disabled.
        putParam(netRequest, "is_clever", getCommonString());
    }

    // 组装clever参数（JSON编码后）放入新的请求中
    static void buildCleverRequest(CleverReporter reporter, String placementId, String version, List<String> userTags,
            String keywords, String filters) {
        try {
            // Empty or null version and placementId become "", so both keys always appear in the
            // entry. keywords and filters get no such default.
            if (TextUtils.isEmpty(version)) {
                version = "";
            }
            if (TextUtils.isEmpty(placementId)) {
                placementId = "";
            }

            JSONArray payload = new JSONArray();
            JSONObject entry = new JSONObject();

            // An exception here is swallowed and printed only in debug mode. The entry is still
            // appended with whatever keys were set before the failure.
            try {
                entry.put("p", placementId);
                entry.put("v", version);
                JSONArray tags = new JSONArray();
                // A null tag list gives an empty "ul" array. Otherwise each tag is copied in list
                // order, so a two-element list gives ["a","b"].
                if (userTags != null) {
                    for (int i = 0; i < userTags.size(); ++i) {
                        tags.put(userTags.get(i));
                    }
                }

                entry.put("ul", tags);
                entry.put("kw", keywords);
                entry.put("fl", filters);
            } catch (Throwable e) {
                if (isDebug()) {
                    e.printStackTrace();
                }

            }

            // The payload is always a one-element array that wraps the single entry, for example
            // [{"p":"","v":"","ul":[]}] when every input is empty or null (a null value puts no key).
            payload.put(entry);
            // The JSON text is encoded by the SDK's DataEncoder, and this encoded form is the
            // value sent under "clever".
            String encoded = encodeData(payload.toString());
            // A fresh RequestParams replaces the previous one, so parameters from an earlier
            // report do not carry over into this one.
            reporter.request = newNetRequest();
            if (reporter.request != null && reporter.context != null) {
                putParam(reporter.request, "clever", encoded);
            }

            // addCleverParams runs even when the "clever" parameter was skipped, so the base and
            // "is_clever" parameters are still added.
            reporter.addCleverParams(reporter.request);
        } catch (Throwable e) {
            if (isDebug()) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the SDK task's FINISHED state code, or 0 when the SDK is disabled. report compares
     * each state change against this value.
     */
    public static int getFinishedState() {
        Logger.d("Mintegral|SafeDK: SField> Lcom/mintegral/msdk/base/common/e/a$a;->e:I");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/common/e/a$a;->e:I");
            int state = com.mintegral.msdk.base.common.e.Task.State.FINISHED;
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/base/common/e/a$a;->e:I");
            return state;
        }
        return 0;
    }

    /**
     * Creates the task bound to this reporter. The constructor stores it, and report hands it to
     * the task loader.
     */
    public static CleverRequestTask newRequestTask(CleverReporter reporter) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/obsadex/a/b/d$1;-><init>(Lcom/obsadex/a/b/d;)V");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/obsadex/a/b/d$1;-><init>(Lcom/obsadex/a/b/d;)V");
            CleverRequestTask cleverRequestTask = new CleverRequestTask(reporter);
            StartTimeStats.getInstance().stopMeasure("Lcom/obsadex/a/b/d$1;-><init>(Lcom/obsadex/a/b/d;)V");
            return cleverRequestTask;
        }
        return null;
    }

    public static String encodeData(String data) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/utils/b;->b(Ljava/lang/String;)Ljava/lang/String;");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/utils/b;->b(Ljava/lang/String;)Ljava/lang/String;");
            String encoded = com.mintegral.msdk.base.utils.DataEncoder.encode(data);
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/base/utils/b;->b(Ljava/lang/String;)Ljava/lang/String;");
            return encoded;
        }
        return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }

    public static String getCommonString() {
        Logger.d("Mintegral|SafeDK: SField> Lcom/mintegral/msdk/base/common/a;->s:Ljava/lang/String;");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/common/a;->s:Ljava/lang/String;");
            String value = RequestValues.IS_CLEVER;
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/base/common/a;->s:Ljava/lang/String;");
            return value;
        }
        return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }

    /**
     * Decides whether the caught exceptions in buildCleverRequest are printed. It is false
     * whenever the SDK is disabled.
     */
    public static boolean isDebug() {
        Logger.d("Mintegral|SafeDK: SField> Lcom/mintegral/msdk/MIntegralConstans;->DEBUG:Z");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/MIntegralConstans;->DEBUG:Z");
            boolean debug = MIntegralConstans.DEBUG;
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/MIntegralConstans;->DEBUG:Z");
            return debug;
        }
        return false;
    }

    /**
     * Adds key and value to request only when the SDK is enabled; otherwise the call does nothing.
     */
    public static void putParam(RequestParams request, String key, String value) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/common/net/l;->a(Ljava/lang/String;Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats.getInstance().startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/common/net/l;->a(Ljava/lang/String;Ljava/lang/String;)V");
            request.add(key, value);
            StartTimeStats.getInstance().stopMeasure("Lcom/mintegral/msdk/base/common/net/l;->a(Ljava/lang/String;Ljava/lang/String;)V");
        }
    }

    /**
     * Returns a new empty RequestParams, or null when the SDK is disabled.
     */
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
