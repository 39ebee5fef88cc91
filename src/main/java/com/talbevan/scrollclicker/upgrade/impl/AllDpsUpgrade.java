/*
 * Multiplies BattleManager's global total-DPS equipment multiplier by a per-level factor, rounding
 * each result to 5 decimals via BigDecimal. buy stacks a level's factor, buyStep swaps the
 * previous level's factor for the current one, and apply and refund multiply and divide by one
 * level's factor.
 */
package com.talbevan.scrollclicker.upgrade.impl;

import java.math.BigDecimal;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.upgrade.Upgrade;
import com.talbevan.scrollclicker.upgrade.UpgradeType;

/**
 * Scales totalDpsEquipmentMultiplier. Every change here, including refund and apply, refreshes
 * heroes.
 */
public class AllDpsUpgrade implements Upgrade {

    /**
     * Factor per level at index level - 1; the array length is the level count.
     */
    private double[] multipliers;
    private HeroActor owner;
    private String id;

    public AllDpsUpgrade(double[] multipliers, String id) {
        this.multipliers = multipliers;
        this.id = id;
    }

    private void refreshHeroes() {
        BattleManager.refreshHeroes();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void refund(int level) {
        // Divides out the factor that level applied: with factor 1.5 and a global 3.0, the result
        // is 2.0.
        BattleManager.setTotalDpsEquipmentMultiplier(BigDecimal.valueOf(BattleManager.getTotalDpsEquipmentMultiplier() / multipliers[level - 1]).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
        refreshHeroes();
    }

    @Override
    public void attach(HeroActor owner) {
        this.owner = owner;
    }

    @Override
    public int getLevelCount() {
        return multipliers.length;
    }

    @Override
    public void apply(int level) {
        BattleManager.setTotalDpsEquipmentMultiplier(BigDecimal.valueOf(BattleManager.getTotalDpsEquipmentMultiplier() * multipliers[level - 1]).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
        refreshHeroes();
    }

    @Override
    public UpgradeType getType() {
        return UpgradeType.ALL_DPS_TYPE;
    }

    @Override
    public void buy(int level) {
        // Level must be at least 1; levels past the array leave the multiplier unchanged.
        if (level - 1 < multipliers.length) {
            // Takes effect only while the owner is a value in the screen's hero map; otherwise
            // nothing changes.
            if (owner.getScreen().getHeroes().containsValue(owner)) {
                BattleManager.setTotalDpsEquipmentMultiplier(BigDecimal.valueOf(multipliers[level - 1] * BattleManager.getTotalDpsEquipmentMultiplier()).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());

                refreshHeroes();
            }
        }
    }

    @Override
    public void buyStep(int level) {
        if (level - 1 < multipliers.length) {
            if (owner.getScreen().getHeroes().containsValue(owner)) {
                // Level 1 has no earlier factor to remove, so it just multiplies.
                if (level - 1 == 0) {
                    BattleManager.setTotalDpsEquipmentMultiplier(BigDecimal.valueOf(multipliers[level - 1] * BattleManager.getTotalDpsEquipmentMultiplier()).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
                } else {
                    // Example: factors {1.2, 1.5}, level 2, global 2.4: 2.4 / 1.2 = 2.0, then 2.0
                    // * 1.5 = 3.0, so the previous factor is replaced, not stacked.
                    double v = BigDecimal.valueOf(BattleManager.getTotalDpsEquipmentMultiplier() / multipliers[level - 2]).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                    BattleManager.setTotalDpsEquipmentMultiplier(BigDecimal.valueOf(v * multipliers[level - 1]).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
                }

                refreshHeroes();
            }
        }
    }

    /**
     * A factor of 1.5 gives 50; the percent is rounded to a whole number.
     */
    @Override
    public int getPercent(int level) {
        return (int) Math.round(multipliers[level - 1] * 100 - 100);
    }
}
