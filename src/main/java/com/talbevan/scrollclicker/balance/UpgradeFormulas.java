/*
 * Static balance formulas for costs, bonuses and rewards by tier and level. None keeps state, but
 * multipliedCost and ticksForScaledLevel read the public mutable baseMultiplier and multiplier, so
 * changing those fields changes their results. Level costs grow by 7 % per level; upgrade costs
 * grow by 60 % per level plus 10 per level.
 */
package com.talbevan.scrollclicker.balance;

public class UpgradeFormulas {
    public static long intervalMillis = 2000L;
    public static int baseMultiplier = 8;
    public static int multiplier = 10;
    public static int maxTier = 3;

    /**
     * Tier 1 → 10, tier 2 → 50, tier 3 → 250: each tier costs five times the one before.
     */
    private static double baseTierCost(final int n) {
        return 50.0 * Math.pow(5.0, n - 2);
    }

    /**
     * Tier 1 → 1, tier 2 → 5, tier 3 → 20, then ×4 per further tier.
     */
    private static double tierScale(final int n) {
        double n2;
        if (n == 1) {
            n2 = 1.0;
        } else {
            n2 = 5.0 * Math.pow(4.0, n - 2);
        }
        return n2;
    }

    /**
     * Level + 4 up to level 15 (level 1 → 5, level 15 → 19), then a flat 20.
     */
    private static double cappedLevel(final long n) {
        double n2;
        if (n < 16L) {
            n2 = 5L + (n - 1L) * 1L;
        } else {
            n2 = 20.0;
        }
        return n2;
    }

    /**
     * Any tier outside 1..7 gets 1.0.
     */
    public static double multiplierForTier(final int n) {
        double n2;
        switch (n) {
            case 1: {
                n2 = 10.0;
                break;
            }
            case 2: {
                n2 = 25.0;
                break;
            }
            case 3: {
                n2 = 100.0;
                break;
            }
            case 4: {
                n2 = 800.0;
                break;
            }
            case 5: {
                n2 = 8000.0;
                break;
            }
            case 6: {
                n2 = 40000.0;
                break;
            }
            case 7: {
                n2 = 400000.0;
                break;
            }
            default: {
                n2 = 1.0;
                break;
            }
        }
        return n2;
    }

    /**
     * Tier 1 grows from cappedLevel, the others from baseTierCost; both are floored after the 1.07
     * growth. Example: tier 1 level 2 → floor(6 × 1.07) = 6; tier 2 level 1 → 50.
     */
    public static double levelCost(final int tier, final long level) {
        double n3;
        if (tier == 1) {
            n3 = Math.floor(cappedLevel(level) * Math.pow(1.07, level - 1L));
        } else {
            n3 = Math.floor(baseTierCost(tier) * Math.pow(1.07, level - 1L));
        }
        return n3;
    }

    /**
     * (tier + 2)² plus level: tier 1 level 3 → 9 + 3 = 12.
     */
    public static double levelBonus(final int tier, final long level) {
        return Math.floor(Math.pow(tier + 2, 2.0)) + level;
    }

    public static double scaledCost(final int tier, final long level) {
        return tierScale(tier) * level;
    }

    /**
     * level picks the multiplierForTier entry. Example: tier 2, level 3 → 100 × 50 = 5000.
     */
    public static double tierReward(final int tier, final int level) {
        return multiplierForTier(level) * baseTierCost(tier);
    }

    /**
     * n = 1 → 10, n = 2 → 16 + 10 = 26, n = 3 → floor(25.6 + 20) = 45.
     */
    public static double upgradeCost(final long n) {
        return Math.floor(10.0 * Math.pow(1.6, n - 1L) + 10L * (n - 1L));
    }

    /**
     * Rounds up: n = 2 → 26 / 15 ≈ 1.73 → 2.
     */
    public static double ticksForLevel(final long n) {
        return Math.ceil(upgradeCost(n) / 15.0);
    }

    /**
     * Like upgradeCost with 10 replaced by baseMultiplier × 10; with baseMultiplier 8, n = 1 → 80
     * and n = 2 → 128 + 10 = 138.
     */
    public static double multipliedCost(final long n) {
        return Math.floor(UpgradeFormulas.baseMultiplier * 10 * Math.pow(1.6, n - 1L) + 10L * (n - 1L));
    }

    /**
     * With multiplier 10, n = 1 → ceil(100 / 15) = 7.
     */
    public static double ticksForScaledLevel(final long n) {
        return Math.ceil(UpgradeFormulas.multiplier * upgradeCost(n) / 15.0);
    }

    public static int stepSize(final int n) {
        byte b;
        switch (n) {
            case 1: {
                b = 1;
                break;
            }
            case 2: {
                b = 2;
                break;
            }
            case 3: {
                b = 5;
                break;
            }
            default: {
                b = 10;
                break;
            }
        }
        return b;
    }

    /**
     * Any value outside 1..7, zero included, gives 200.
     */
    public static int unitsPerTier(final int n) {
        short n2;
        switch (n) {
            case 1: {
                n2 = 10;
                break;
            }
            case 2: {
                n2 = 25;
                break;
            }
            case 3: {
                n2 = 50;
                break;
            }
            case 4: {
                n2 = 75;
                break;
            }
            case 5: {
                n2 = 100;
                break;
            }
            case 6: {
                n2 = 125;
                break;
            }
            case 7: {
                n2 = 150;
                break;
            }
            default: {
                n2 = 200;
                break;
            }
        }
        return n2;
    }

    /**
     * Sums stepSize(pack) consecutive tiers after lastTier, each at level 1. Past tier 25, each tier costs
     * tier 25's cost times 100 for every tier beyond it. Example: pack = 2, lastTier = 0 → 5 + 50 = 55.
     */
    public static double cumulativeCost(final int pack, final int lastTier) {
        double n3 = 0.0;
        for (int i = lastTier + 1; i < lastTier + 1 + stepSize(pack); ++i) {
            if (i > 25) {
                n3 += levelCost(25, 1L) * Math.pow(100.0, i - 25);
            } else {
                n3 += levelCost(i, 1L);
            }
        }
        return n3;
    }
}
