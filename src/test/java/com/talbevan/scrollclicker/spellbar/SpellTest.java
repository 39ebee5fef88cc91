/*
 * Checks the spell bar's spells: unlocking through a learned skill, casting, cooldown timers and
 * the timed bonus of each spell. The game's clock is the static field now, which the harness's
 * platform returns from getStartTime. A test moves time by adding to now and letting two frames
 * pass. Each test starts a new harness with every tutorial step completed.
 */
package com.talbevan.scrollclicker.spellbar;

import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.desktop.DesktopPlatform;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.SkillManager;
import com.talbevan.scrollclicker.spell.SpellCell;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class SpellTest {
    /** The host's clock, moved on by the tests. */
    static long now = 1_700_000_000_000L;
    GameHarness harness;
    GameContext context;
    Map<String, Spell> slots;

    @BeforeEach
    void startPastTheTutorial() {
        harness = new GameHarness(new DesktopPlatform() {
            public long getStartTime() {
                return now;
            }
        });
        harness.start();
        context = BattleManager.getHero().getScreen();
        for (String step : context.getTutorialManager().getCompletedSteps().keySet()) {
            context.getTutorialManager().completeStep(step);
        }
        slots = context.getSpellBar().getSlots();
    }

    String timer(String spell) {
        return slots.get(spell).getLabel().getText().toString();
    }

    @Test
    void aLearnedSkillUnlocksItsSpellThatATapCastsUntilItsCooldownEnds() {
        // Before its skill is learned, a tap on spell0 opens the info popup and leaves the dark
        // background hidden.
        Spell spell = slots.get("spell0");
        GameHarness.tap(spell);
        assertTrue(context.getInfoPopup().isVisible());
        assertFalse(spell.darkBackground.isVisible());

        SpellCell skill = SkillManager.getSkills().get("spell_image_0");
        BattleManager.setGold(1000);
        skill.getHero().setLevel(10);
        GameHarness.tap(context.getHeroButtonImage());
        harness.seconds(1);
        GameHarness.tap(skill);
        assertTrue(spell.isUnlocked());

        // A cast strikes by itself, at least five clicks within a second, and the timer shows the
        // ten-minute cooldown.
        GameHarness.tap(spell);
        double clicks = BattleManager.getTotalClicks();
        harness.seconds(1);
        assertEquals(" 10:00 ", timer("spell0"));
        assertTrue(BattleManager.getTotalClicks() >= clicks + 5, "it strikes by itself");

        // 30,001 ms on, the strikes stop. 600 s minus 30.001 s leaves 569.999 s, shown as 9:29.
        now += 30_001;
        harness.frames(2);
        clicks = BattleManager.getTotalClicks();
        harness.seconds(1);
        assertEquals(clicks, BattleManager.getTotalClicks());
        assertEquals(" 9:29 ", timer("spell0"));
        GameHarness.tap(spell);
        // A tap during the cooldown leaves the start time at the first cast.
        assertEquals(now - 30_001, spell.getStartTime(), "no second cast while it cools down");

        // 570,000 ms more makes 600,001 ms since the cast, past ten minutes: the timer hides and a
        // tap casts again at now.
        now += 570_000;
        harness.frames(2);
        assertFalse(spell.getLabel().isVisible());
        GameHarness.tap(spell);
        assertEquals(now, spell.getStartTime());
    }

    @Test
    void eachSpellGivesItsBonusForThirtySecondsAndAutopilotDoublesTheNextCastOnly() {
        // All spells are unlocked and six are cast in this order, spell3 first.
        slots.values().forEach(spell -> spell.setUnlocked(true));
        HeroActor tapper = context.getHeroes().get("hero_101");
        double tap = tapper.getDisplayedValue();
        for (String spell : new String[]{"spell3", "spell2", "spell1", "spell5", "spell6", "spell7"}) {
            GameHarness.tap(slots.get(spell));
        }
        harness.frames(2);
        assertEquals(100, BattleManager.getSpellCritChance());
        assertEquals(2, BattleManager.getBonusFactor());
        assertEquals(3 * tap, tapper.getDisplayedValue());
        assertEquals(0.01, BattleManager.getGoldPerHitSpellFactor());
        assertEquals(1.05, BattleManager.getPermanentDps());
        // Cooldowns in minutes, in the order spell1, spell2, spell3, spell5, spell6, spell7.
        assertEquals(" 10:00 | 30:00 | 60:00 | 60:00 | 60:00 | 480:00 ", timer("spell1") + "|" + timer("spell2")
                + "|" + timer("spell3") + "|" + timer("spell5") + "|" + timer("spell6") + "|" + timer("spell7"));

        // 30,001 ms on, every timed bonus is back to its base, while the permanent DPS stays at
        // 1.05.
        now += 30_001;
        harness.frames(2);
        assertEquals(0, BattleManager.getSpellCritChance());
        assertEquals(1, BattleManager.getBonusFactor());
        assertEquals(tap, tapper.getDisplayedValue());
        assertEquals(0, BattleManager.getGoldPerHitSpellFactor());
        assertEquals(1.05, BattleManager.getPermanentDps());

        // Thirty minutes more ends spell2's 30-minute cooldown but not spell7's 480. Cast without
        // spell3 before it, spell2 gives a crit chance of 50, not 100.
        now += 30 * 60_000;
        harness.frames(2);
        GameHarness.tap(slots.get("spell2"));
        GameHarness.tap(slots.get("spell7"));
        harness.frames(2);
        assertEquals(50, BattleManager.getSpellCritChance());
        assertEquals(1.05, BattleManager.getPermanentDps(), "the blessing still cools down");
    }
}
