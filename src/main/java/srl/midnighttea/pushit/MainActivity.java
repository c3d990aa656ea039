package srl.midnighttea.pushit;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.unifiedbidding.UBBannerSize;
import com.smaato.sdk.unifiedbidding.UnifiedBidding;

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
        startSmaatoUnifiedBidding();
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

    private void startSmaatoUnifiedBidding() {
        String publisherId = getString(R.string.smaato_publisher_id);
        String adUnitId = getString(R.string.smaato_banner_ad_unit_id);
        SmaatoSdk.init(getApplication(), publisherId);
        UnifiedBidding.enable(publisherId);
        Log.i(TAG, "Smaato unified bidding: enabled for publisher " + publisherId);
        UnifiedBidding.requestBannerPrebid(adUnitId, UBBannerSize.XX_LARGE_320x50, (bid, error) -> {
            if (bid != null) {
                Log.i(TAG, "Smaato unified bidding: banner prebid " + bid.bidPrice + ", keyword " + bid.mopubPrebidKeyword);
            } else {
                Log.i(TAG, "Smaato unified bidding: no banner prebid for ad unit " + adUnitId + ": " + error.error);
            }
        });
    }
}
