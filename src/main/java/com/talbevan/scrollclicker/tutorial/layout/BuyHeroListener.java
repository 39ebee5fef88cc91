/*
 * Change listener for a hero buy control in the hero shop. On each change it may schedule the
 * step_13 tutorial hint on the bought hero, then always calls owner.promoteHero with the hero and
 * the two groups captured at construction.
 */
package com.talbevan.scrollclicker.tutorial.layout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.talbevan.scrollclicker.hero.HeroSlot;

class BuyHeroListener extends ChangeListener {
    final HeroShopTable owner;
    final HeroSlot hero;
    /**
     * Not read in changed; StepHintTask receives the whole listener and so can reach this field
     * and the others.
     */
    final Vector2 tmpPosition;
    final Group group;
    final Group panel;
    BuyHeroListener(HeroShopTable owner, HeroSlot hero, Vector2 tmpPosition, Group group, Group panel) {
        this.owner = owner; this.hero = hero; this.tmpPosition = tmpPosition; this.group = group; this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The hint is shown only with exactly 9 heroes and step_13 not yet complete. A missing
        // step_13 entry makes the unboxing throw. The 0.6 s delay runs on the hero actor, so the
        // hint reads the hero's position after promoteHero has rebuilt and scrolled the table.
        if (owner.game.getHeroes().size() == 9 && !owner.game.getTutorialManager().getCompletedSteps().get("step_13")) {
            // With 8 or 10 heroes the hint is skipped, and once step_13 is true it is skipped as
            // well.
            hero.addAction(Actions.sequence(
                    Actions.delay(0.6f),
                    Actions.run(new StepHintTask(this))
            ));
        }

        // Runs on every change event, whether or not the hint was scheduled.
        owner.promoteHero(hero, group, panel);
    }
}
