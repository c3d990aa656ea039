/*
 * Checks that ConfigLimitSource reads the limit from the stored config JSON when there is one and
 * otherwise uses the fallback given to its constructor, with the total five times the count in
 * both cases: 3 gives 15, and a stored 4 gives 20.
 */
package io.presage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigLimitSourceTest {
    @Test
    public void theLimitIsTheStoredOneOrTheFallbackAndTheTotalFiveTimesIt() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigLimitSource limit = new ConfigLimitSource(new ConfigLoader(), context, 3);
        assertEquals(3, limit.resolveCount());
        assertEquals(15, limit.resolveTotal());

        // The same source object is reused after the write, so it has to read preferences on each
        // call rather than once at construction.
        context.getSharedPreferences(ProfigStore.PREFS, Context.MODE_PRIVATE).edit().putString(ProfigStore.CONFIG,
                "{\"limit\":4,\"cache_duration\":1000,\"enabled\":true,\"max_requests\":10,\"load_timeout\":5000}").commit();
        assertEquals(4, limit.resolveCount());
        assertEquals(20, limit.resolveTotal());
    }
}
