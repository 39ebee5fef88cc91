/*
 * Raises the combo by one and rebuilds battle state for it: gold map, world change, upgrade
 * levels, fallen heroes, DPS label visibility, DPS and hero selection. Every step after addCombo
 * reads the raised combo. PreviousWorldRunnable and ReloadWorldRunnable run the same steps.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroLayout;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.Gameplay;

import java.util.LinkedList;

class NextWorldRunnable implements Runnable {

    final GameScreen screen;

    NextWorldRunnable(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // The gold map takes the combo before it is incremented. With combo 3, the gold map gets
        // 3, the combo becomes 4, and the world moves from 4 to 3.
        Gameplay.setGoldMap(Gameplay.getCombo());
        Gameplay.addCombo();

        // World and Coins
        GameScreen.applyWorldChange(screen, Gameplay.getCombo(), Gameplay.getCombo() - 1);

        // Upgrades
        screen.screenContext.getCollectedItemsPanel().updateLevels();
        // Heroes restore
        LinkedList<HeroSlot> fallenSlots = Gameplay.getFallenSlots();

        // Every queued slot is healed and re-placed. The list is cleared after the loop, because
        // removing inside a for-each would throw ConcurrentModificationException.
        for (HeroSlot slot : fallenSlots) {
            // Health is reset before the hero is placed, so it returns at full health.
            slot.getHero().resetHealth();
            slot.placeHeroInTarget();
            // Runs once per slot, so with three fallen slots the z-order is rebuilt three times;
            // an empty list skips it.
            HeroLayout.reassignZIndex(screen.screenContext);
        }
        fallenSlots.clear();
        // Hero actors follow the scroll pane: shown at alpha 1, or hidden at alpha 0.
        boolean visible = screen.screenContext.getScrollPane().isVisible();
        // Covers every hero in the context map, not only the revived ones.
        for (HeroActor heroActor : screen.screenContext.getHeroes().values()) {
            heroActor.getDpsLabel().setVisible(visible);

            // Actions.alpha with no duration takes effect on the next stage act.
            heroActor.getDpsLabel().addAction(Actions.alpha(visible ? 1 : 0));
        }

        // Same as ReloadWorldRunnable except for this call, which notifies; that class uses
        // recalcDps.
        BattleManager.recalcDpsAndNotify();
        // Hero selection is the last step, after the slots are re-placed and DPS is recomputed.
        BattleManager.selectHero();
    }
}
