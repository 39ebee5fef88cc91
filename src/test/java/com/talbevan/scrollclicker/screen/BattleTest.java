/*
 * Plays the battle through GameHarness, with helpers that wait for a target fully on screen before
 * tapping it and that look for a monster's death animation. The tests cover tap damage and crits,
 * gold and item pickup on map 1, heroes killing by DPS alone, and a lost map sending play back one
 * map. They also check that off-screen monsters take no damage and that health regeneration stops
 * at the maximum. Most waits are bounded loops over single frames, so a stalled game fails an
 * assertion instead of hanging.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.animation.AnimatedActor;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonHero;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.monster.Monster;
import org.junit.jupiter.api.Test;

import static com.talbevan.scrollclicker.GameHarness.texts;
import static org.junit.jupiter.api.Assertions.*;

class BattleTest {

    static GameContext context(GameHarness harness) {
        return ((GameScreen) harness.game.getScreen()).screenContext;
    }

    /** Taps the target monster once it is on screen, so a tap lands; returns it. */
    static Monster tapTarget(GameHarness harness) {
        Monster target = BattleManager.getTarget();
        // Up to 3000 frames pass until a target exists whose right edge is inside the 800-wide
        // stage.
        for (int i = 0; i < 3000 && (target == null || target.getX() > 800 - target.getWidth()); i++) {
            harness.frames(1);
            target = BattleManager.getTarget();
        }
        GameHarness.tap(target);
        return target;
    }

    /** The death a monster plays where it fell, looked for during a second. */
    static AnimatedActor dying(GameHarness harness) {
        for (int i = 0; i < 60; i++) {
            for (Actor a : ((GameScreen) harness.game.getScreen()).getStage().getRoot().getChildren()) {
                // State 2 is taken as the death; after 60 frames without one, the helper returns
                // null.
                if (a instanceof AnimatedActor s && s.getState() == 2 && s.isVisible()) return s;
            }
            harness.frames(1);
        }
        return null;
    }

    @Test
    void tapsHitTheTargetWithTheClickHeroAndItsGoldAndItemFlyToTheCounters() {
        GameHarness harness = GameHarness.returning(world -> { });
        GameContext context = context(harness);
        // hero_101 is the click hero, and its displayed value is the damage of one tap.
        double damage = context.getHeroes().get("hero_101").getDisplayedValue();

        Monster target = tapTarget(harness);
        double dealt = target.getMaxHealth() - target.getHealth();
        // A crit doubles the hit, so either value passes.
        assertTrue(dealt == damage || dealt == damage * 2, "a hit or a crit: " + dealt);
        assertEquals(1, BattleManager.getTotalClicks());

        // Keeps tapping, 3 frames apart, until Gameplay.getHitCount reaches 5 or 500 taps are
        // spent.
        for (int taps = 0; taps < 500 && Gameplay.getHitCount() < 5; taps++) {
            tapTarget(harness);
            harness.frames(3);
        }
        // A further second lets coins still in flight reach the counter.
        harness.seconds(1);
        assertTrue(BattleManager.getTotalKilledMonsters() >= 5);
        assertTrue(BattleManager.getGold() >= BattleManager.getTotalKilledMonsters() - 1,
                "a coin of 1 gold per kill on map 1, the last may still be in the air");
        assertTrue(texts(context.getTopPanel()).contains(NumberFormatter.format(BattleManager.getGold()) + "|"));
        assertTrue(texts(context.getCollectedItemsPanel()).contains(" 5 / 5 "));
        assertEquals(2, Gameplay.getMaxCombo(), "the collected items win the map");
    }

    @Test
    void heroesFightByThemselvesAndALostMapLeadsBackToTheMapBefore() {
        GameHarness harness = GameHarness.returning(world -> {
            world.mapNumber = 2;
            world.maxMapNumber = 2;
            // Buying the second shop hero and placing hero_102 in area 3 gives a fighter that
            // deals damage on its own.
            world.inShopHeroes.get(1).purchased = true;
            JsonHero fighter = new JsonHero();
            fighter.name = "hero_102";
            fighter.areaIndex = 3;
            world.inBattleHeroes.add(fighter);
        });
        GameContext context = context(harness);
        HeroActor fighter = context.getHeroes().get("hero_102");
        // The DPS equals the fighter's value alone, since the click hero deals damage only through
        // taps.
        assertEquals(fighter.getDisplayedValue(), GameSession.getGame().getDps(), "the click hero adds no DPS");

        for (int i = 0; i < 3000 && BattleManager.getTotalKilledMonsters() == 0; i++) {
            harness.frames(1);
        }
        assertEquals(1, BattleManager.getTotalKilledMonsters(), "killed by DPS alone");
        assertEquals(0, BattleManager.getTotalClicks());
        AnimatedActor death = dying(harness);
        assertNotNull(death, "the monster plays its death");
        harness.seconds(2);
        assertNull(death.getParent(), "once, then it leaves the stage");

        for (int i = 0; i < 6000 && context.getHeroes().size() == 2; i++) {
            harness.frames(1);
        }
        assertEquals(1, context.getHeroes().size(), "a hero fell to the monsters");
        // Whichever hero is still in getHeroes, the other one has fallen and is the one checked.
        HeroActor fallen = context.getHeroes().containsKey("hero_102") ? context.getHeroesByName().get("hero_101") : fighter;
        assertTrue(texts(fallen).contains(NumberFormatter.format(0) + "|"), "its health bar shows 0");

        // Waits for both the return to combo 1 and both heroes standing again.
        for (int i = 0; i < 3000 && (Gameplay.getCombo() != 1 || context.getHeroes().size() < 2); i++) {
            harness.frames(1);
        }
        assertEquals(1, Gameplay.getCombo(), "the lost map 2 leads back to map 1");
        assertEquals(2, context.getHeroes().size(), "both heroes stand again");
        assertEquals(fighter.getDisplayedValue(), GameSession.getGame().getDps());
    }

    @Test
    void critsMultiplyTheHitOnlyOnScreenMonstersAreHitAndWoundsRegenerate() {
        GameHarness harness = GameHarness.returning(world -> world.inShopHeroes.get(0).level = 3);
        HeroActor hero = context(harness).getHeroes().get("hero_101");
        double damage = hero.getDisplayedValue();

        // A chance of 100 makes every tap a crit and −100 rules crits out, so neither hit depends
        // on luck.
        BattleManager.setCritChance(100);
        Monster target = tapTarget(harness);
        assertEquals(target.getMaxHealth() - damage * 2, target.getHealth(), "critMultiplier 2 times critPower 1");
        BattleManager.setCritChance(-100);
        // With no crit, the power of 3 must leave the hit unchanged.
        BattleManager.setCritPower(3);
        double before = target.getHealth();
        GameHarness.tap(target);
        assertEquals(before - damage, target.getHealth(), "no crit below a 0% chance");

        // Picks a monster with more than 15% of its width past x = 800, that is, one where x +
        // 0.85 × width exceeds 800.
        Monster outside = context(harness).getMonsters().values().stream()
                .filter(monster -> monster.getX() + monster.getWidth() * 0.85f > 800).findFirst().get();
        before = outside.getHealth();
        outside.takeDamage(damage, true, false);
        assertEquals(before, outside.getHealth(), "more than 15% off screen takes no hit");

        double max = hero.getMaxHealth();
        hero.takeDamage(max / 2);
        // From half health, a rate of 0.25 should bring back a quarter of the maximum in about a
        // second, reaching 75%; up to 70 frames are polled.
        hero.setRegenRate(0.25);
        String healed = NumberFormatter.format(max * 0.75) + "|";
        for (int i = 0; i < 70 && !texts(hero).contains(healed); i++) {
            harness.frames(1);
        }
        assertTrue(texts(hero).contains(healed), "a quarter of the maximum back in a second");
        // Without a cap, three more seconds would add 75% beyond the maximum, so the bar must read
        // exactly the maximum.
        harness.seconds(3);
        assertTrue(texts(hero).contains(NumberFormatter.format(max) + "|"), "no more than the maximum");
    }
}
