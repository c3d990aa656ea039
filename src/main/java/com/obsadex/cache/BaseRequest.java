package com.obsadex.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mintegral.msdk.base.common.net.Http;
import com.mintegral.msdk.base.common.net.RequestParams;

import java.nio.charset.Charset;

/**
 * A report to the Clever endpoint. The subclass puts what it reports into payloadParams and sends
 * messageWhat to the handler, which posts payloadParams as a form to the endpoint that the setting
 * "clever.report.url" names, and tells reportListener how it went.
 */
public abstract class BaseRequest {
    final Context context;
    /**
     * The one message that triggers a send; any other what is ignored.
     */
    final int messageWhat = 1;
    ReportListener reportListener;
    RequestParams payloadParams;
    /**
     * Bound to the main looper, so sends start there and listeners hear back there.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == messageWhat) {
                send();
            }
        }
    };

    BaseRequest(Context context) {
        this.context = context;
    }

    /** Adds the parameters that every report carries. */
    protected void addCleverParams(RequestParams request) {
        request.add("package_name", context.getPackageName());
    }

    private void send() {
        // Taken before sending, so a listener set later does not hear this report.
        final ReportListener listener = reportListener;
        // payloadParams must be set before the message arrives; it is encoded on the main thread.
        Http.send(System.getProperty("clever.report.url", "https://api.obsadex.com/clever"), payloadParams.encode(), (body, error) -> handler.post(() -> {
            // With no listener the outcome is dropped.
            if (listener == null) {
                return;
            }
            if (body != null) {
                listener.onSuccess(new String(body, Charset.forName("UTF-8")));
            } else {
                listener.onFailed(error);
            }
        }));
    }
}
