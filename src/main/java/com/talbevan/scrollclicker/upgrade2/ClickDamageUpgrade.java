/*
 * Changes one static value, BattleManager's click damage skill multiplier, and then refreshes all
 * heroes. apply and applyAgain perform the same multiplication, so each call is another stacking
 * step, and no method of this class divides the multiplier back.
 */
package com.talbevan.scrollclicker.upgrade2;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.hero.HeroActor;

/**
 * Global click upgrade. It compounds BattleManager's click damage skill multiplier by factor and
 * keeps no per-hero state.
 */
public class ClickDamageUpgrade implements Upgrade {
    private HeroActor owner;
    private double factor;
    private String name;
    private double amount;

    /**
     * factor is the multiplier used by every step; name and amount are only returned by their
     * getters.
     */
    public ClickDamageUpgrade(double factor, String name, double amount) {
        this.factor = factor;
        this.name = name;
        this.amount = amount;
    }

    @Override
    public void apply() {
        // This multiplies rather than sets, so calls compound: factor 1.5 applied twice turns 1.0
        // into 2.25.
        BattleManager.setClickDamageSkillMultiplier(BattleManager.getClickDamageSkillMultiplier() * factor);
        // Runs after every write to the multiplier, both here and in applyAgain.
        BattleManager.refreshHeroes();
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
        // Same step as apply: factor 1.25 on a multiplier of 2.0 gives 2.5.
        BattleManager.setClickDamageSkillMultiplier(BattleManager.getClickDamageSkillMultiplier() * factor);
        BattleManager.refreshHeroes();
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
     * The cast truncates, and a factor below 1 gives a negative level, e.g. 0.9 gives -10.
     */
    @Override
    public int getLevel() {
        // Level is the percentage gain over 1, e.g. factor 1.25 gives 25.
        return (int) (factor * 100 - 100);
    }
}
