/*
 * Works on BattleManager's static DPS multiplier, not on the owner, so every instance changes one
 * shared value and each change is followed by a refresh of all heroes. The owner matters only to
 * apply, which needs setOwner first and delegates to reapply while that hero is on the screen.
 * revert undoes one reapply: with factor 2, 1.0 goes to 2.0 and back.
 */
package com.talbevan.scrollclicker.upgrade2;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.hero.HeroActor;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Scales totalDpsSkillMultiplier by factor, and revert divides it back out. Both results are rounded
 * half-up to 5 decimals and then refresh the heroes.
 */
public class AllHeroesUpgrade implements Upgrade {
    /**
     * Read only by apply, through getScreen; a null owner makes apply throw NullPointerException.
     */
    private HeroActor owner;
    private double factor;
    private String name;
    private double amount;

    /**
     * factor drives every calculation; name and amount are only handed back by their getters.
     */
    public AllHeroesUpgrade(double factor, String name, double amount) {
        this.factor = factor;
        this.name = name;
        this.amount = amount;
    }

    /**
     * Shared by revert and reapply, so both end with the same static refresh.
     */
    private void refreshState(){
        BattleManager.refreshHeroes();
    }

    @Override
    public void apply() {
        // This acts only while the owner is one of the screen's heroes. Otherwise apply changes
        // nothing.
        if(owner.getScreen().getHeroes().containsValue(owner))
            reapply();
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

    }

    @Override
    public void revert() {
        // factor must not be 0, because the quotient would be infinite and BigDecimal.valueOf
        // throws NumberFormatException. With factor 1.5, 3.0 becomes 2.0.
        BattleManager.setTotalDpsSkillMultiplier(BigDecimal.valueOf(BattleManager.getTotalDpsSkillMultiplier() / factor).setScale(5, RoundingMode.HALF_UP).doubleValue());
        refreshState();
    }

    @Override
    public void reapply() {
        // Rounding to 5 places means many reapply and revert cycles can leave a small residue.
        // With factor 1.5, 2.0 becomes 3.0.
        BattleManager.setTotalDpsSkillMultiplier(BigDecimal.valueOf(BattleManager.getTotalDpsSkillMultiplier() * factor).setScale(5, RoundingMode.HALF_UP).doubleValue());
        refreshState();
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
     * The cast truncates toward zero: 1.257 gives 25, and a factor below 1 goes negative, with 0.8
     * giving -20.
     */
    @Override
    public int getLevel() {
        // Level is the percentage gain over 1, e.g. 1.5 gives 50.
        return (int) (factor * 100 - 100);
    }
}
