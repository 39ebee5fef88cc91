/*
 * Plays a fresh game through its tutorial and checks that each hint shows once, is placed at the
 * right actor and is marked done when followed. A step counts as showing while a visible Label
 * anywhere in the stage tree carries that step's localized text. The hint's circle is a visible
 * two-child group on the stage root whose second child is 150 wide. The map from getCompletedSteps
 * is read again throughout, so its values follow steps as they complete.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.manager.BattleManager;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class TutorialTest {

    @Test
    void aFreshGameLeadsThroughTheStepsOneHintAtATime() {
        GameHarness h = GameHarness.started();
        GameScreen world = (GameScreen) h.game.getScreen();
        GameContext ctx = world.screenContext;
        Map<String, Boolean> done = ctx.getTutorialManager().getCompletedSteps();
        assertTrue(showing(world, "step_1"));
        GameHarness.tap(BattleManager.getTarget());
        assertTrue(done.get("step_1"));
        // Follow each hint by tapping its circle, otherwise attack until a map is won (step 5 comes with
        // the win); gold stands in for a minute of play.
        for (int i = 0; i < 800 && !(done.get("step_10") && done.get("step_5")); i++) {
            // Gold is set to 50 once, at round 150.
            if (i == 150) BattleManager.setGold(50);
            Actor circle = circle(world);
            Group green = (Group) MapTest.levelButton(ctx, 3);
            // A hint that came at the same time as the win's step 5 took its place: the next win shows it again.
            if (circle == null && done.get("step_10") && green.isVisible()) GameHarness.change(green.getChildren().first());
            // The hero panel slides over the monsters on the right: a tap there would hit its buttons (hiring hero 102
            // before step 9 does), so attack only a target that shows.
            else if (circle != null || BattleManager.getTarget() != null && uncovered(BattleManager.getTarget())) GameHarness.tap(circle != null ? circle : BattleManager.getTarget());
            h.frames(6);
            // Neither step 1 nor step 2 may show again once it is done.
            assertFalse(done.get("step_1") && showing(world, "step_1") || done.get("step_2") && showing(world, "step_2"));
        }
        assertEquals(Set.of("step_4", "step_11", "step_12", "step_13"),
                done.keySet().stream().filter(k -> !done.get(k)).collect(Collectors.toSet()));
        // Level the click hero to its first skill: step 11 learns it, step 12 casts its spell.
        BattleManager.setGold(1e12);
        // The hero button is tapped only while the panel is closed.
        if (!world.isPanelOpen()) GameHarness.tap(ctx.getHeroButtonImage());
        h.seconds(1);
        // Up to 20 change events on the first child of the squire's slot group raise it until step
        // 11 shows.
        for (int i = 0; i < 20 && !showing(world, "step_11"); i++) {
            GameHarness.change(ctx.getHeroSlots().get("hero_101").getHero().getSlotGroup().getChild(0));
        }
        assertAt(ctx.getHeroSlots().get("hero_101"), 50, -155, circle(world));
        GameHarness.tap(circle(world));
        assertTrue(showing(world, "step_12"));
        GameHarness.tap(circle(world));
        assertTrue(done.get("step_12"));
        // Hiring a hero with all nine places taken points at dragging (step 13).
        GameHarness.tap(ctx.getHeroButtonImage());
        h.seconds(1);
        HeroSlot hired = null;
        // Each round hires the first inactive hero whose slot group is on a stage and waits a
        // second; hired keeps the last slot used.
        for (int i = 0; i < 20 && !showing(world, "step_13"); i++) {
            for (HeroSlot slot : ctx.getHeroSlots().values()) {
                if (!slot.getHero().isActive() && slot.getHero().getSlotGroup().getStage() != null) {
                    GameHarness.change(slot.getHero().getSlotGroup().getChild(0));
                    hired = slot;
                    break;
                }
            }
            h.seconds(1);
        }
        assertTrue(showing(world, "step_13"), "heroes " + ctx.getHeroes().size());
        assertAt(hired, -10, -85, circle(world));
        GameHarness.tap(circle(world));
        assertTrue(done.get("step_13"));
        // With every step done, no circle remains on the stage.
        assertNull(circle(world));
    }

    /** The tutorial circle while a step shows: the stage group whose 150-wide tap frame sits at its centre. */
    static Actor circle(GameScreen world) {
        // Only direct children of the stage root are searched.
        for (Actor a : world.getStage().getRoot().getChildren()) {
            if (a.isVisible() && a instanceof Group g && g.getChildren().size == 2 && g.getChild(1).getWidth() == 150) return a;
        }
        return null;
    }

    /** The hint marks the hero's corner in the stage moved by dx and dy: its circle sits 725 left of and 525 below that. */
    static void assertAt(HeroSlot hero, float dx, float dy, Actor circle) {
        // Example: a corner at (1000, 800) puts the circle at (275, 275).
        Vector2 corner = hero.localToStageCoordinates(new Vector2(dx, dy));
        assertEquals(corner.x - 725, circle.getX(), 0.01);
        assertEquals(corner.y - 525, circle.getY(), 0.01);
    }

    /** Whether a tap at the middle of the actor lands outside the hero panel and its tab. */
    static boolean uncovered(Actor actor) {
        // The hit counts touchable actors only; a null hit, or one outside the side panel, counts
        // as uncovered.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Actor hit = actor.getStage().hit(at.x, at.y, true);
        return hit == null || !hit.isDescendantOf(GameScreen.getSidePanel());
    }

    /**
     * Invisible children are skipped before recursing, so a hidden group hides every label under
     * it.
     */
    static boolean showing(Group group, String step) {
        for (Actor a : group.getChildren()) {
            if (a.isVisible() && (a instanceof Label l && l.getText().toString().equals(Localization.format(step))
                    || a instanceof Group g && showing(g, step))) return true;
        }
        return false;
    }

    static boolean showing(GameScreen world, String step) {
        return showing(world.getStage().getRoot(), step);
    }
}
