/*
 * Handles one hero slot's upgrade click. It upgrades through the shared HeroShopTable, then, while
 * a tutorial step is pending for one hero id, scans that hero's spell cells for one it can now
 * take to the next level and afford. When one is found, the slot's position is converted to stage
 * space in the caller's scratch vector, and the tutorial manager gets the owner before the step is
 * shown there.
 */
package com.talbevan.scrollclicker.tutorial.layout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;

/**
 * Upgrades the clicked hero slot, then may show tutorial step "step_11" for hero "hero_101".
 */
class UpgradeHeroListener extends ChangeListener {
    final HeroShopTable controller;
    final HeroSlot hero;
    /**
     * Held by reference, not copied, so other holders of the same vector see the converted point
     * after a qualifying click.
     */
    final Vector2 tmpPosition;

    UpgradeHeroListener(HeroShopTable controller, HeroSlot hero,
                      Vector2 tmpPosition) {
        this.controller = controller;
        this.hero = hero;
        this.tmpPosition = tmpPosition;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The upgrade runs before the check, so the level and gold tested below are the values
        // after this click.
        controller.upgradeHero(hero);
        // The rest runs only while "step_11" is not yet completed, and only for "hero_101".
        if (!controller.game.getTutorialManager().getCompletedSteps().get("step_11") && hero.getHero().getHeroId().equals("hero_101")) {
            HeroActor heroActor = hero.getHero();
            // show the tutorial step once the first affordable image spell appears
            for (SpellCell spellCell : heroActor.getSkillSlots().values()) {
                if (spellCell.getSpellData().getName().contains("spell_image") &&
                        heroActor.isActive() &&
                        heroActor.getLevel() >= UpgradeFormulas.unitsPerTier(spellCell.getLevel() + 1) &&
                        BattleManager.getGold() >= spellCell.getCost()) {
                    // tmpPosition is a shared scratch vector, and its old contents are overwritten
                    // here.
                    tmpPosition.x = hero.getX();
                    tmpPosition.y = hero.getY();
                    // getX and getY are in the parent's space, so converting through the parent,
                    // not the slot, yields the slot's own corner in stage coordinates.
                    hero.getParent().localToStageCoordinates(tmpPosition);
                    controller.game.getTutorialManager().setOwner(heroActor);
                    // Stage-space anchor for the step: a net 50 units right of and 155 units below
                    // the converted point.
                    controller.game.getTutorialManager().showStepAt(tmpPosition.x - 12 + 62, tmpPosition.y - 155, "step_11");
                    // The step is shown at most once per click, even if several spells qualify.
                    break;
                }
            }
        }
    }
}
