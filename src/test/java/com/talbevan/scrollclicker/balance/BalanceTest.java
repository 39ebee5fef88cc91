/*
 * Checks UpgradeFormulas' cost, reward and threshold values at chosen inputs, and the text that
 * NumberFormatter and SuffixTable produce. The cost cases follow floor(base × 1.07^(level − 1)),
 * so hero 2 at level 3 gives floor(50 × 1.1449) = 57.
 */
package com.talbevan.scrollclicker.balance;

import org.junit.jupiter.api.Test;

import static com.talbevan.scrollclicker.balance.UpgradeFormulas.*;
import static org.junit.jupiter.api.Assertions.*;

class BalanceTest {

    @Test
    void costsGrowSevenPercentALevelFromEachHerosBase() {
        assertEquals(5, levelCost(1, 1));
        // The click hero's base at level 2 is 6, and floor(6 × 1.07) = 6.
        assertEquals(6, levelCost(1, 2));
        assertEquals(50, levelCost(2, 1));
        assertEquals(57, levelCost(2, 3));
        // The click hero's base climbs by one a level to 19 at level 15 and stays at 20 from 16.
        assertEquals(Math.floor(19 * Math.pow(1.07, 14)), levelCost(1, 15));
        assertEquals(Math.floor(20 * Math.pow(1.07, 19)), levelCost(1, 20));
        assertEquals(55, cumulativeCost(2, 0));
        assertEquals(levelCost(25, 1) * 100, cumulativeCost(1, 25));
        assertEquals(100 * 50 * 5, tierReward(3, 3));
        assertEquals(1, multiplierForTier(0));
        assertEquals(1, multiplierForTier(8));
    }

    @Test
    void levelRewardsAndThresholds() {
        assertEquals(13, levelBonus(1, 4));
        assertEquals(10, upgradeCost(1));
        assertEquals(45, upgradeCost(3));
        assertEquals(3, ticksForLevel(3));
        assertEquals(80, multipliedCost(1));
        assertEquals(30, ticksForScaledLevel(3));
        assertEquals(15, scaledCost(2, 3));
        // An argument of 0 gives the same 10 as an argument of 4.
        assertArrayEquals(new int[]{1, 2, 5, 10, 10}, new int[]{stepSize(1), stepSize(2), stepSize(3), stepSize(4), stepSize(0)});
        assertArrayEquals(new int[]{10, 25, 50, 75, 100, 125, 150, 200},
                new int[]{unitsPerTier(1), unitsPerTier(2), unitsPerTier(3), unitsPerTier(4), unitsPerTier(5), unitsPerTier(6), unitsPerTier(7), unitsPerTier(8)});
    }

    @Test
    void amountsPrintWithACommaAndAThousandsSuffix() {
        // Output keeps three significant digits with a comma and cuts instead of rounding: 9.999
        // gives "9,99" and 999.9 gives "999".
        assertEquals("0,00", NumberFormatter.format(0).toString());
        assertEquals("5,05", NumberFormatter.format(5.05).toString());
        assertEquals("9,99", NumberFormatter.format(9.999).toString());
        assertEquals("12,3", NumberFormatter.format(12.34).toString());
        assertEquals("999", NumberFormatter.format(999.9).toString());
        // From a thousand on, the value is divided down and given a suffix, so 1500 becomes
        // "1,50K".
        assertEquals("1,50K", NumberFormatter.format(1500).toString());
        assertEquals("1,23M", NumberFormatter.format(1234567).toString());
        assertEquals("250B", NumberFormatter.format(2.5e11).toString());
        assertEquals("K", SuffixTable.suffixFor((byte) 1).toString());
        // suffixCount is the last index with a suffix; index 0 and any index past suffixCount give
        // an empty suffix.
        assertEquals("**", SuffixTable.suffixFor(SuffixTable.suffixCount).toString());
        assertEquals("", SuffixTable.suffixFor((byte) 0).toString());
        assertEquals("", SuffixTable.suffixFor((byte) (SuffixTable.suffixCount + 1)).toString());
    }
}
