/*
 * Gives a regen rate equal to factor to each hero whose x is exactly one hero width to the right
 * of the owner. The width of the first hero in the screen's hero queue is used as that step.
 * reapply clears every hero's rate and then marks the neighbours again, while revert sets the rate
 * to 0 on each slot's hero. apply, reapply and revert all refresh heroes afterwards, and tick does
 * nothing.
 */
package com.talbevan.scrollclicker.upgrade2;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;

public class RightNeighborUpgrade implements Upgrade {
    private HeroActor owner;
    private double factor;
    private String name;
    private double amount;

    public RightNeighborUpgrade(double factor, String name, double amount) {
        this.factor = factor;
        this.name = name;
        this.amount = amount;
    }

    /**
     * Only x is compared, by exact float equality. With the owner at x 200 and a queue width of
     * 100, a hero at x 300 qualifies at any y, while one at x 100 does not.
     */
    private boolean isNearby(HeroActor target){
        return target.getX() - owner.getX() == owner.getScreen().getHeroQueue().get(0).getWidth();
    }

    @Override
    public void apply() {
        for(HeroActor h : owner.getScreen().getHeroes().values()){
            if(isNearby(h))
                h.setRegenRate(factor);
        }
        BattleManager.refreshHeroes();
    }

    @Override
    public void setOwner(HeroActor owner) {
        this.owner = owner;
    }

    @Override
    public boolean isInRange(ClickCircle slot, ClickCircle target) {
        return (target.getX() - slot.getX() == owner.getScreen().getHeroQueue().get(0).getWidth());
    }

    @Override
    public void applyAgain() {

    }

    @Override
    public void revert() {
        for (HeroSlot h : owner.getScreen().getHeroSlots().values()) {
            HeroActor ha = h.getHero();
            ha.setRegenRate(0);
        }
        BattleManager.refreshHeroes();
    }

    @Override
    public void reapply() {
        for (HeroActor h : owner.getScreen().getHeroes().values()) {
            // Resetting before the test removes the rate from heroes that were adjacent earlier
            // but no longer are.
            h.setRegenRate(0);
            if(isNearby(h))
                h.setRegenRate(factor);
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
        // Casting truncates factor scaled by 100, so factor 0.25 reports level 25.
        return (int) (factor * 100);
    }
}
