/*
 * Per-hero damage upgrade: apply and applyAgain multiply the owner's own selfSkillMultiplier,
 * rebuild that hero's damage, then run BattleManager's refresh of all heroes. revert and reapply
 * do nothing, so this class never takes the bonus back, and other heroes change only through the
 * global refresh.
 */
package com.talbevan.scrollclicker.upgrade2;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.hero.HeroActor;

/**
 * Compounds selfSkillMultiplier on the owner alone. setOwner must be called before apply.
 */
public class SelfDamageUpgrade implements Upgrade {
    /**
     * The one hero whose multiplier changes; after a new setOwner, the next apply starts from that
     * hero's current value.
     */
    private HeroActor owner;
    private double factor;
    private String name;
    private double amount;

    public SelfDamageUpgrade(double factor, String name, double amount) {
        this.factor = factor;
        this.name = name;
        this.amount = amount;
    }

    private void refreshState(){
        BattleManager.refreshHeroes();
    }

    @Override
    public void apply() {
        // Each apply or applyAgain multiplies again, so factor 2 applied twice turns 1.0 into 4.0.
        owner.setSelfSkillMultiplier(owner.getSelfSkillMultiplier() * factor);
        // Damage is rebuilt from the new selfSkillMultiplier before the global hero refresh runs, so the refresh
        // sees it.
        owner.refreshDamage();
        refreshState();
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
        // Same as apply: factor 1.1 on a multiplier of 2.0 gives 2.2.
        owner.setSelfSkillMultiplier(owner.getSelfSkillMultiplier() * factor);
        owner.refreshDamage();
        refreshState();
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
     * The cast truncates, and a factor below 1 goes negative, e.g. 0.9 gives -10.
     */
    @Override
    public int getLevel() {
        // Level is the percentage gain over 1, e.g. 1.5 gives 50.
        return (int) (factor * 100 - 100);
    }
}
