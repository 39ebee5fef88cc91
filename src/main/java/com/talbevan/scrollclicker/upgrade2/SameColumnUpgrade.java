/*
 * Sets a column multiplier of factor on each other hero in the owner's column, where column means
 * exactly equal x. reapply first resets every hero to 1 and then marks the column again, and
 * revert sets 1 on each slot's hero. apply, reapply and revert each refresh heroes afterwards.
 * isInRange applies the same equal-x test to two ClickCircle views.
 */
package com.talbevan.scrollclicker.upgrade2;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;

/**
 * Permanent upgrade that sets columnMultiplier on every other hero sharing the owner's x, which means the
 * same column.
 */
public class SameColumnUpgrade implements Upgrade {
    private HeroActor owner;
    private double factor;
    private String name;
    private double amount;

    public SameColumnUpgrade(double factor, String name, double amount) {
        this.factor = factor;
        this.name = name;
        this.amount = amount;
    }

    private boolean isNearby(HeroActor target){
        return owner.getX() == target.getX();
    }

    @Override
    public void apply() {
        for(HeroActor h : owner.getScreen().getHeroes().values()){
            // Heroes are excluded by matching hero id, so the owner never receives its own
            // multiplier, and neither does any other hero with the same id.
            if(isNearby(h) && !h.getHeroId().equals(owner.getHeroId()))
                h.setColumnMultiplier(factor);
        }
        BattleManager.refreshHeroes();
    }

    @Override
    public void setOwner(HeroActor owner) {
        this.owner = owner;
    }

    @Override
    public boolean isInRange(ClickCircle slot, ClickCircle target) {
        return slot.getX() == target.getX();
    }

    @Override
    public void applyAgain() {

    }

    @Override
    public void revert() {
        for (HeroSlot h : owner.getScreen().getHeroSlots().values()) {
            HeroActor ha = h.getHero();
            ha.setColumnMultiplier(1);
        }
        BattleManager.refreshHeroes();
    }

    @Override
    public void reapply() {
        for (HeroActor h : owner.getScreen().getHeroes().values()) {
            // The value 1 serves as the neutral multiplier. Resetting before the test clears
            // heroes that have left the column.
            h.setColumnMultiplier(1);
            if(isNearby(h) && !h.getHeroId().equals(owner.getHeroId()))
                h.setColumnMultiplier(factor);
        }
        BattleManager.refreshHeroes();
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
        return true;
    }

    @Override
    public void tick() {

    }

    @Override
    public int getLevel() {
        // Level is the percentage above 1: factor 1.5 gives 50, and factor 1 gives 0.
        return (int) (factor * 100 - 100);
    }
}
