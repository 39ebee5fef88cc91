/*
 * Checks equipment drops: a boss kill unlocks one hero's item cell and shows an info panel, and
 * tapping the cell opens its menu at the slot's corner. The second test drops each item kind twice
 * through activateEquipment and compares the changed figures against values captured before any
 * drop. This shows that a second level replaces the first level's factor instead of multiplying
 * it.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.math.Vector2;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonHero;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.upgrade.UpgradeCell;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EquipmentTest {

    @Test
    void killingTheBossDropsAnItemForAHeroAndItsCellTellsWhatItDoes() {
        GameHarness harness = GameHarness.returning(world -> {
            world.mapNumber = 5;
            world.maxMapNumber = 5;
            world.inShopHeroes.get(0).level = 100;
        });
        GameContext ctx = ((GameScreen) harness.game.getScreen()).screenContext;
        // Taps the world until the first boss on map 5 is killed, which is when the item drops.
        harness.tapWorldUntil(() -> BattleManager.getTotalKilledBosses() > 0);

        UpgradeCell found = null;
        HeroSlot owner = null;
        // Scans every slot's cells and keeps the last unlocked cell and its slot; after a single
        // drop, one unlocked cell is expected.
        for (HeroSlot slot : ctx.getHeroSlots().values()) {
            for (UpgradeCell cell : slot.getHero().getEquipmentSlots().values()) {
                owner = cell.isUnlocked() ? slot : owner;
                found = cell.isUnlocked() ? cell : found;
            }
        }
        assertEquals(1, found.getLevel());
        assertTrue(ctx.getUpgradeInfoPanel().isVisible());
        assertTrue(GameHarness.texts(ctx.getUpgradeInfoPanel()).startsWith("+"));

        // Opens the hero shop and waits a second for it to show before the cell is tapped.
        GameHarness.tap(ctx.getHeroButtonImage());
        harness.seconds(1);
        GameHarness.tap(found);
        assertTrue(ctx.getInfoPopup().isVisible());
        assertTrue(GameHarness.texts(ctx.getInfoPopup()).contains("Level 1 / 4|"));
        // the menu's corner is the slot's top right corner, 8 in from its edge
        assertEquals(owner.localToStageCoordinates(new Vector2(owner.getWidth() - 8, 0)).x, ctx.getInfoPopup().getX(), 0.01);
    }

    /** Two drops of the same item: its second level replaces the first level's factor. */
    static void dropTwice(HeroActor hero, String item) {
        hero.activateEquipment(hero.getEquipmentSlots().get(item));
        hero.activateEquipment(hero.getEquipmentSlots().get(item));
    }

    @Test
    void eachKindChangesItsNumberAndASecondDropReplacesItsFactor() {
        GameContext ctx = ((GameScreen) GameHarness.returning(world -> {
            world.inShopHeroes.get(1).purchased = true;
            JsonHero fighter = new JsonHero();
            fighter.name = "hero_102";
            fighter.areaIndex = 3;
            world.inBattleHeroes.add(fighter);
        }).game.getScreen()).screenContext;
        HeroActor squire = ctx.getHeroes().get("hero_101");
        HeroActor archer = ctx.getHeroes().get("hero_102");
        // Base values are read before any drop, so each check below is a factor of them.
        double tap = squire.getDisplayedValue(), dps = archer.getDisplayedValue(), power = BattleManager.getCritPower();
        double chance = BattleManager.getBonusCritChance();

        dropTwice(squire, "equipment0"); // CRIT 1.5, 2
        // The second factor of 2 replaces 1.5, giving 2 × power, not 3 × power.
        assertEquals(2 * power, BattleManager.getCritPower(), 1e-9);
        dropTwice(squire, "equipment1"); // CLICK 1.25, 1.5
        assertEquals(1.5 * tap, squire.getDisplayedValue(), 1e-9);
        dropTwice(squire, "equipment2"); // CHANCE 0.01, 0.02
        // The 0.02 level adds 2 to the bonus chance, so the chance is held in percent points.
        assertEquals(chance + 2, BattleManager.getBonusCritChance(), 1e-9);
        archer.activateEquipment(archer.getEquipmentSlots().get("equipment1")); // SELF 1.25, 1.5
        assertEquals(1.25 * dps, archer.getDisplayedValue(), 1e-9);
        archer.activateEquipment(archer.getEquipmentSlots().get("equipment1"));
        assertEquals(1.5 * dps, archer.getDisplayedValue(), 1e-9);
        dropTwice(archer, "equipment0"); // ALL 1.05, 1.1: every hero but the click hero
        // ALL's 1.1 multiplies on top of SELF's 1.5, giving 1.65 × the archer's base.
        assertEquals(1.1 * 1.5 * dps, archer.getDisplayedValue(), 1e-9);
        assertEquals(1.5 * tap, squire.getDisplayedValue(), 1e-9);
        // The archer is the only DPS hero, so the game's DPS equals its value.
        assertEquals(archer.getDisplayedValue(), GameSession.getGame().getDps(), 1e-9);
    }
}
