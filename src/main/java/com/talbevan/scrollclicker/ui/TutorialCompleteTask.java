/*
 * Runnable holding a click circle. When run, it refreshes hero z-order from the circle's context,
 * has the battle select a hero, and retriggers every hero's selected skill in that context.
 */
package com.talbevan.scrollclicker.ui;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroLayout;

class TutorialCompleteTask implements Runnable {
    final ClickCircle circle;

    TutorialCompleteTask(ClickCircle circle) {
        this.circle = circle;
    }

    @Override
    public void run() {
        HeroLayout.reassignZIndex(circle.context);
        BattleManager.selectHero();

        for (HeroActor heroActor : circle.context.getHeroes().values()) {
            heroActor.triggerSelectedSkill();
        }
    }
}
