/*
 * Mirror of the back-neighbour upgrade for the other side: a hero qualifies when its x exceeds the
 * owner's by exactly the width of the first hero-queue entry, and the field written is
 * rightNeighborMultiplier. apply marks matching heroes, reapply resets every screen hero to 1
 * before marking again, and revert resets each slot's hero; each ends with BattleManager's refresh
 * of all heroes. Positions are read at call time, so moves take effect only on the next reapply.
 */
package com.talbevan.scrollclicker.upgrade2;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;

/**
 * Permanent upgrade that sets rightNeighborMultiplier on the hero standing exactly one slot width to the right of
 * the owner.
 */
public class ForwardNeighborUpgrade implements Upgrade {
    private HeroActor owner;
    private double factor;
    private String name;
    private double amount;

    public ForwardNeighborUpgrade(double factor, String name, double amount) {
        this.factor = factor;
        this.name = name;
        this.amount = amount;
    }

    /**
     * With slot width 100 and the owner at x 300, only a hero at x 400 passes; the owner itself
     * gives 0 and fails.
     */
    private boolean isNearby(HeroActor target){
        // Exact float equality, using only the first slot's width as the step, so any offset
        // excludes the hero. The slot list must not be empty.
        return target.getX() - owner.getX() == owner.getScreen().getHeroQueue().get(0).getWidth();
    }

    @Override
    public void apply() {
        for(HeroActor h : owner.getScreen().getHeroes().values()){
            // This sets rather than multiplies, so repeated apply does not stack. Heroes out of
            // range keep their current rightNeighborMultiplier.
            if(isNearby(h))
                h.setRightNeighborMultiplier(factor);
        }
        BattleManager.refreshHeroes();
    }

    @Override
    public void setOwner(HeroActor owner) {
        this.owner = owner;
    }

    @Override
    public boolean isInRange(ClickCircle slot, ClickCircle target) {
        // Target must be to the right of slot: slot 300, target 400 and width 100 give true, and
        // swapping them gives false.
        return (target.getX() - slot.getX() == owner.getScreen().getHeroQueue().get(0).getWidth());
    }

    @Override
    public void applyAgain() {

    }

    @Override
    public void revert() {
        // Walks slots rather than the heroes map, so every slot must hold a hero.
        for (HeroSlot h : owner.getScreen().getHeroSlots().values()) {
            HeroActor ha = h.getHero();
            // Resets every slot's hero to 1, the baseline that reapply also uses.
            ha.setRightNeighborMultiplier(1);
        }
        BattleManager.refreshHeroes();
    }

    @Override
    public void reapply() {
        for (HeroActor h : owner.getScreen().getHeroes().values()) {
            // Clearing first drops the bonus from a hero that is no longer adjacent after
            // positions change.
            h.setRightNeighborMultiplier(1);
            if(isNearby(h))
                h.setRightNeighborMultiplier(factor);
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
        // Level is the percentage gain over 1, e.g. 1.5 gives 50.
        return (int) (factor * 100 - 100);
    }
}
