/*
 * Checks NumberInputFilter as an InputFilter, where a null result keeps the typed text and ""
 * drops it. type() simulates typing at the end of the existing text, replacing nothing.
 */
package com.valritor.android.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The price and quantity inputs (products, bulk edit, combinations) type through this filter. */
@RunWith(RobolectricTestRunner.class)
public class NumberInputFilterTest {
    private static CharSequence type(NumberInputFilter filter, String before, String typed) {
        return filter.filter(typed, 0, typed.length(), new SpannedString(before), before.length(), before.length());
    }

    @Test
    public void keepsDigitsWithinTheLimitsAndDropsTheRest() {
        NumberInputFilter price = new NumberInputFilter(0, 0, 3);
        // An eighth digit before the point is kept, and a ninth is dropped.
        assertNull(type(price, "1234567", "8"));
        assertEquals("", type(price, "12345678", "9"));
        // A second decimal is kept, and a third is dropped.
        assertNull(type(price, "12.3", "4"));
        assertEquals("", type(price, "12.34", "5"));
        // A letter is dropped.
        assertEquals("", type(price, "12", "a"));
    }
}
