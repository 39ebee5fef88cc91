/*
 * Sums the displayed values of heroes whose centers lie within 125 units of the owner's center,
 * skipping any hero with id "hero_101". It passes factor times that sum to BattleManager as the
 * click-damage radius skill bonus. apply, reapply and tick all share this computation, and apply
 * and reapply also refresh heroes afterwards. revert sets the bonus back to 0 and refreshes.
 * setOwner must run before any method that reads owner.
 */
package com.talbevan.scrollclicker.upgrade2;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.hero.HeroActor;

/**
 * Permanent upgrade that sets the radius skill bonus from the displayed values of heroes near the
 * owner. tick recomputes it each time it runs.
 */
public class AreaScoreUpgrade implements Upgrade {
    private HeroActor owner;
    private double factor;
    private String name;
    private double amount;

    public AreaScoreUpgrade(double factor, String name, double amount) {
        this.factor = factor;
        this.name = name;
        this.amount = amount;
    }

    /**
     * Uses the Euclidean distance between the two actors' centers with a strict bound. Centers at
     * (0,0) and (100,75) are exactly 125 apart, so that target is not nearby.
     */
    private boolean isNearby(HeroActor target){
        float slotX = owner.getX() + owner.getWidth() / 2;
        float slotY = owner.getY() + owner.getHeight() / 2;
        float targetX = target.getX() + target.getWidth() / 2;
        float targetY = target.getY() + target.getHeight() / 2;
        return (Math.sqrt(Math.pow(targetX - slotX, 2) + Math.pow(targetY - slotY, 2)) < 125);
    }

    @Override
    public void apply() {
        double score = 0d;
        // If the owner is among these heroes, it sits at distance 0 and counts toward the score
        // unless its id is the excluded one.
        for(HeroActor h : owner.getScreen().getHeroes().values()){
            if(!h.getHeroId().equals("hero_101") && isNearby(h)){
                score += h.getDisplayedValue();
            }
        }
        // With factor 0.5 and nearby displayed values 10 and 30, the score is 40 and the bonus
        // passed is 20.
        BattleManager.setClickDamageRadiusSkillBonus(factor * score);
        BattleManager.refreshHeroes();
    }

    @Override
    public void setOwner(HeroActor owner) {
        this.owner = owner;
    }

    @Override
    public boolean isInRange(ClickCircle slot, ClickCircle target) {
        float slotX = slot.getX() + slot.getWidth() / 2;
        float slotY = slot.getY() + slot.getHeight() / 2;
        float targetX = target.getX() + target.getWidth() / 2;
        float targetY = target.getY() + target.getHeight() / 2;
        return (Math.sqrt(Math.pow(targetX - slotX, 2) + Math.pow(targetY - slotY, 2)) < 125);
    }

    @Override
    public void applyAgain() {

    }

    @Override
    public void revert() {
        BattleManager.setClickDamageRadiusSkillBonus(0);
        BattleManager.refreshHeroes();
    }

    @Override
    public void reapply() {
        double score = 0d;
        for(HeroActor h : owner.getScreen().getHeroes().values()){
            if(!h.getHeroId().equals("hero_101") && isNearby(h)){
                score += h.getDisplayedValue();
            }
        }
        BattleManager.setClickDamageRadiusSkillBonus(factor * score);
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
        double score = 0d;
        for(HeroActor h : owner.getScreen().getHeroes().values()){
            if(!h.getHeroId().equals("hero_101") && isNearby(h)){
                score += h.getDisplayedValue();
            }
        }
        // Unlike apply and reapply, this does not call refreshHeroes after setting the bonus.
        BattleManager.setClickDamageRadiusSkillBonus(factor * score);
    }

    @Override
    public int getLevel() {
        // Casting truncates factor scaled by 100, so factor 0.25 reports level 25.
        return (int) (factor * 100);
    }
}
