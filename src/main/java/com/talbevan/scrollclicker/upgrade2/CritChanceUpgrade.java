/*
 * Adds to BattleManager's static crit chance rather than multiplying it. apply and applyAgain each
 * add factor times 100, no method of this class subtracts, and no hero refresh follows the change.
 */
package com.talbevan.scrollclicker.upgrade2;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.hero.HeroActor;

/**
 * Raises the global crit chance additively and keeps no per-hero state.
 */
public class CritChanceUpgrade implements Upgrade {
    private HeroActor owner;
    private double factor;
    private String name;
    private double amount;

    /**
     * name and amount are only handed back by their getters; factor alone changes state.
     */
    public CritChanceUpgrade(double factor, String name, double amount) {
        this.factor = factor;
        this.name = name;
        this.amount = amount;
    }

    @Override
    public void apply() {
        // factor is a fraction and crit chance is in percent. Factor 0.25 adds 25 points per call,
        // and every apply or applyAgain stacks.
        BattleManager.setCritChance(BattleManager.getCritChance() + factor * 100);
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
        // Identical to apply: with factor 0.1, apply then applyAgain move a chance of 5 to 25.
        BattleManager.setCritChance(BattleManager.getCritChance() + factor * 100);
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
     * No 100 is subtracted, since factor is the added fraction rather than a multiplier;
     * truncation makes 0.257 give 25.
     */
    @Override
    public int getLevel() {
        // Level equals the percentage points added, e.g. 0.25 gives 25.
        return (int) (factor * 100);
    }
}
