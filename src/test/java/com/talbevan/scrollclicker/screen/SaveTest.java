/*
 * Checks that game state survives a pause and a restart, and that loading falls back to a backup
 * when the main save cannot be read. Saves are libGDX Preferences: "saves" holds the encrypted
 * world under "json_world", and "extra_saves" holds the backup under the same key. The first test
 * plays until it has gold, writes the save by pausing and starts a new harness from that text. The
 * second writes saves by hand with JsonCrypto, calls SaveGameHelper.load directly and reads
 * getWorld.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.desktop.DesktopPlatform;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.crypto.JsonCrypto;
import com.talbevan.scrollclicker.helpers.SaveGameHelper;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonWorld;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.Gameplay;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static com.talbevan.scrollclicker.GameHarness.texts;
import static org.junit.jupiter.api.Assertions.*;

class SaveTest {

    @Test
    void aPausedGameIsSavedAndTheNextStartGoesOnFromIt() {
        GameHarness first = GameHarness.returning(world -> {
            world.inShopHeroes.get(0).level = 10;
            // Step 4 is marked open in the world, to check below that an open step survives the
            // round trip.
            world.tutorial.steps.stream().filter(step -> step.name.equals("step_4")).forEach(step -> step.completed = false);
        });
        // Taps until gold reaches 2, at most 300 times.
        for (int taps = 0; taps < 300 && BattleManager.getGold() < 2; taps++) {
            BattleTest.tapTarget(first);
            first.frames(3);
        }
        double gold = BattleManager.getGold();
        double clicks = BattleManager.getTotalClicks();
        double kills = BattleManager.getTotalKilledMonsters();
        // Pause writes the save and resume reads it again, so SaveGameHelper's world must hold the
        // gold just reached.
        first.game.pause();
        first.game.resume();
        assertEquals(gold, SaveGameHelper.getWorld().gold, "resume loads the save again");

        // A second game is started from the saved text and must show the same gold, clicks, kills
        // and hero level.
        GameHarness next = GameHarness.startedOn(GameHarness.savedText());
        assertEquals(gold, BattleManager.getGold());
        assertEquals(clicks, BattleManager.getTotalClicks());
        assertEquals(kills, BattleManager.getTotalKilledMonsters());
        assertEquals(10, BattleTest.context(next).getHeroes().get("hero_101").getLevel());
        assertTrue(texts(BattleTest.context(next).getTopPanel()).contains(NumberFormatter.format(gold) + "|"));
        // Loading a good save copies it into the backup preferences.
        assertEquals(GameHarness.savedText(), Gdx.app.getPreferences("extra_saves").getString("json_world"),
                "a save that loads becomes the backup");
        Map<String, Boolean> steps = BattleTest.context(next).getTutorialManager().getCompletedSteps();
        // Thirteen tutorial steps come back, with step 4 the only open one, and step 1's hint does
        // not show again.
        assertEquals(13, steps.size());
        assertEquals(Set.of("step_4"), steps.keySet().stream().filter(step -> !steps.get(step)).collect(Collectors.toSet()));
        assertFalse(TutorialTest.showing((GameScreen) next.game.getScreen(), "step_1"));
    }

    @Test
    void aCorruptSaveFallsBackToTheBackupAndWithoutOneTheGameStartsAnew() {
        // The harness is only built, not started: this test works on the preferences and
        // SaveGameHelper alone.
        new GameHarness(new DesktopPlatform());
        Preferences saves = Gdx.app.getPreferences("saves");
        Preferences backup = Gdx.app.getPreferences("extra_saves");
        JsonWorld world = new JsonWorld();
        world.mapNumber = 7;
        world.gold = 4321;
        String good = JsonCrypto.encrypt(world);
        saves.putString("json_world", good).flush();
        SaveGameHelper.load();
        assertEquals(7, SaveGameHelper.getWorld().mapNumber);

        // Renaming a key inside the stored text makes load take the backup's world, gold 4321, and
        // the backup keeps the good text.
        saves.putString("json_world", good.replace("\"gold\"", "\"gxld\"")).flush();
        SaveGameHelper.load();
        assertEquals(4321, SaveGameHelper.getWorld().gold, "a save with a damaged key gives way to the backup");
        assertEquals(good, backup.getString("json_world"), "and does not replace it");

        world.mapNumber = 8;
        String newer = JsonCrypto.encrypt(world);
        // Half of a newer save for map 8 is stored; it does not load, so the backup's map 7 comes
        // back.
        saves.putString("json_world", newer.substring(0, newer.length() / 2)).flush();
        SaveGameHelper.load();
        assertEquals(7, SaveGameHelper.getWorld().mapNumber, "the cut save gives way to the backup");

        // With the backup unreadable too, getWorld is null, and a harness started on "{" begins a
        // fresh game on map 1.
        backup.putString("json_world", "[]").flush();
        SaveGameHelper.load();
        assertNull(SaveGameHelper.getWorld());
        GameHarness.startedOn("{");
        assertEquals(1, Gameplay.getCombo(), "a fresh game on map 1");
    }
}
