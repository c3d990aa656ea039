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
public class CureNantaisTest {
    private static final String CONFIG = "{\"limit\":4,\"cache_duration\":3600000,\"enabled\":%b,\"max_requests\":10,\"load_timeout\":5000}";
    private static final String SEND = "send, max age 3600000 ms, profile {}, cache allowed, encoded profile null";
    private static final String NO_SEND = "no send, max age 3600000 ms, profile {}, cache allowed, encoded profile null";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences stored = context.getSharedPreferences(FourmedAmbert.PREFS, Context.MODE_PRIVATE);
    private JSONObject profile;
    private String encoded;

    // Stores a sync that is up to date: the current version, profile and fingerprint, just now.
    @Before
    public void storeAnUpToDateSync() {
        profile = new Coulommiers().generateProfile(new EpoissesdeBourgogne());
        encoded = CoeurdeNeufchatel.encode(profile.toString());
        stored.edit().putString(FourmedAmbert.CONFIG, String.format(CONFIG, true)).putString(FourmedAmbert.VERSION, Murol.getVersion())
                .putString(FourmedAmbert.PROFILE, encoded).putString(FourmedAmbert.FINGERPRINT, Build.FINGERPRINT)
                .putLong(FourmedAmbert.LAST_UPDATE, System.currentTimeMillis()).commit();
    }

    private String decide(boolean force) {
        return new CureNantais(new Coulommiers(), new EpoissesdeBourgogne(), new FourmedAmbert(context), force).buildRequest().toString();
    }

    @Test
    public void withNoStoredConfigTheWholeProfileIsSent() {
        stored.edit().putString(FourmedAmbert.CONFIG, "").commit();
        assertEquals("send, max age 43200000 ms, profile " + profile + ", cache allowed, encoded profile " + encoded, decide(false));
    }

    @Test
    public void aFreshConfigWaitsUnlessTheFingerprintChanged() {
        assertEquals(NO_SEND, decide(false));
        stored.edit().putString(FourmedAmbert.FINGERPRINT, "old").commit();
        assertEquals(SEND, decide(false));
    }

    @Test
    public void anExpiredConfigIsSentWhileUnderTheRequestLimit() {
        stored.edit().putLong(FourmedAmbert.LAST_UPDATE, 0).commit();
        assertEquals(SEND, decide(false));
        stored.edit().putInt(FourmedAmbert.REQUEST_COUNT, 10).commit();
        assertEquals(NO_SEND, decide(false));
    }

    @Test
    public void theProfileGoesWithTheSendWhenChangedOrForced() {
        stored.edit().putLong(FourmedAmbert.LAST_UPDATE, 0).commit();
        assertEquals("send, max age 3600000 ms, profile " + profile + ", cache allowed, encoded profile null", decide(true));
        stored.edit().putString(FourmedAmbert.PROFILE, "old").commit();
        assertEquals("send, max age 3600000 ms, profile " + profile + ", cache allowed, encoded profile " + encoded, decide(false));
    }

    @Test
    public void aDisabledConfigIsSentOnlyForANewVersion() {
        stored.edit().putString(FourmedAmbert.CONFIG, String.format(CONFIG, false)).putLong(FourmedAmbert.LAST_UPDATE, 0).commit();
        assertEquals("no send, max age 3600000 ms, profile {}, cache not allowed, encoded profile null", decide(false));
        stored.edit().putString(FourmedAmbert.VERSION, "0.9").commit();
        assertEquals("send, max age 3600000 ms, profile {}, cache not allowed, encoded profile null", decide(false));
    }
}
