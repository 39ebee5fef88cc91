/*
 * Keeps a label beside a hero slot on every onUpdate and shows it only while the hero is active.
 */
package com.talbevan.scrollclicker.tutorial.layout;

import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.ui2.Listener;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

class HeroLabelLayoutRule implements Listener {
    final HeroShopTable controller;
    final HeroActor hero;
    final ScaledLabel label;
    final HeroSlot slot;

    HeroLabelLayoutRule(HeroShopTable controller, HeroActor hero,
                        ScaledLabel label, HeroSlot slot) {
        this.controller = controller;
        this.hero = hero;
        this.label = label;
        this.slot = slot;
    }

    @Override
    public void onUpdate() {
        // The hero with id hero_116 sits 17 units above the slot's y and any other id 1 unit; x is
        // 85 percent of the slot's width, so a 200-wide slot gives x 170.
        if (hero.getHeroId().equals("hero_116")){
            label.setPosition(slot.getWidth() * 0.85f, slot.getY() + 17);
        }else {
            label.setPosition(slot.getWidth() * 0.85f, slot.getY() + 1);
        }
        // Visibility is reset on each call, so the label hides as soon as the hero stops being
        // active.
        label.setVisible(hero.isActive());
    }
}
