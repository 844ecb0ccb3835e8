/*
 * Restricts text input to a signed decimal number with a bounded count of integer and fraction
 * digits. The regex is built once in the constructor. Each edit is simulated by splicing the new
 * text into the current text, and the whole result is tested; a match keeps the edit, otherwise it
 * is discarded.
 */
package com.valritor.android.common.ui;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public final class NumberInputFilter implements InputFilter {
    private final int maxIntegerDigits;
    private final int maxDecimalDigits;
    private final Pattern pattern;

    public NumberInputFilter(int maxIntegerDigits, int maxDecimalDigits) {
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxDecimalDigits = maxDecimalDigits;
        // With limits 8 and 2, "-123.45" matches while "12.345" does not, because it has three
        // fraction digits.
        Pattern pattern = Pattern.compile("-?[0-9]{0," + maxIntegerDigits + "}+((\\.[0-9]{0," + maxDecimalDigits + "})?)||(\\.)?");
        this.pattern = pattern;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public CharSequence filter(@org.jetbrains.annotations.NotNull CharSequence source, int start, int end,
            @org.jetbrains.annotations.NotNull Spanned dest, int dstart, int dend) {
        String inserted = source.subSequence(start, end).toString();
        // The candidate text is built before the edit is applied: dest "12.3" with the cursor at
        // the end and "4" typed gives "12.34".
        String result = dest.subSequence(0, dstart).toString() + inserted + dest.subSequence(dend, dest.length()).toString();
        if (pattern.matcher(result).matches()) {
            return null;
        }
        // Rejecting an insertion returns empty text. For a deletion, where source is empty, it
        // returns the removed span, which puts it back unchanged.
        return TextUtils.isEmpty(source) ? dest.subSequence(dstart, dend) : "";
    }

    /** Bit 1 of {@code defaultsMask} selects 8 integer digits, bit 2 selects 2 decimal digits. */
    public NumberInputFilter(int maxIntegerDigits, int maxDecimalDigits, int defaultsMask) {
        // Mask 3 ignores both arguments and gives limits 8 and 2; mask 1 with arguments 5 and 4
        // gives 8 and 4.
        this((defaultsMask & 1) != 0 ? 8 : maxIntegerDigits, (defaultsMask & 2) != 0 ? 2 : maxDecimalDigits);
    }

    // for g2
    public NumberInputFilter() {
        this(8, 2);
    }
}
