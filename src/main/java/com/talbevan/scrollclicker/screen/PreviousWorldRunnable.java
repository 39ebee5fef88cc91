/*
 * Lowers the combo by one and rebuilds battle state for the new value, in the same order of steps
 * as NextWorldRunnable. The one change in order is that removeCombo comes before setGoldMap, so
 * unlike the forward case the gold map gets the combo after the change.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroLayout;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.Gameplay;

import java.util.LinkedList;

class PreviousWorldRunnable implements Runnable {

    final GameScreen screen;

    PreviousWorldRunnable(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // The combo is decremented first, so every later step uses the new value. From 4, the gold
        // map gets 3 and the world moves from 3 to 4.
        Gameplay.removeCombo();
        Gameplay.setGoldMap(Gameplay.getCombo());
        //World and Coins

        GameScreen.applyWorldChange(screen, Gameplay.getCombo(), Gameplay.getCombo() + 1);

        // Upgrades
        screen.screenContext.getCollectedItemsPanel().updateLevels();

        // Heroes restore
        LinkedList<HeroSlot> fallenSlots = Gameplay.getFallenSlots();

        // Every queued slot is healed and re-placed. Clearing comes after the loop, since removing
        // during iteration would throw ConcurrentModificationException.
        for (HeroSlot slot : fallenSlots) {
            // Health is reset first, so the re-placed hero starts at full health.
            slot.getHero().resetHealth();
            slot.placeHeroInTarget();
            // Called inside the loop, once per revived slot; with no fallen slots the z-order is
            // left as it was.
            HeroLayout.reassignZIndex(screen.screenContext);
        }
        fallenSlots.clear();
        // Hero actors follow the scroll pane's visibility, and alpha is set to match: 1 when
        // shown, 0 when hidden.
        boolean visible = screen.screenContext.getScrollPane().isVisible();
        // Every hero's DPS label is synced, including heroes that did not fall.
        for (HeroActor heroActor : screen.screenContext.getHeroes().values()) {

            heroActor.getDpsLabel().setVisible(visible);

            // alpha with no duration is applied on the next act, matching the visibility just set.
            heroActor.getDpsLabel().addAction(Actions.alpha(visible ? 1 : 0));
        }

        // Recalculates DPS with notification, like NextWorldRunnable.
        BattleManager.recalcDpsAndNotify();
        // selectHero runs only after revival and the DPS recalculation are done.
        BattleManager.selectHero();

    }
}
