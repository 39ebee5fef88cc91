/*
 * Contract for one hero's equipment upgrade; the implementations index per-level values at level -
 * 1, so levels start at 1.
 */
package com.talbevan.scrollclicker.upgrade;

import com.talbevan.scrollclicker.hero.HeroActor;

public interface Upgrade {

    String getId();

    void refund(int level);

    void attach(HeroActor owner);

    int getLevelCount();

    void apply(int level);

    UpgradeType getType();

    void buy(int level);

    void buyStep(int level);

    int getPercent(int level);
}
