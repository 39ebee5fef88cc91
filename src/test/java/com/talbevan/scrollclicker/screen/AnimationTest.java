package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.animation.AnimatedActor;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.monster.Monster;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class AnimationTest {

    @Test
    void monstersWalkFightAndPlayTheirDeathOnceBeforeItGoesBackToThePool() {
        GameHarness h = GameHarness.started();
        GameScreen world = (GameScreen) h.game.getScreen();
        Map<String, Boolean> steps = world.screenContext.getSaveState().getCompletedSteps();
        steps.keySet().forEach(world.screenContext.getSaveState()::completeStep);
        Monster monster = BattleManager.getTarget();
        assertEquals(0, monster.getSprite().getState());
        // Left alone, the monster walks into the heroes and both loop their attack.
        for (int i = 0; i < 1200 && monster.getSprite().getState() == 0; i++) h.frames(1);
        assertEquals(1, BattleManager.getHero().getSprite().getState());
        h.frames(60);
        assertEquals(1, monster.getSprite().getState());
        assertSame(monster, monster.getSprite().getParent());
        AnimatedActor death = killAndFindDeath(h, world, monster);
        assertEquals(2, death.getState());
        h.seconds(2);
        assertNull(death.getParent());
        assertFalse(death.isVisible());
        // The monster freed it back to its pool: its next death plays the same actor again.
        assertSame(death, killAndFindDeath(h, world, monster));
    }

    /** The death played where the monster fell: a hero the other monsters kill meanwhile plays its own. */
    private static AnimatedActor killAndFindDeath(GameHarness h, GameScreen world, Monster monster) {
        float x = monster.getX(), y = monster.getY();
        for (int i = 0; i < 500; i++) {
            for (Actor a : world.getStage().getRoot().getChildren()) {
                if (a instanceof AnimatedActor s && s.getState() == 2 && s.isVisible() && s.getX() == x && s.getY() == y) return s;
            }
            x = monster.getX();
            y = monster.getY();
            monster.takeDamage(monster.getHealth() / 2 + 1, true, false);
            h.frames(1);
        }
        return fail("no death played");
    }
}
