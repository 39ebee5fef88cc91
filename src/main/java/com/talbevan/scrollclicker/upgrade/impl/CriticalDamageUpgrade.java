/*
 * Multiplies BattleManager's critical power by a per-level factor; buy stacks a level's factor and
 * buyStep swaps the previous level's factor for the current one. Unlike the DPS and gold upgrades,
 * it triggers no hero refresh and never checks the owner.
 */
package com.talbevan.scrollclicker.upgrade.impl;

import java.math.BigDecimal;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.upgrade.Upgrade;
import com.talbevan.scrollclicker.upgrade.UpgradeType;

public class CriticalDamageUpgrade implements Upgrade {

    private double[] multipliers;
    private HeroActor owner;
    private String id;

    public CriticalDamageUpgrade(double[] multipliers, String id) {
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
        return UpgradeType.CRITICAL_DAMAGE_TYPE;
    }

    @Override
    public void buy(int level) {
        // Levels past the array leave crit power unchanged.
        if (level - 1 < multipliers.length) {
            BattleManager.setCritPower(BattleManager.getCritPower() * multipliers[level - 1]);
        }
    }

    @Override
    public void buyStep(int level) {
        if (level - 1 < multipliers.length) {
            // Level 1 only multiplies, unrounded, as there is no earlier factor.
            if (level - 1 == 0) {
                BattleManager.setCritPower(BattleManager.getCritPower() * multipliers[level - 1]);
            } else {
                // Example: factors {1.3, 1.6}, level 2, power 2.6: 2.6 / 1.3 = 2.0, then 2.0 * 1.6
                // = 3.2, rounded to 5 decimals.
                double base = BigDecimal.valueOf(BattleManager.getCritPower() / multipliers[level - 2]).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
                BattleManager.setCritPower(BigDecimal.valueOf(base * multipliers[level - 1]).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue());
            }
        }
    }

    /**
     * A factor of 1.3 gives 30, rounded to a whole percent.
     */
    @Override
    public int getPercent(int level) {
        return (int) Math.round(multipliers[level - 1] * 100 - 100);
    }
}
