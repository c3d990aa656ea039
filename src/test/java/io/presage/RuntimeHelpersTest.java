/*
 * Exercises small runtime helpers: array searches, null-aware equality, single-element lookups,
 * shared empty and unit singletons, and exception types whose message depends on a system
 * property. The property is cleared after each test, so a disabled state set in one test does not
 * reach exceptions built in another.
 */
package io.presage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.NoSuchElementException;

@RunWith(RobolectricTestRunner.class)
public class RuntimeHelpersTest {
    @After
    public void enableTheSdks() {
        // The last test sets this property; clearing it lets the other tests' exceptions keep
        // their own message.
        System.clearProperty("safedk.disabled");
    }

    /**
     * Runs the call and checks the exact class and message of what it throws; AssertionError is an
     * Error, so the no-throw case is not caught here and fails the test.
     */
    private static void assertThrows(Class<? extends Exception> type, String message, Runnable call) {
        try {
            call.run();
            throw new AssertionError("nothing thrown");
        } catch (Exception e) {
            assertEquals(type, e.getClass());
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void arrayHelpersFindByEqualityAndNullByIdentity() {
        // new String makes "b" a distinct object from the literal searched for, so a match shows
        // equals is used rather than identity, and null sits at index 1 to check null lookups.
        String[] words = {"a", null, new String("b")};
        assertTrue(ArrayUtilsKt.contains(words, "b"));
        assertEquals(1, ArrayUtilsKt.indexOf(words, null));
        assertFalse(ArrayUtilsKt.contains(new String[]{"a"}, "c"));
        // areEqual treats two nulls as equal and a null against a value as unequal without
        // throwing.
        assertTrue(Intrinsics.areEqual(null, null) && !Intrinsics.areEqual("a", null));
        assertEquals('x', ArrayUtilsKt.singleChar(new char[]{'x'}));
        assertThrows(NoSuchElementException.class, "Array is empty.", () -> ArrayUtilsKt.singleChar(new char[0]));
        assertThrows(IllegalArgumentException.class, "Array has more than one element.", () -> ArrayUtilsKt.singleChar(new char[2]));
        // For the three-element array singleOrNull returns null instead of throwing, unlike
        // singleChar.
        assertNull(ArrayUtilsKt.singleOrNull(words));
        assertEquals("a", ArrayUtilsKt.singleOrNull(new String[]{"a"}));
    }

    @Test
    public void theSingletonsBehaveAsEmptyAndUnit() {
        assertEquals("kotlin.Unit", UnitValue.instance.toString());
        assertTrue(EmptyHolder.instance != null);
        // The empty iterator stands before index 0, so both directions are exhausted and
        // previousIndex is -1.
        assertFalse(EmptyListIterator.instance.hasNext() || EmptyListIterator.instance.hasPrevious());
        assertEquals(-1, EmptyListIterator.instance.previousIndex());
        // next throws with no message, while remove throws with the read-only collection message.
        assertThrows(NoSuchElementException.class, null, EmptyListIterator.instance::next);
        assertThrows(UnsupportedOperationException.class, "Operation is not supported for read-only collection", EmptyListIterator.instance::remove);
    }

    @Test
    public void guardsKeepTheirMessageUnlessTheSdkIsDisabled() {
        assertEquals("m", new MessageRuntimeGuard("m").getMessage());
        assertNull(new NullPointerGuard().getMessage());
        // Once the property names this package, exceptions built afterwards report the disabled
        // message in place of their own message or lack of one.
        System.setProperty("safedk.disabled", "io.presage");
        assertEquals("SafeDK: SDK io.presage has been disabled", new ClassCastGuard("m").getMessage());
        assertEquals("SafeDK: SDK io.presage has been disabled", new UnknownResponseException().getMessage());
    }
}
