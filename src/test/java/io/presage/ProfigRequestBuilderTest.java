/*
 * Drives ProfigRequestBuilder over a ProfigStore backed by shared preferences and compares the
 * string form of the request it builds. Setup stores a sync that counts as up to date; each test
 * then changes one stored value to steer the decision. That decision covers whether to send, the
 * max age, which profile goes along, whether caching is allowed and which encoded profile is
 * reported.
 */
package io.presage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfigRequestBuilderTest {
    /**
     * A stored config with a one-hour cache duration and a limit of ten requests; %b fills in the
     * enabled flag so a test can store either an enabled or a disabled config.
     */
    private static final String CONFIG = "{\"limit\":4,\"cache_duration\":3600000,\"enabled\":%b,\"max_requests\":10,\"load_timeout\":5000}";
    /**
     * Expected text when the profile is not attached: it shows as {} and the encoded profile is
     * null.
     */
    private static final String SEND = "send, max age 3600000 ms, profile {}, cache allowed, encoded profile null";
    private static final String NO_SEND = "no send, max age 3600000 ms, profile {}, cache allowed, encoded profile null";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences stored = context.getSharedPreferences(ProfigStore.PREFS, Context.MODE_PRIVATE);
    private JSONObject profile;
    private String encoded;

    // Stores a sync that is up to date: the current version, profile and fingerprint, just now.
    @Before
    public void storeAnUpToDateSync() {
        profile = new ProfileGenerator().generateProfile(new DeviceData());
        encoded = ProfileEncoder.encode(profile.toString());
        stored.edit().putString(ProfigStore.CONFIG, String.format(CONFIG, true)).putString(ProfigStore.VERSION, SdkVersion.getVersion())
                .putString(ProfigStore.PROFILE, encoded).putString(ProfigStore.FINGERPRINT, Build.FINGERPRINT)
                .putLong(ProfigStore.LAST_UPDATE, System.currentTimeMillis()).commit();
    }

    /**
     * Builds a fresh builder over the current preferences on each call; force is the last
     * constructor argument.
     */
    private String decide(boolean force) {
        return new ProfigRequestBuilder(new ProfileGenerator(), new DeviceData(), new ProfigStore(context), force).buildRequest().toString();
    }

    @Test
    public void withNoStoredConfigTheWholeProfileIsSent() {
        // An empty config string counts as no config: the whole profile and its encoding go, and
        // the max age falls back to 43200000 ms (twelve hours) instead of the stored 3600000.
        stored.edit().putString(ProfigStore.CONFIG, "").commit();
        assertEquals("send, max age 43200000 ms, profile " + profile + ", cache allowed, encoded profile " + encoded, decide(false));
    }

    @Test
    public void aFreshConfigWaitsUnlessTheFingerprintChanged() {
        assertEquals(NO_SEND, decide(false));
        // A differing stored fingerprint alone triggers a send even though the last update is
        // recent; the profile still matches, so it is not attached.
        stored.edit().putString(ProfigStore.FINGERPRINT, "old").commit();
        assertEquals(SEND, decide(false));
    }

    @Test
    public void anExpiredConfigIsSentWhileUnderTheRequestLimit() {
        // A last update of 0 is long past the one-hour cache duration, so the config counts as
        // expired.
        stored.edit().putLong(ProfigStore.LAST_UPDATE, 0).commit();
        assertEquals(SEND, decide(false));
        // Once the request count reaches the config's max_requests of 10, an expired config is no
        // longer sent.
        stored.edit().putInt(ProfigStore.REQUEST_COUNT, 10).commit();
        assertEquals(NO_SEND, decide(false));
    }

    @Test
    public void theProfileGoesWithTheSendWhenChangedOrForced() {
        stored.edit().putLong(ProfigStore.LAST_UPDATE, 0).commit();
        // Forcing attaches the freshly generated profile but reports no encoded profile, while a
        // stored profile that differs, as in the next case, attaches it together with its new
        // encoding.
        assertEquals("send, max age 3600000 ms, profile " + profile + ", cache allowed, encoded profile null", decide(true));
        stored.edit().putString(ProfigStore.PROFILE, "old").commit();
        assertEquals("send, max age 3600000 ms, profile " + profile + ", cache allowed, encoded profile " + encoded, decide(false));
    }

    @Test
    public void aDisabledConfigIsSentOnlyForANewVersion() {
        // A disabled config turns caching off and blocks the send even when expired.
        stored.edit().putString(ProfigStore.CONFIG, String.format(CONFIG, false)).putLong(ProfigStore.LAST_UPDATE, 0).commit();
        assertEquals("no send, max age 3600000 ms, profile {}, cache not allowed, encoded profile null", decide(false));
        // A stored version that differs from the running SDK version sends despite the disabled
        // config, still without the profile.
        stored.edit().putString(ProfigStore.VERSION, "0.9").commit();
        assertEquals("send, max age 3600000 ms, profile {}, cache not allowed, encoded profile null", decide(false));
    }
}
