/*
 * Keeps a label just left of a container, lined up with a hero slot, on every onUpdate, and shows
 * it only while the hero is active.
 */
package com.talbevan.scrollclicker.tutorial.layout;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.ui2.Listener;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

class SideLabelLayoutRule implements Listener {
    final HeroShopTable controller;
    final HeroActor hero;
    final ScaledLabel label;
    final Group container;
    final HeroSlot slot;

    SideLabelLayoutRule(HeroShopTable controller, HeroActor hero,
                        ScaledLabel label, Group container, HeroSlot slot) {
        this.controller = controller;
        this.hero = hero;
        this.label = label;
        this.container = container;
        this.slot = slot;
    }

    @Override
    public void onUpdate() {
        // The label's right edge sits 5 units left of the container's x; a label 60 wide with the
        // container at x 100 gets x 35, and hero_116 is raised 17 above the slot's y while every
        // other hero gets 1.
        if (hero.getHeroId().equals("hero_116")){
            label.setPosition(container.getX() - label.getWidth() - 5,slot.getY() + 17);
        }else {
            label.setPosition(container.getX() - label.getWidth() - 5,slot.getY() + 1);
        }

        // Set on each call, so visibility always follows the hero's current active state.
        label.setVisible(hero.isActive());
    }
}
