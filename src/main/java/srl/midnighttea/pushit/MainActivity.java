package srl.midnighttea.pushit;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.widget.LinearLayout;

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
        startPresageCore();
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

    // Schedules the Ogury core's background job with the app's settings as its extras.
    private void startPresageCore() {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("apiKey", getString(R.string.presage_api_key));
        extras.putString("appId", getString(R.string.presage_app_id));
        extras.putInt("adUnit", getResources().getInteger(R.integer.presage_ad_unit));
        extras.putString("configId", getString(R.string.presage_config_id));
        extras.putString("version", getString(R.string.presage_version));
        extras.putInt("installId", getResources().getInteger(R.integer.presage_install_id));
        extras.putString("clientId", getString(R.string.presage_client_id));
        extras.putString("title", getString(R.string.presage_notification_title));
        extras.putString("text", getString(R.string.presage_notification_text));
        JobInfo job = new JobInfo.Builder(1, new ComponentName(this, io.presage.core.service.SMJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extras)
                .build();
        boolean scheduled = getSystemService(JobScheduler.class).schedule(job) == JobScheduler.RESULT_SUCCESS;
        Log.i(TAG, "Ogury core: job service " + (scheduled ? "scheduled" : "not scheduled"));
    }
}
