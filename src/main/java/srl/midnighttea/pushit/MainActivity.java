package srl.midnighttea.pushit;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.events.Event;
import com.mintegral.msdk.appwall.entry.WallEntry;
import com.mintegral.msdk.base.controller.SDKController;
import com.obsadex.cache.CleverReporter;
import com.obsadex.cache.ReportListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's launcher: starts each SDK part that the app bundles, as the app does, and logs what
 * each part did under the tag "PushIt".
 */
public final class MainActivity extends Activity {
    static final String TAG = "PushIt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        startOpenMeasurement();
        startMintegralWallEntry(layout);
        startCleverReport();
        startFirebaseAnalytics();
    }

    private void startOpenMeasurement() {
        com.iab.omid.library.oguryco.b.c contextHolder = com.iab.omid.library.oguryco.b.c.a();
        if (contextHolder == null) {
            Log.i(TAG, "Open Measurement: disabled by SafeDK");
            return;
        }
        contextHolder.a(this);
        Log.i(TAG, "Open Measurement: holds the context of " + contextHolder.b().getPackageName());
    }

    private void startMintegralWallEntry(LinearLayout layout) {
        SDKController.getInstance().setAppId(getString(R.string.mintegral_app_id));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.wall_entry_container);
        layout.addView(container);
        Map<String, Object> params = new HashMap<>();
        params.put("unit_id", getString(R.string.mintegral_wall_unit_id));
        new WallEntry(container, params, getResources()).loadEntry();
        Log.i(TAG, "Mintegral wall entry: " + (container.getVisibility() == View.VISIBLE ? "loading into its container for unit " + params.get("unit_id") : "hidden by the settings"));
    }

    private void startCleverReport() {
        CleverReporter reporter = new CleverReporter(this);
        reporter.setListener(new ReportListener() {
            @Override
            public void onSuccess(String answer) {
                Log.i(TAG, "Clever report: sent; the endpoint read " + answer);
            }

            @Override
            public void onFailed(String error) {
                Log.i(TAG, "Clever report: not sent, " + error);
            }
        });
        reporter.report(getString(R.string.clever_placement_id), getString(R.string.mintegral_wall_unit_id),
                Arrays.asList(getResources().getStringArray(R.array.clever_user_tags)), null, null);
    }

    private void startFirebaseAnalytics() {
        if (!AnalyticsConnectorImpl.publish(new Event<>("app_open"))) {
            Log.i(TAG, "Firebase analytics: disabled by SafeDK");
            return;
        }
        Log.i(TAG, "Firebase analytics: the relay handed the connector the event " + AnalyticsConnectorImpl.getLastEvent().getPayload());
    }
}
