package com.talbevan.scrollclicker.screen;

import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.manager.BattleManager;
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
        for (int i = 0; i < 3000 && BattleManager.getTotalKilledBosses() == 0; i++) {
            GameHarness.tap(ctx.getRoot(), 5, 5);
            harness.frames(3);
        }
        harness.seconds(0.5f);
        GameHarness.tap(ctx.getRoot(), 5, 5); // a tap brings the dropped item in at once
        harness.seconds(2);

        UpgradeCell found = null;
        for (HeroSlot slot : ctx.getHeroActors().values()) {
            for (UpgradeCell cell : slot.getHero().getEquipmentSlots().values()) {
                found = cell.isUnlocked() ? cell : found;
            }
        }
        assertEquals(1, found.getLevel());
        assertTrue(ctx.getBonuses().isVisible());
        assertTrue(GameHarness.texts(ctx.getBonuses()).startsWith("+"));

        GameHarness.tap(ctx.getHeroButtonImage());
        harness.seconds(1);
        GameHarness.tap(found);
        assertTrue(ctx.getHeroMenu().isVisible());
        assertTrue(GameHarness.texts(ctx.getHeroMenu()).contains("Level 1 / 4|"));
    }

    @Test
    void aSecondDropOfTheSameItemReplacesItsFactor() {
        GameContext ctx = ((GameScreen) GameHarness.returning(world -> { }).game.getScreen()).screenContext;
        HeroActor archer = ctx.getHeroActors().get("hero_102").getHero();
        double dps = archer.getDisplayedValue();
        UpgradeCell ownDamage = archer.getEquipmentSlots().get("equipment1"); // SELF 1.25, 1.5, 2, 5
        archer.activateEquipment(ownDamage);
        assertEquals(1.25 * dps, archer.getDisplayedValue(), 1e-9);
        archer.activateEquipment(ownDamage);
        assertEquals(1.5 * dps, archer.getDisplayedValue(), 1e-9);
    }
}
