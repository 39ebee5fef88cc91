/*
 * Plays a returning game through the fifth map's boss and the map changes after it. It checks
 * kills, the item count in the collected-items panel, the stage background and the saved map
 * number. Each test builds the game with GameHarness.returning on an edited saved world, then
 * reads the static BattleManager and Gameplay, where Gameplay.getCombo is the current map. The
 * helpers reach fixed child positions, so the tests depend on the layout of the game stage and the
 * item panel.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.crypto.JsonCrypto;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonWorld;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.monster.Monster;
import org.junit.jupiter.api.Test;

import static com.talbevan.scrollclicker.GameHarness.texts;
import static org.junit.jupiter.api.Assertions.*;

class MapTest {

    /**
     * The first child of the game stage's root is taken as the background image, and its region is
     * cast to AtlasRegion to read the atlas name; another child order or drawable kind makes a
     * cast throw.
     */
    static String background(GameScreen screen) {
        Image layer = (Image) screen.getGameStage().getRoot().getChildren().first();
        return ((AtlasRegion) ((TextureRegionDrawable) layer.getDrawable()).getRegion()).name;
    }

    /** The previous, current, next and (over next) green level buttons of the item panel. */
    static Actor levelButton(GameContext context, int index) {
        // The panel's last child holds the level buttons after two other children, so index 0 to 3
        // maps to children 2 to 5; index 3, the green next-level button, is child 5.
        return ((Group) context.getCollectedItemsPanel().getChildren().peek()).getChildren().get(2 + index);
    }

    @Test
    void theBossComesOnTheFifthMapAndItsWinOpensTheNextMapWithANewBackground() {
        // Map 5 is both current and highest, so it is not yet won; the first shop hero at level
        // 100 makes taps strong.
        GameHarness harness = GameHarness.returning(world -> {
            world.mapNumber = 5;
            world.maxMapNumber = 5;
            world.inShopHeroes.get(0).level = 100;
        });
        GameScreen screen = (GameScreen) harness.game.getScreen();
        GameContext context = screen.screenContext;
        Monster boss = context.getMonsters().get("monster_boss");
        assertTrue(texts(context.getCollectedItemsPanel()).contains(" 0 / 1 "), "one item, from the boss");

        // Each round taps and lets two frames pass; the 3000-round cap turns a boss that never
        // shows into a failed assertion instead of a hang.
        for (int i = 0; i < 3000 && !boss.isVisible(); i++) {
            BattleTest.tapTarget(harness);
            harness.frames(2);
        }
        assertEquals(11, BattleManager.getTotalKilledMonsters(), "the boss comes after ten kills");
        for (int i = 0; i < 3000 && !levelButton(context, 3).isVisible(); i++) {
            BattleTest.tapTarget(harness);
            harness.frames(2);
        }
        assertEquals(1, BattleManager.getTotalKilledBosses());
        assertTrue(texts(context.getCollectedItemsPanel()).contains(" 1 / 1 "));
        assertEquals("world_texture_100", background(screen));

        // The next button (index 2) and five seconds move to map 6, which shows world_texture_101
        // where map 5 showed world_texture_100.
        GameHarness.tap(levelButton(context, 2));
        harness.seconds(5);
        assertEquals(6, Gameplay.getCombo());
        assertEquals("world_texture_101", background(screen), "a new background every five maps");
        assertTrue(texts(context.getCollectedItemsPanel()).contains(" 0 / 7 "));
        assertEquals(6, JsonCrypto.decrypt(JsonWorld.class, GameHarness.savedText()).mapNumber, "saved on map change");

        // Map 5 is won now, so going back to it shows the task-completed text instead of an item
        // count.
        GameHarness.tap(levelButton(context, 0));
        harness.seconds(5);
        assertEquals(5, Gameplay.getCombo());
        assertEquals("world_texture_100", background(screen));
        assertTrue(texts(context.getCollectedItemsPanel()).contains(Localization.format("task_completed")));
        GameHarness.tap(levelButton(context, 2));
        harness.seconds(5);
        assertEquals(6, Gameplay.getCombo(), "a won map's next button leads on");
    }

    @Test
    void onAMapWonBeforeTheBossWaitsForTheTwentyFirstKill() {
        // A highest map of 6 marks map 5 as won before, so its boss waits for 21 kills instead of
        // 11.
        GameHarness harness = GameHarness.returning(world -> {
            world.mapNumber = 5;
            world.maxMapNumber = 6;
        });
        Monster boss = ((GameScreen) harness.game.getScreen()).screenContext.getMonsters().get("monster_boss");
        // Each tickMeter call counts one kill here, with no taps or frames between them.
        for (int kill = 0; kill < 20; kill++) {
            Gameplay.tickMeter();
        }
        assertFalse(boss.isVisible());
        Gameplay.tickMeter();
        assertTrue(boss.isVisible() && BattleManager.isPaused(), "the 21st kill sends the boss");
    }
}
