/*
 * Checks hero skills: a skill cell's info popup, the gold and level a purchase needs, and what
 * each skill kind does to heroes and the battle. The second test places eight bought heroes at
 * fixed queue places and learns one skill of each kind in turn. It compares displayed values with
 * those read before, so each expectation builds on the skills learned above it. The field ctx is
 * shared by the tests and the dps and learn helpers, and must be set before either helper runs.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonHero;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.tutorial.layout.HealthBar;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SkillTest {
    GameContext ctx;

    @Test
    void showsASkillsInfoAndLearnsItWhenLevelAndGoldAllow() {
        GameHarness harness = GameHarness.returning(world -> {
            world.gold = 99;
            world.inShopHeroes.get(0).level = 10;
        });
        ctx = ((GameScreen) harness.game.getScreen()).screenContext;
        GameHarness.tap(ctx.getHeroButtonImage());
        harness.seconds(1);
        HeroActor squire = ctx.getHeroes().get("hero_101");

        // The squire's Skill1 needs hero level 25, above the 10 set here, so the tap only opens
        // its info popup and leaves it unlearned.
        GameHarness.tap(squire.getSkillSlots().get("Skill1"));
        assertTrue(ctx.getInfoPopup().isVisible());
        assertTrue(GameHarness.texts(ctx.getInfoPopup()).contains("|+100% tap damage.|Requirements:|Hero level: 25|"));
        // the menu's corner is the slot's top right corner, 8 in from its edge
        Actor slot = ctx.getHeroSlots().get("hero_101");
        // The popup's x equals the stage x of the point 8 in from the right edge of the squire's
        // shop slot, within 0.01.
        assertEquals(slot.localToStageCoordinates(new Vector2(slot.getWidth() - 8, 0)).x, ctx.getInfoPopup().getX(), 0.01);
        assertFalse(squire.getSkillSlots().get("Skill1").isSelected());
        GameHarness.tap(ctx.getInfoPopup());
        assertFalse(ctx.getInfoPopup().isVisible());

        SpellCell autoStrike = squire.getSkillSlots().get("Skill0");
        // Auto Strike costs 100: at 99 gold the tap changes nothing. At exactly 100 it is learned,
        // gold falls to 0 and the spell bar's first slot unlocks.
        GameHarness.tap(autoStrike);
        assertFalse(autoStrike.isSelected(), "99 gold is short of its 100");
        assertEquals(99, BattleManager.getGold());
        BattleManager.setGold(100);
        GameHarness.tap(autoStrike);
        assertTrue(autoStrike.isSelected());
        assertEquals(0, BattleManager.getGold());
        assertTrue(ctx.getSpellBar().getSlots().values().iterator().next().isUnlocked());
    }

    double dps(String id) {
        // The hero's displayed value is the number every skill assertion below compares.
        return ctx.getHeroes().get(id).getDisplayedValue();
    }

    /** A tap on the skill's cell with gold enough; the hero's level allows each of its skills. */
    void learn(String id, String skill) {
        // Gold is set high enough that no price stops the purchase. touchDown and touchUp are
        // fired on the cell's centre with no frame between them, so the skill is learned at once.
        BattleManager.setGold(1e15);
        SpellCell cell = ctx.getHeroes().get(id).getSkillSlots().get(skill);
        Vector2 at = cell.localToStageCoordinates(new Vector2(cell.getWidth() / 2, cell.getHeight() / 2));
        PlacingTest.fire(cell, InputEvent.Type.touchDown, at);
        PlacingTest.fire(cell, InputEvent.Type.touchUp, at);
        assertTrue(cell.isSelected(), id + " " + skill);
    }

    @Test
    void eachSkillKindChangesItsNumber() {
        // Columns x = 0: 101 102 103, x = 80: 104 110 107, x = 160: 105 111, x = 240: 106.
        String[][] team = {{"hero_102", "8"}, {"hero_103", "3"}, {"hero_104", "7"}, {"hero_110", "5"},
                {"hero_105", "4"}, {"hero_111", "1"}, {"hero_106", "0"}, {"hero_107", "2"}};
        // Each team pair names a hero and the queue place it stands on. The shop entry at index 1
        // is dropped before the team is added, and every hero is at level 125.
        GameHarness harness = GameHarness.returning(world -> {
            world.inShopHeroes.remove(1);
            world.inShopHeroes.get(0).level = 125;
            for (String[] member : team) {
                JsonHero hero = new JsonHero();
                hero.name = member[0];
                hero.purchased = true;
                hero.level = 125;
                world.inShopHeroes.add(hero);
                JsonHero placed = new JsonHero();
                placed.name = member[0];
                placed.areaIndex = Integer.parseInt(member[1]);
                world.inBattleHeroes.add(placed);
            }
        });
        ctx = ((GameScreen) harness.game.getScreen()).screenContext;
        // Expected skill counts for heroes 101 to 125 in order: entry id - 1 belongs to hero_(100
        // + id).
        int[] skills = {6, 6, 5, 5, 5, 6, 5, 4, 4, 5, 5, 5, 5, 6, 5, 4, 5, 4, 6, 4, 4, 4, 4, 4, 4};
        for (int id = 1; id <= 25; id++) {
            assertEquals(skills[id - 1], ctx.getHeroesByName().get("hero_" + (100 + id)).getSkillSlots().size());
        }
        GameHarness.tap(ctx.getHeroButtonImage());
        harness.seconds(1);
        // These values are read before any skill is learned; every expectation below scales them.
        double d101 = dps("hero_101"), d102 = dps("hero_102"), d103 = dps("hero_103"), d104 = dps("hero_104"), d105 = dps("hero_105");

        learn("hero_102", "Skill0"); // SELF 2
        assertEquals(2 * d102, dps("hero_102"), 1e-9);
        learn("hero_102", "Skill2"); // LINE 1.5: the others in the column
        // LINE from 102 raises the others in column x = 0: 103 gains 1.5 times, while 102 keeps
        // its own 2 times.
        assertEquals(1.5 * d103, dps("hero_103"), 1e-9);
        assertEquals(2 * d102, dps("hero_102"), 1e-9);
        learn("hero_104", "Skill0"); // BACK 1.3: the column behind
        // BACK from 104 at x = 80 raises column x = 0: 102 goes from 2·d102 to 1.3·2·d102, and 104
        // itself is unchanged.
        assertEquals(1.3 * 2 * d102, dps("hero_102"), 1e-9);
        assertEquals(d104, dps("hero_104"), 1e-9);
        learn("hero_110", "Skill1"); // FORWARD 1.5: the column in front
        // FORWARD from 110 at x = 80 raises column x = 160, so 105 becomes 1.5·d105.
        assertEquals(1.5 * d105, dps("hero_105"), 1e-9);
        double total = GameSession.getGame().getDps();
        learn("hero_107", "Skill0"); // ALL_1 1.1
        // ALL_1 multiplies the game's total DPS by 1.1; the total is compared with a looser
        // tolerance than single heroes.
        assertEquals(1.1 * total, GameSession.getGame().getDps(), 1e-6);

        learn("hero_101", "Skill1"); // CLICK 2
        assertEquals(2 * d101, dps("hero_101"), 1e-9);
        learn("hero_101", "Skill5"); // AROUND 0.03 of the heroes within 125 of the squire
        double near = dps("hero_102") + dps("hero_103") + dps("hero_104") + dps("hero_110") + dps("hero_107");
        // AROUND adds 0.03 of the values of 102, 103, 104, 110 and 107 to the squire's doubled own
        // value.
        assertEquals(2 * d101 + 0.03 * near, dps("hero_101"), 1e-9);
        learn("hero_101", "Skill0"); // MAGIC: Auto Strike
        assertTrue(ctx.getSpellBar().getSlots().values().iterator().next().isUnlocked());

        learn("hero_106", "Skill3"); // GOLD 1.2
        assertEquals(1.2, BattleManager.getGoldSkillMultiplier(), 1e-9);
        learn("hero_110", "Skill2"); // CHANCE 0.03
        // After CHANCE and CRIT both the crit chance and the crit multiplier read 4.
        assertEquals(4, BattleManager.getCritChance(), 1e-9);
        learn("hero_110", "Skill4"); // CRIT 2
        assertEquals(4, BattleManager.getCritMultiplier(), 1e-9);

        learn("hero_111", "Skill0"); // HEALTH 0.3: the hero in front heals 30% a second
        HeroActor front = ctx.getHeroes().get("hero_106");
        // Hero 106's health bar is the HealthBar child of its group in the hero shop table.
        Actor bar = ctx.getHeroShopTable().getHeroGroups().get("hero_106").getChildren().select(a -> a instanceof HealthBar).iterator().next();
        float full = bar.getWidth();
        // Half the health is taken, then 1.1 seconds pass: healing 30% of max a second brings it
        // from 50% to 80%, so the bar is 0.8 of its full width within 1.
        front.takeDamage(front.getMaxHealth() / 2);
        harness.seconds(1.1f);
        assertEquals((int) (full * 0.8f), bar.getWidth(), 1);
    }
}
