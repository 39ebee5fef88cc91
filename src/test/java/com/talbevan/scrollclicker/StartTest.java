/*
 * Starts a fresh game through GameHarness and checks that it lands on the world screen in mode 1
 * on combo 1. Three seconds later, a hero and a visible monster must stand on that screen's stage.
 */
package com.talbevan.scrollclicker;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.monster.Monster;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.screen.GameScreen;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class StartTest {

    @Test
    void loadsThenShowsTheWorldWithMapOneHeroesAndMonsters() {
        GameHarness harness = GameHarness.started();
        assertInstanceOf(GameScreen.class, harness.game.getScreen());
        assertEquals(1, ScrollClickerGame.currentMode);
        assertEquals(1, (int) Gameplay.getCombo());
        // Heroes and monsters need some play time to appear, so three seconds run before they are
        // looked for.
        harness.seconds(3);
        assertNotNull(BattleManager.getHero());
        GameScreen world = (GameScreen) harness.game.getScreen();
        assertTrue(world.getStage().getActors().select(a -> a instanceof Monster && a.isVisible()).iterator().hasNext());
        assertSame(world.getStage(), BattleManager.getHero().getStage());
    }
}
