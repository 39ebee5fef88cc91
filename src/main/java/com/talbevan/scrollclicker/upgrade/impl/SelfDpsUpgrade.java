package com.talbevan.scrollclicker.upgrade.impl;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.upgrade.Upgrade;
import com.talbevan.scrollclicker.upgrade.UpgradeType;

/**
 * Scales only the owner's selfEquipmentMultiplier, not a global value, so attach must have run.
 */
public class SelfDpsUpgrade implements Upgrade {

    private double[] multipliers;
    private HeroActor owner;
    private String id;

    public SelfDpsUpgrade(double[] multipliers, String id) {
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
        return UpgradeType.SELF_DPS_TYPE;
    }

    /**
     * The owner's damage is refreshed before all heroes are refreshed.
     */
    @Override
    public void buy(int level) {
        if (level - 1 < multipliers.length) {
            owner.setSelfEquipmentMultiplier(owner.getSelfEquipmentMultiplier() * multipliers[level - 1]);
            owner.refreshDamage();
            refreshHeroes();
        }
    }

    /**
     * Swaps the previous level's factor for this one, so the hero keeps only the current level's
     * factor, as buy gives it on load.
     */
    @Override
    public void buyStep(int level) {
        if (level - 1 < multipliers.length) {
            owner.setSelfEquipmentMultiplier(owner.getSelfEquipmentMultiplier() * multipliers[level - 1] / (level - 1 == 0 ? 1 : multipliers[level - 2]));
            owner.refreshDamage();
            refreshHeroes();
        }
    }

    @Override
    public int getPercent(int level) {
        return (int) Math.round(multipliers[level - 1] * 100 - 100);
    }
}
