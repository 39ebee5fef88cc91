/*
 * Multiplies BattleManager's global click-damage multiplier by a per-level factor and refreshes
 * heroes after each buy or buyStep; only buyStep's replacement branch rounds to 5 decimals.
 */
package com.talbevan.scrollclicker.upgrade.impl;

import java.math.BigDecimal;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.upgrade.Upgrade;
import com.talbevan.scrollclicker.upgrade.UpgradeType;

/**
 * Scales clickDamageEquipmentMultiplier per level. getPercent reports the factor minus 1 as
 * a percent.
 */
public class ClickUpgrade implements Upgrade {

    /**
     * Factor per level at index level - 1; the array length is the level count.
     */
    private double[] multipliers;
    private HeroActor owner;
    private String id;

    public ClickUpgrade(double[] multipliers, String id) {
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
        //not implemented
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
        //not implemented
    }

    @Override
    public UpgradeType getType() {
        return UpgradeType.CLICK_TYPE;
    }

    @Override
    public void buy(int level) {
        // Applies whether or not the owner is among the screen's heroes; levels past the array
        // change nothing.
        if (level - 1 < multipliers.length) {
            BattleManager.setClickDamageEquipmentMultiplier(BattleManager.getClickDamageEquipmentMultiplier() * multipliers[level - 1]);
            refreshHeroes();
        }
    }

    @Override
    public void buyStep(int level) {
        if (level - 1 < multipliers.length) {
            // Level 1 multiplies in the first factor without removing anything, and the result is
            // not rounded.
            if (level-1 == 0) {
                BattleManager.setClickDamageEquipmentMultiplier(BattleManager.getClickDamageEquipmentMultiplier() * multipliers[level -1]);
            } else {
                // Removes the previous level's factor first. Example: factors {1.1, 1.25}, level
                // 2, multiplier 2.2: 2.2 / 1.1 = 2.0, then 2.0 * 1.25 = 2.5.
                double base = BigDecimal.valueOf(BattleManager.getClickDamageEquipmentMultiplier() / multipliers[level - 2]).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                BattleManager.setClickDamageEquipmentMultiplier(BigDecimal.valueOf(base * multipliers[level - 1]).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
            }
            // Runs in both branches so hero damage reflects the new multiplier.
            refreshHeroes();
        }
    }

    /**
     * A factor of 1.25 gives 25, rounded to a whole percent, so 1.15 gives 15.
     */
    @Override
    public int getPercent(int level) {
        return (int) Math.round(multipliers[level - 1] * 100 - 100);
    }
}
