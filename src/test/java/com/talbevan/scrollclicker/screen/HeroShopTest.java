package com.talbevan.scrollclicker.screen;

import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.badlogic.gdx.scenes.scene2d.*;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HeroShopTest {

    @Test
    void explore() {
        GameHarness harness = GameHarness.started();
        GameScreen world = (GameScreen) harness.game.getScreen();
        GameContext ctx = world.screenContext;
        ctx.getSaveState().getCompletedSteps().replaceAll((k, v) -> true);
        Actor tab = ctx.getHeroButtonImage();
        Vector2dump(tab);
        GameHarness.tap(tab);
        harness.seconds(1);
        System.out.println("open " + world.isPanelOpen() + " panelX " + GameScreen.getSidePanel().getX());
        for (HeroSlot s : ctx.getHeroActors().values()) {
            System.out.println(s.getHero().getHeroId() + " active=" + s.getHero().isActive() + " lvl=" + s.getHero().getLevel() + " cost=" + s.getHero().getCost() + " dps=" + s.getHero().getDisplayedValue());
            Vector2dump(s.getHero().getSlotGroup());
        }
        BattleManager.setGold(1000);
        GameSession_refresh();
        harness.frames(2);
        HeroSlot h101 = ctx.getHeroActors().get("hero_101");
        Group pg = h101.getHero().getSlotGroup();
        Actor btn = pg.getChild(0);
        GameHarness.tap(btn);
        harness.frames(2);
        System.out.println("after lvl: gold " + BattleManager.getGold() + " lvl " + h101.getHero().getLevel());
        HeroSlot h102 = ctx.getHeroActors().get("hero_102");
        GameHarness.tap(h102.getHero().getSlotGroup().getChild(0));
        harness.frames(2);
        System.out.println("after buy: gold " + BattleManager.getGold() + " active " + h102.getHero().isActive() + " heroes " + ctx.getHeroes().keySet() + " shop " + ctx.getHeroActors().keySet());
        GameHarness.tap(tab);
        harness.seconds(1);
        System.out.println("open " + world.isPanelOpen() + " panelX " + GameScreen.getSidePanel().getX());
    }

    static void GameSession_refresh() { com.talbevan.scrollclicker.manager.GameSession.refreshCoins(); }

    static void Vector2dump(Actor a) {
        com.badlogic.gdx.math.Vector2 v = a.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(a.getWidth()/2, a.getHeight()/2));
        Actor hit = a.getStage().hit(v.x, v.y, true);
        System.out.println(a + " at " + v + " size " + a.getWidth() + "x" + a.getHeight() + " hit=" + hit + (hit == null ? "" : " parent=" + hit.getParent()));
    }
}
