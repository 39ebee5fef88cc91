/*
 * Touch handler for one SpellCell that either buys the spell or shows its info popup. A press on
 * an active hero's cell buys the spell if it is not yet selected, the hero's level reaches
 * unitsPerTier(level + 1) and gold covers the cost. Otherwise, and always for an inactive hero, a
 * tooltip anchored at the hero's pool slot is shown.
 */
package com.talbevan.scrollclicker.spell;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.ui.InfoPopup;

class SpellCellListener extends InputListener {

    final SpellCell spellCell;

    SpellCellListener(SpellCell spellCell) {
        this.spellCell = spellCell;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Set for the whole press so TouchDownListener leaves the info popup open; touchUp clears
        // it.
        InfoPopup.setPopupOpen(true);
        double gold = BattleManager.getGold();
        if (spellCell.hero.isActive()) {
            if (spellCell.selected ||
                    spellCell.hero.getLevel() < UpgradeFormulas.unitsPerTier(spellCell.level + 1) ||
                    gold < spellCell.getCost()) {

                spellCell.showTooltipFor(spellCell.getHero().findHeroInPool());

                // Only the tooltip paths mark the event handled; a purchase leaves it unhandled.
                event.handle();
            } else {
                spellCell.purchase(gold);
            }
        } else {
            spellCell.showTooltipFor(spellCell.getHero().findHeroInPool());
            event.handle();
        }

        // Returning true claims the pointer, so touchUp comes back here and clears the popup flag.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        InfoPopup.setPopupOpen(false);

    }
}
