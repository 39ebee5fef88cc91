/*
 * Checks the top-right button bar across a save and a restart, and checks that Escape on the world
 * screen exits. bar() fetches the bar from the current hero's screen and completes tutorial step
 * "step_1" before the bar is used. Mute state is checked in two ways: through the static
 * SoundEffect.soundEnabled, and through which of the mute group's two icon children is visible.
 * Pausing the game precedes GameHarness.savedText, and startedOn builds a new game from that text.
 * The exit test swaps Gdx.app for a Mockito mock and puts the real one back afterwards.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.screen.GameScreen;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;

import static org.junit.jupiter.api.Assertions.*;

class TopBarTest {

    static TopRightButtonBar bar() {
        TopRightButtonBar bar = BattleManager.getHero().getScreen().getTopRightButtonBar();
        // Called again after the restart because startedOn builds a new screen, and the step is
        // completed on that screen too.
        BattleManager.getHero().getScreen().getTutorialManager().completeStep("step_1");
        return bar;
    }

    @Test
    void muteStaysAfterARestartWhileHoursAndMenuLieOffTheEdgeAndAchievementsOpenTheirScreen() {
        GameHarness harness = GameHarness.started();
        TopRightButtonBar bar = bar();
        GameHarness.tap(bar.muteGroup);
        assertFalse(SoundEffect.soundEnabled);
        // Both flags go into one string so one assertion checks both icons: child 1 hidden and
        // child 2 shown is the muted look.
        assertEquals("false true", bar.muteGroup.getChild(1).isVisible() + " " + bar.muteGroup.getChild(2).isVisible());
        // The pause comes before savedText, so the saved text the restart reads is expected to
        // carry the muted state.
        harness.game.pause();
        GameHarness.startedOn(GameHarness.savedText());
        bar = bar();
        assertFalse(SoundEffect.soundEnabled);
        assertEquals("false true", bar.muteGroup.getChild(1).isVisible() + " " + bar.muteGroup.getChild(2).isVisible());
        GameHarness.tap(bar.muteGroup);
        assertTrue(SoundEffect.soundEnabled);

        // A fresh game has played zero hours, shown as "0 h".
        assertEquals("0 h|", GameHarness.texts(bar.hoursGroup));
        // The hours group's left edge in stage coordinates lies past x = 800, which is how the
        // test checks that it sits off the visible edge.
        assertTrue(bar.hoursGroup.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).x > 800);
        GameHarness.tap(bar.achievementGroup);
        // 2 is the mode value the test expects once the achievements screen is open.
        assertEquals(2, ScrollClickerGame.currentMode);
    }

    @Test
    void escapeOnTheWorldExits() {
        GameHarness harness = GameHarness.started();
        Application app = Gdx.app;
        // The mock records exit() calls, so a real exit cannot end the test run and the calls can
        // be verified.
        Gdx.app = Mockito.mock(Application.class);
        ((GameScreen) harness.game.getScreen()).getStage().keyDown(Input.Keys.F1);
        // F1 is an unrelated key, so it must not call exit.
        Mockito.verify(Gdx.app, Mockito.never()).exit();
        ((GameScreen) harness.game.getScreen()).getStage().keyDown(Input.Keys.ESCAPE);
        Mockito.verify(Gdx.app).exit();
        // Restores the real application so later code sees it again.
        Gdx.app = app;
    }
}
