/*
 * Multiplies BattleManager's static crit multiplier by factor in both apply and applyAgain, so
 * calls compound. revert and reapply leave it untouched, and no hero refresh follows the write.
 */
package com.talbevan.scrollclicker.upgrade2;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.hero.HeroActor;

/**
 * Compounds the global crit multiplier by factor and keeps no per-hero state.
 */
public class CritMultiplierUpgrade implements Upgrade {
    private HeroActor owner;
    private double factor;
    private String name;
    private double amount;

    /**
     * factor alone changes state; name and amount are only returned by their getters.
     */
    public CritMultiplierUpgrade(double factor, String name, double amount) {
        this.factor = factor;
        this.name = name;
        this.amount = amount;
    }

    @Override
    public void apply() {
        // Each call multiplies again, so apply then applyAgain with factor 2 turns 1.0 into 4.0. A
        // factor of 0 pins it at 0 for every later call.
        BattleManager.setCritMultiplier(BattleManager.getCritMultiplier() * factor);
    }

    @Override
    public void setOwner(HeroActor owner) {
        this.owner = owner;
    }

    @Override
    public boolean isInRange(ClickCircle slot, ClickCircle target) {
        return false;
    }

    @Override
    public void applyAgain() {
        // Same multiplication as apply: factor 1.5 on 2.0 gives 3.0.
        BattleManager.setCritMultiplier(BattleManager.getCritMultiplier() * factor);
    }

    @Override
    public void revert() {

    }

    @Override
    public void reapply() {

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public boolean isPermanent() {
        return false;
    }

    @Override
    public void tick() {

    }

    /**
     * The cast truncates, and a factor below 1 goes negative, e.g. 0.5 gives -50.
     */
    @Override
    public int getLevel() {
        // Level is the percentage gain over 1, e.g. 1.5 gives 50.
        return (int) (factor * 100 - 100);
    }
}
