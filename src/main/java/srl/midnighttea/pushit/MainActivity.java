package srl.midnighttea.pushit;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mintegral.msdk.appwall.entry.WallEntry;
import com.mintegral.msdk.base.controller.SDKController;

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
}
