/*
 * Runs when the side panel's opening slide ends: marks the panel open, then places tutorial hints
 * next to hero slots. Step 7 shows while it is incomplete, step 9 once step 8 is done and 9 is
 * not, and step 11 once step 9 is done and 11 is not. Each hint converts a slot's position from
 * its parent's coordinates to stage coordinates in place, then offsets it.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.math.Vector2;
import com.talbevan.scrollclicker.balance.Position2;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;

class ShowPanelTask implements Runnable
{
    final GameScreen screen;
    
    ShowPanelTask(final GameScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void run() {
        // panelOpen only turns true here, so WorldInputListener cannot close the panel while it is
        // still sliding in.
        this.screen.panelOpen = true;
        if (!this.screen.screenContext.getTutorialManager().getCompletedSteps().get("step_7")) {
            // getHeroSlots must hold "hero_101", and "hero_102" too once step 9 is due.
            final HeroSlot heroSlot = this.screen.screenContext.getHeroSlots().get("hero_101");
            final Vector2 vector2 = new Position2(heroSlot.getX(), heroSlot.getY());
            heroSlot.getParent().localToStageCoordinates(vector2);
            // Example: a slot at (10, 200) in a parent at stage (440, 0) with no transform → (450,
            // 200) → hint at (693, 115).
            this.screen.screenContext.getTutorialManager().showStepAt(vector2.x - 12.0f + 255.0f, vector2.y - 85.0f, "step_7");
        }
        if (!this.screen.screenContext.getTutorialManager().getCompletedSteps().get("step_9") && this.screen.screenContext.getTutorialManager().getCompletedSteps().get("step_8")) {
            final HeroSlot heroSlot2 = this.screen.screenContext.getHeroSlots().get("hero_102");
            final Vector2 vector3 = new Position2(heroSlot2.getX(), heroSlot2.getY());
            heroSlot2.getParent().localToStageCoordinates(vector3);
            this.screen.screenContext.getTutorialManager().showStepAt(vector3.x - 12.0f + 255.0f, vector3.y - 85.0f, "step_9");
        }
        if (!this.screen.screenContext.getTutorialManager().getCompletedSteps().get("step_11") && this.screen.screenContext.getTutorialManager().getCompletedSteps().get("step_9")) {
            final HeroSlot heroSlot3 = this.screen.screenContext.getHeroSlots().get("hero_101");
            final HeroActor hero = heroSlot3.getHero();
            for (final SpellCell spellCell : hero.getSkillSlots().values()) {
                // A cell qualifies when it is a "spell_image" cell, the hero is active, the cell
                // is not selected, the hero level reaches unitsPerTier(next cell level) and gold
                // covers the cost. Example: a level-0 cell needs hero level 10. showStepAt runs once
                // for each qualifying cell.
                if (spellCell.getSpellData().getName().contains("spell_image") && hero.isActive() && !spellCell.isSelected() && hero.getLevel() >= UpgradeFormulas.unitsPerTier(spellCell.getLevel() + 1) && BattleManager.getGold() >= spellCell.getCost()) {
                    final Vector2 vector4 = new Position2(heroSlot3.getX(), heroSlot3.getY());
                    heroSlot3.getParent().localToStageCoordinates(vector4);
                    // The hero is set as the step's owner before the hint appears.
                    this.screen.screenContext.getTutorialManager().setOwner(hero);
                    this.screen.screenContext.getTutorialManager().showStepAt(vector4.x - 12.0f + 62.0f, vector4.y - 155.0f, "step_11");
                }
            }
        }
    }
}
