package com.smaato.sdk.core.di;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiConstructorTest {
    @Test
    public void factoriesBuildEachTimeSingletonsOnceNamesApartAndUnregisteredTypesFail() {
        DiConstructor c = DiConstructor.create(
                DiRegistry.of(r -> r.registerFactory(StringBuilder.class, x -> new StringBuilder())),
                DiRegistry.of(r -> r.registerSingletonFactory("named", StringBuilder.class, x -> new StringBuilder())));
        assertNotSame(c.get(StringBuilder.class), c.get(StringBuilder.class));
        assertSame(c.get("named", StringBuilder.class), c.get("named", StringBuilder.class));
        assertNotSame(c.get("named", StringBuilder.class), c.get(StringBuilder.class));
        assertThrows(IllegalStateException.class, () -> c.get(String.class));
        assertThrows(IllegalStateException.class, () -> c.get("other", StringBuilder.class));
    }
}
