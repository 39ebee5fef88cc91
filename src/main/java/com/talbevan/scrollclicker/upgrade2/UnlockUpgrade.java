/*
 * Unlocks every spell in the owner's spell bar whose image name equals this upgrade's name, and
 * does so from both apply and applyAgain. It is not permanent and has no effect on revert or
 * reapply. It never reports anything in range and always reports level 0.
 */
package com.talbevan.scrollclicker.upgrade2;

import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.spellbar.Spell;

public class UnlockUpgrade implements Upgrade {
    private HeroActor owner;
    private String name;
    private double amount;

    public UnlockUpgrade(String name, double amount) {
        this.name = name;
        this.amount = amount;
    }

    @Override
    public void apply() {
        for(Spell s : owner.getScreen().getSpellBar().getSlots().values()){
            // Matching uses exact string equality against name. A name with no matching image
            // unlocks nothing, and several matching slots are all unlocked.
            if(s.getImageName().equals(name))
                s.setUnlocked(true);
        }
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
        for (Spell s : owner.getScreen().getSpellBar().getSlots().values()) {
            if(s.getImageName().equals(name))
                s.setUnlocked(true);
        }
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

    @Override
    public int getLevel() {
        return 0;
    }
}
