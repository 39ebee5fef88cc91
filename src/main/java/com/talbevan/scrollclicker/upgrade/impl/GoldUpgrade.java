/*
 * Multiplies BattleManager's gold equipment multiplier by a per-level factor, rounding each result
 * to 5 decimals. buy stacks a level's factor, buyStep replaces the previous level's factor with
 * the current one, and apply and refund multiply and divide by one level's factor. buy and buyStep
 * refresh heroes afterwards; apply and refund do not.
 */
package com.talbevan.scrollclicker.upgrade.impl;

import java.math.BigDecimal;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.upgrade.Upgrade;
import com.talbevan.scrollclicker.upgrade.UpgradeType;

/**
 * Scales the global gold equipment multiplier. buy and buyStep act only while the owner is one of the
 * screen's heroes.
 */
public class GoldUpgrade implements Upgrade {

    private double[] multipliers;
    private HeroActor owner;
    private String id;

    public GoldUpgrade(double[] multipliers, String id) {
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
        // Example: factor 1.25 and multiplier 2.5 gives 2.5 / 1.25 = 2.0, so refund(level) undoes
        // apply(level) up to that rounding.
        BattleManager.setGoldEquipmentMultiplier(BigDecimal.valueOf(BattleManager.getGoldEquipmentMultiplier() / multipliers[level - 1]).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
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
        // apply ignores the owner, so it takes effect whether or not the owner is in the screen's
        // hero map.
        BattleManager.setGoldEquipmentMultiplier(BigDecimal.valueOf(BattleManager.getGoldEquipmentMultiplier() * multipliers[level - 1]).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());

    }

    @Override
    public UpgradeType getType() {
        return UpgradeType.GOLD_TYPE;
    }

    @Override
    public void buy(int level) {
        if (level - 1 < multipliers.length) {
            if (owner.getScreen().getHeroes().containsValue(owner)) {
                BattleManager.setGoldEquipmentMultiplier(BigDecimal.valueOf(multipliers[level - 1] * BattleManager.getGoldEquipmentMultiplier()).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
                refreshHeroes();
            }
        }
    }

    @Override
    public void buyStep(int level) {
        if (level - 1 < multipliers.length) {
            if (owner.getScreen().getHeroes().containsValue(owner)) {
                // Level 1 has no earlier factor to divide out.
                if (level - 1 == 0) {
                    BattleManager.setGoldEquipmentMultiplier(BigDecimal.valueOf(multipliers[level - 1] * BattleManager.getGoldEquipmentMultiplier()).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());

                } else {
                    // Example: factors {1.1, 1.2}, level 2, multiplier 1.1: 1.1 / 1.1 = 1.0, then
                    // 1.0 * 1.2 = 1.2.
                    double v = BigDecimal.valueOf(BattleManager.getGoldEquipmentMultiplier() / multipliers[level - 2]).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                    BattleManager.setGoldEquipmentMultiplier(BigDecimal.valueOf(v * multipliers[level - 1]).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
                refreshHeroes();
            }
        }
    }

    @Override
    public int getPercent(int level) {
        // A factor of 1.2 gives 20; 1.15 gives 15 after rounding.
        return (int) Math.round(multipliers[level - 1] * 100 - 100);
    }
}
