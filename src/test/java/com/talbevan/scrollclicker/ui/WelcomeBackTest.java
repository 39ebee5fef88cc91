/*
 * Tests the offline gold that the welcome popup offers and credits. Clock shifts the platform's
 * start time forward by the static away, so a test fakes time spent away by setting away before a
 * restart or a resume. playAndLeave resets away to 0, starts a harness on a Clock and completes
 * tutorial step "step_1". The first test pauses, restarts from the saved text one hour later and
 * collects the offer. The second pauses and resumes a single game, checking zero time away, which
 * gold map is used, that the exit button also credits the gold, and a clock set back.
 */
package com.talbevan.scrollclicker.ui;

import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;
import com.talbevan.scrollclicker.desktop.DesktopPlatform;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.Gameplay;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WelcomeBackTest {
    /**
     * Static so that Clock can read it, which also makes it shared between tests; playAndLeave
     * sets it back to 0.
     */
    static long away;

    /** This machine's clock, moved on by away. */
    static class Clock extends DesktopPlatform {
        public long getStartTime() {
            return System.currentTimeMillis() + away;
        }
    }

    static GameHarness playAndLeave() {
        // Reset first, since a previous test may have left a non-zero value.
        away = 0;
        GameHarness harness = new GameHarness(new Clock());
        harness.start();
        BattleManager.getHero().getScreen().getTutorialManager().completeStep("step_1");
        return harness;
    }

    @Test
    void offersTheGoldEarnedWhileAwayOnStartAndTakesIt() {
        playAndLeave().game.pause();
        // One hour in milliseconds.
        away = 60 * 60 * 1000;
        GameHarness harness = GameHarness.startedOn(GameHarness.savedText(), new Clock());
        WelcomePopup popup = BattleManager.getHero().getScreen().getWelcomePopup();
        assertTrue(popup.isVisible());
        // 60 minutes × 15 = 900, so this matches the formula in the second test with a ticks
        // factor of 1 for the fresh game's map.
        assertTrue(GameHarness.texts(popup).contains("|900|"));

        GameHarness.change(popup.collectButton.getChild(0));
        // One frame is run before the popup is expected to be hidden.
        harness.frames(1);
        assertFalse(popup.isVisible());
        // Gold starts at 0 in the fresh game, so both the current gold and the lifetime gold
        // become exactly the collected 900.
        assertEquals(900, BattleManager.getGold());
        assertEquals(900, BattleManager.getGoldFromBeginning());
        assertTrue(GameHarness.texts(BattleManager.getHero().getScreen().getTopPanel()).contains("|900|"));
    }

    @Test
    void offlineGoldFollowsTheTimeAwayAndTheSavedGoldMap() {
        GameHarness harness = playAndLeave();
        WelcomePopup popup = BattleManager.getHero().getScreen().getWelcomePopup();
        // back at once: nothing to offer
        harness.game.pause();
        // Resuming straight after pausing with away at 0 leaves no time away, so no popup is
        // expected.
        harness.game.resume();
        assertFalse(popup.isVisible());

        // 90 s away after reaching map 3: 1.5 min x 15 x ticks of map 3, rounded down
        Gameplay.setGoldMap(3);
        // The pause happens while the gold map is 3.
        harness.game.pause();
        // The map is set back to 1 only after the pause, so the popup and the assertion below show
        // that the resume uses the value recorded at the pause (3) rather than the current one.
        Gameplay.setGoldMap(1);
        // 90 000 ms is 1.5 minutes, giving 1.5 × 15 = 22.5 times ticksForLevel(3) before rounding
        // down.
        away = 90 * 1000;
        harness.game.resume();
        double expected = Math.floor(1.5 * 15 * UpgradeFormulas.ticksForLevel(3));
        assertTrue(popup.isVisible());
        assertEquals(expected, popup.offlineGold);
        assertEquals(3, Gameplay.getGoldMap());
        // the exit credits it too
        GameHarness.change(popup.exitButton.getChild(0));
        // No frame is run here, so the exit is expected to hide the popup and credit the gold at
        // once.
        assertFalse(popup.isVisible());
        // Gold was 0 before this, so the credited amount equals the offer exactly.
        assertEquals(expected, BattleManager.getGold());

        // a clock set back before the save earns nothing
        away = -60 * 1000;
        // loadGold is called directly with the start time one minute before the save; a negative
        // time away is expected to yield 0.
        assertEquals(0, Gameplay.loadGold());
    }
}
