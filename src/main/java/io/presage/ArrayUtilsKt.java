/*
 * Static helpers for arrays: a membership test, a linear index lookup, and two ways to take an
 * array's only element that differ on empty or longer arrays.
 */
package io.presage;

import java.util.NoSuchElementException;

class ArrayUtilsKt extends ArrayBase {
    public static final <T> boolean contains(T[] $this$contains, T element) {
        // Delegates to ArraySearch.indexOf, not the indexOf below; any non-negative index counts
        // as found.
        return ArraySearch.indexOf($this$contains, element) >= 0;
    }

    public static final <T> int indexOf(T[] $this$indexOf, T element) {
        // Null is matched by a null test on each item, so [a, null, b] gives 1; other elements go
        // through Intrinsics.areEqual; both scans return the first match, or -1 on no match or an
        // empty array.
        if (element == null) {
            int it = 0;
            for (Object item : $this$indexOf) {
                if (item == null) {
                    return it;
                }
                ++it;
            }
            return -1;
        }
        int it2 = 0;
        for (Object item : $this$indexOf) {
            if (Intrinsics.areEqual(element, item)) {
                return it2;
            }
            ++it2;
        }
        return -1;
    }

    public static final char singleChar(char[] $this$single) {
        switch ($this$single.length) {
            case 0:
                throw new NoSuchElementException("Array is empty.");
            case 1:
                return $this$single[0];
            default:
                throw new IllegalArgumentException("Array has more than one element.");
        }
    }

    public static final <T> T singleOrNull(T[] $this$singleOrNull) {
        // Null for empty arrays or two or more elements, so it cannot be told apart from one null
        // element.
        return $this$singleOrNull.length == 1 ? $this$singleOrNull[0] : null;
    }
}
