/*
 * Rebuilds battle state for the current combo without changing it: gold map, world change, upgrade
 * levels, fallen heroes, DPS label visibility, DPS and hero selection. It passes combo minus one
 * as the second world, the same arguments NextWorldRunnable passes after raising the combo.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroLayout;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.Gameplay;

import java.util.LinkedList;

class ReloadWorldRunnable implements Runnable {

    final GameScreen screen;

    ReloadWorldRunnable(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Unlike NextWorldRunnable, the combo is not changed here. With combo 4, the world moves
        // from 4 to 3.
        Gameplay.setGoldMap(Gameplay.getCombo());
        // World and Coins
        GameScreen.applyWorldChange(screen, Gameplay.getCombo(), Gameplay.getCombo() - 1);

        // Upgrades
        screen.screenContext.getCollectedItemsPanel().updateLevels();

        // Heroes restore
        LinkedList<HeroSlot> fallenSlots = Gameplay.getFallenSlots();

        // Slots are healed and re-placed. The list is cleared only after the loop, because
        // removing while iterating throws ConcurrentModificationException.
        for (HeroSlot slot : fallenSlots) {
            // Health is reset before placement, so revived heroes return at full health.
            slot.getHero().resetHealth();
            slot.placeHeroInTarget();
            // Runs once per slot, so the z-order work grows with the number of fallen heroes.
            HeroLayout.reassignZIndex(screen.screenContext);
        }
        fallenSlots.clear();

        // Hero actors match the scroll pane: visible at alpha 1, hidden at alpha 0.
        boolean visible = screen.screenContext.getScrollPane().isVisible();
        // Syncs the DPS label of every hero in the map, fallen or not.
        for (HeroActor heroActor : screen.screenContext.getHeroes().values()) {

            heroActor.getDpsLabel().setVisible(visible);
            // An instant alpha action, applied on the next act.
            heroActor.getDpsLabel().addAction(Actions.alpha(visible ? 1 : 0));
        }

        // recalcDps here, where the other runnables use recalcDpsAndNotify.
        BattleManager.recalcDps();
        // Runs after DPS is recalculated, as the final step.
        BattleManager.selectHero();

    }
}
