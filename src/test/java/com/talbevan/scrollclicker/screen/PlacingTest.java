/*
 * Checks dragging heroes between shop slots, the hero queue's circles and the scroll pane, using
 * scene2d input events fired straight on actors. drag uses Stage.hit to find the actor under the
 * finger. It fires touchDown, ten touchDragged and touchUp on that one actor, with a frame after
 * each move. The test then checks which hero each ClickCircle holds, the context's hero map and
 * the game's DPS.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.ui.ClickCircle;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PlacingTest {

    /** A finger put down on from, moved in ten frames to the middle of to and lifted there. */
    static void drag(GameHarness harness, Actor from, Actor to) {
        Vector2 start = from.localToStageCoordinates(new Vector2(from.getWidth() / 2, from.getHeight() / 2));
        Vector2 end = to.localToStageCoordinates(new Vector2(to.getWidth() / 2, to.getHeight() / 2));
        // Stage.hit with touchable-only picks the pressed actor, and every event of the gesture is
        // fired on it, even while the finger is over to.
        Actor target = from.getStage().hit(start.x, start.y, true);
        fire(target, InputEvent.Type.touchDown, start);
        for (int i = 1; i <= 10; i++) {
            // Step i lies i/10 of the way from start to end: i = 5 is the midpoint and i = 10 is
            // end. A copy of start is used because lerp changes the vector it is called on.
            fire(target, InputEvent.Type.touchDragged, new Vector2(start).lerp(end, i / 10f));
            harness.frames(1);
        }
        fire(target, InputEvent.Type.touchUp, end);
    }

    /**
     * Builds one event at a stage point; the stage is set so listeners can turn the stage
     * coordinates into the actor's own.
     */
    static void fire(Actor target, InputEvent.Type type, Vector2 at) {
        InputEvent event = new InputEvent();
        event.setStage(target.getStage());
        event.setType(type);
        event.setStageX(at.x);
        event.setStageY(at.y);
        target.fire(event);
    }

    @Test
    void dropsAHeroFromTheShopMovesItAndSendsItBack() {
        // Hero 102 is bought beforehand, so its shop slot holds a hero that can be dragged.
        GameHarness harness = GameHarness.returning(world -> world.inShopHeroes.get(1).purchased = true);
        GameContext ctx = ((GameScreen) harness.game.getScreen()).screenContext;
        GameHarness.tap(ctx.getHeroButtonImage());
        harness.seconds(1);
        HeroSlot shopArcher = ctx.getHeroSlots().get("hero_102");
        HeroActor archer = shopArcher.getHero();
        ClickCircle first = ctx.getHeroQueue().get(0);
        ClickCircle second = ctx.getHeroQueue().get(3);

        drag(harness, shopArcher, first);
        harness.seconds(1);
        assertSame(archer, first.getSlot());
        assertSame(archer, ctx.getHeroes().get("hero_102"));
        // The drop adds the archer to the hero map, and the game's DPS becomes 5.
        assertEquals(5, GameSession.getGame().getDps());

        // Moving a hero leaves the DPS as it was, so its label does not blink.
        drag(harness, first, second);
        // The DPS label is the first child of the top panel's child at index 7. Its colour is read
        // before any frame passes after the move.
        Label dps = (Label) ((Group) ctx.getTopPanel().getChild(7)).getChild(0);
        assertEquals(Color.WHITE, dps.getStyle().fontColor);
        harness.seconds(1);
        assertSame(archer, second.getSlot());
        assertFalse(first.isPlaced());
        assertEquals(second.getX(), archer.getX());

        // Swapped with the squire, then sent back from the squire's old circle.
        HeroActor squire = ctx.getHeroes().get("hero_101");
        // The squire's circle is found by search, since its index in the queue is not fixed by
        // this test.
        ClickCircle own = ctx.getHeroQueue().stream().filter(circle -> circle.getSlot() == squire).findFirst().get();
        drag(harness, second, own);
        harness.seconds(1);
        assertSame(squire, second.getSlot());
        // A drop on the scroll pane sends the archer back: it leaves the hero map, DPS falls to 0
        // and its shop slot takes touches again.
        drag(harness, own, ctx.getScrollPane());
        harness.seconds(1);
        assertFalse(own.isPlaced());
        assertFalse(ctx.getHeroes().containsKey("hero_102"));
        assertEquals(0, GameSession.getGame().getDps());
        assertTrue(shopArcher.isTouchable());

        // After a drop, a plain tap on a placed hero leaves every hero where it stands.
        ClickCircle fifth = ctx.getHeroQueue().get(4);
        // The archer goes to circle 4, then the tap on circle 3 must leave the squire, the archer
        // and the empty circle as they are.
        drag(harness, shopArcher, fifth);
        harness.seconds(1);
        GameHarness.tap(second);
        harness.seconds(1);
        assertSame(squire, second.getSlot());
        assertSame(archer, fifth.getSlot());
        assertFalse(own.isPlaced());
    }
}
