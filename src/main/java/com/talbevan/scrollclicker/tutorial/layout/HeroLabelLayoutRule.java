package com.talbevan.scrollclicker.tutorial.layout;

import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.ui2.Listener;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

class HeroLabelLayoutRule implements Listener {
    final HeroShopTable controller;
    final HeroActor hero;
    final ScaledLabel label;
    final HeroSlot heroActor;

    HeroLabelLayoutRule(HeroShopTable controller, HeroActor hero,
                        ScaledLabel label, HeroSlot heroActor) {
        this.controller = controller;
        this.hero = hero;
        this.label = label;
        this.heroActor = heroActor;
    }

    @Override
    public void onUpdate() {
        // The label sits at 85% of the slot's width. For "hero_116" it is raised 17 units above
        // the slot's y instead of 1.
        if (hero.getHeroId().equals("hero_116")){
            label.setPosition(heroActor.getWidth() * 0.85f, heroActor.getY() + 17);
        }else {
            label.setPosition(heroActor.getWidth() * 0.85f, heroActor.getY() + 1);
        }
        // Visibility follows the hero's active state and is reapplied on every update.
        label.setVisible(hero.isActive());
    }
}
