/*
 * Opens the hero shop, spends gold on a level-up and a hero purchase through each row's button,
 * and closes the shop again.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HeroShopTest {

    /** The level-up or buy button of the hero's row in the shop. */
    static Actor button(HeroActor hero) {
        return hero.getSlotGroup().getChild(0);
    }

    @Test
    void opensTheShopLevelsUpBuysAHeroAndCloses() {
        // 85 gold covers the squire's level 2 for 5 and the archer for 50, leaving 30, which is
        // short of the archer's next level.
        GameHarness harness = GameHarness.returning(world -> world.gold = 85);
        GameScreen world = (GameScreen) harness.game.getScreen();
        GameContext ctx = world.screenContext;
        GameHarness.tap(ctx.getHeroButtonImage());
        harness.seconds(1);
        assertTrue(world.isPanelOpen());

        HeroActor squire = ctx.getHeroes().get("hero_101");
        GameHarness.tap(button(squire));
        assertEquals(2, squire.getLevel());
        assertEquals(80, BattleManager.getGold());
        assertTrue(GameHarness.texts(ctx.getHeroShopTable().getHeroGroups().get("hero_101")).contains("Level 2|"));

        HeroActor archer = ctx.getHeroSlots().get("hero_102").getHero();
        GameHarness.tap(button(archer));
        assertEquals(30, BattleManager.getGold());
        // The top panel shows the gold as "30,0", NumberFormatter's three significant digits.
        assertTrue(GameHarness.texts(ctx.getTopPanel()).endsWith("|30,0|"));
        assertSame(archer, ctx.getHeroes().get("hero_102"));
        // A level 1 archer adds 5 DPS, which is the whole DPS because the click hero adds none.
        assertEquals(5, GameSession.getGame().getDps());
        // Buying hero_102 brings the next hero's row into the shop.
        assertTrue(ctx.getHeroSlots().containsKey("hero_103"));

        // Leveling the archer costs 50: with 30 left the button takes no tap.
        GameHarness.tap(button(archer));
        assertEquals(1, archer.getLevel());
        assertEquals(30, BattleManager.getGold());

        // A second tap on the hero button closes the panel and hides its scroll pane.
        GameHarness.tap(ctx.getHeroButtonImage());
        harness.seconds(1);
        assertFalse(world.isPanelOpen());
        assertFalse(ctx.getScrollPane().isVisible());
    }
}
