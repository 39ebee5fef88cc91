/*
 * Contract shared by all the upgrades: binding an owner, apply, revert and reapply steps, per-tick
 * work, a range test between two ClickCircles, and queries for name, amount, permanence and level.
 */
package com.talbevan.scrollclicker.upgrade2;

import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.hero.HeroActor;

public interface Upgrade {
    void apply();
    void setOwner(HeroActor owner);
    boolean isInRange(ClickCircle slot, ClickCircle target);
    void applyAgain();
    void revert();
    void reapply();
    String getName();
    double getAmount();
    boolean isPermanent();
    void tick();
    int getLevel();
}
