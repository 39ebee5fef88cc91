/*
 * Adds a per-level value, scaled by 100, to BattleManager's bonus critical-hit chance; buy adds
 * one level's amount and buyStep replaces the previous level's amount with the current one. It
 * triggers no hero refresh and never checks the owner.
 */
package com.talbevan.scrollclicker.upgrade.impl;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.upgrade.Upgrade;
import com.talbevan.scrollclicker.upgrade.UpgradeType;

public class CriticalChanceUpgrade implements Upgrade {

    private double[] multipliers;
    private HeroActor owner;
    private String id;

    public CriticalChanceUpgrade(double[] multipliers, String id) {
        this.multipliers = multipliers;
        this.id = id;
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
        return UpgradeType.CRITICAL_CHANCE_TYPE;
    }

    @Override
    public void buy(int level) {
        if (level - 1 < multipliers.length) {
            BattleManager.setBonusCritChance(BattleManager.getBonusCritChance() + multipliers[level - 1] * 100);
        }
    }

    @Override
    public void buyStep(int level) {
        if (level - 1 < multipliers.length) {
            if (level - 1 == 0) {
                BattleManager.setBonusCritChance(BattleManager.getBonusCritChance() + multipliers[level - 1] * 100);
            } else {
                // Example: values {0.02, 0.05}, level 2, bonus 2: 2 - 2 + 5 = 5, so only the
                // current level's amount counts.
                BattleManager.setBonusCritChance(BattleManager.getBonusCritChance() - multipliers[level - 2] * 100 + multipliers[level - 1] * 100);
            }
        }
    }

    @Override
    public int getPercent(int level) {
        // Casts without rounding: 0.05 gives 5. Unlike the factor-based upgrades, 100 is not taken
        // off, since the value is added as a chance.
        return (int) (multipliers[level - 1] * 100);
    }
}
