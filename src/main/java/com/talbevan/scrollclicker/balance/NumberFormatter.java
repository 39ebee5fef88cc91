/*
 * Turns a double into a short display string: a truncated mantissa, a comma decimal part and a
 * SuffixTable suffix for each power of 1000. format and roundToDigits are static, and format
 * writes into the static formatBuffer, so each call overwrites the text the previous call
 * returned; callers must copy it before formatting again. Instances only carry amount and
 * suffixIndex, which equals compares.
 */
package com.talbevan.scrollclicker.balance;

public class NumberFormatter {
    static transient com.badlogic.gdx.utils.StringBuilder aLotText;
    static com.badlogic.gdx.utils.StringBuilder formatBuffer;
    transient com.badlogic.gdx.utils.StringBuilder tempBuffer;
    transient com.badlogic.gdx.utils.StringBuilder buffer;
    double amount;
    byte suffixIndex;
    
    static {
        aLotText = new com.badlogic.gdx.utils.StringBuilder("A lot");
        formatBuffer = new com.badlogic.gdx.utils.StringBuilder();
    }
    
    public NumberFormatter() {
        this.buffer = new com.badlogic.gdx.utils.StringBuilder();
        this.tempBuffer = new com.badlogic.gdx.utils.StringBuilder();
        this.amount = 0.0;
        this.suffixIndex = 0;
    }
    
    /**
     * Keeps digits + 1 significant digits; n is the power of ten of the last digit kept. Example:
     * 1234.5 with digits 12 → floor(log10) = 3, n = −9, so the value is scaled by 1e9, rounded and
     * scaled back. Zero comes out as 0.
     */
    private static double roundToDigits(final double value, final int digits) {
        final double n = Math.floor(Math.log10(value)) - digits;
        final double pow = Math.pow(10.0, n);
        // A fractional step divides by its exact inverse: 3e12 steps of 1e-11 make 29.999..., not 30.
        return n < 0 ? Math.round(value / pow) / Math.pow(10.0, -n) : pow * Math.round(value / pow);
    }
    
    public static CharSequence format(double n) {
        n = roundToDigits(n, 12);
        int i;
        // Each division by 1000 moves one suffix up. Example: 1234567 → 1.234567 with i = 2,
        // giving suffix "M".
        for (i = 0; n >= 1000.0; n /= 1000.0, ++i) {
            i = (byte)i;
        }
        while (n < 1.0 && n > 0.0 && i > 0) {
            n *= 1000.0;
            --i;
            i = (byte)i;
        }
        while (i < 0 && n > 0.0) {
            n /= 1000.0;
            ++i;
            i = (byte)i;
        }
        // Past the last suffix the amount cannot be written short.
        if (i > SuffixTable.suffixCount) {
            return NumberFormatter.aLotText;
        }
        NumberFormatter.formatBuffer.setLength(0);
        final int whole = (int)Math.floor(n);
        NumberFormatter.formatBuffer.append(whole);
        // Below 100 a decimal part follows the comma: two digits under 10, one from 10 to 99, none
        // from 100 up. Example: 1.234567 → "1,23", 45.678 → "45,6", 1.05 → 5, padded to "1,05".
        if (whole < 100) {
            final double fraction = n - whole;
            final int fractionDigits = (int)Math.floor(roundToDigits(fraction, 12) * ((whole < 10) ? 100 : 10));
            NumberFormatter.formatBuffer.append(",");
            if (fractionDigits < 10 && whole < 10) {
                NumberFormatter.formatBuffer.append("0");
            }
            NumberFormatter.formatBuffer.append(fractionDigits);
        }
        NumberFormatter.formatBuffer.append(SuffixTable.suffixFor(Byte.valueOf((byte)i)));
        return NumberFormatter.formatBuffer;
    }
    
    @Override
    public boolean equals(final Object o) {
        return o instanceof NumberFormatter && this.amount == ((NumberFormatter)o).amount && this.suffixIndex == ((NumberFormatter)o).suffixIndex;
    }
}
