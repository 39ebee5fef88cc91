/*
 * Drives achievements both through play and through AchievementManager's check methods.
 * startPastTheTutorial marks every tutorial step complete so tests begin in normal play. Each test
 * pushes a counter past a threshold, reads the unlocked levels of that kind's entry and compares
 * the bonus multiplier, which grows by 0.05 times each unlocked level's number. The first test
 * also follows the unlock notice and the achievements screen, and the last one saves, restarts
 * from the saved text and checks that the bonus survives.
 */
package com.talbevan.scrollclicker.achievements;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.manager.AchievementManager;
import com.talbevan.scrollclicker.manager.BattleManager;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.function.DoubleConsumer;

import static org.junit.jupiter.api.Assertions.*;

class AchievementTest {

    static GameHarness startPastTheTutorial() {
        GameHarness harness = GameHarness.started();
        GameContext context = BattleManager.getHero().getScreen();
        // Iterates the keys of the completed-steps map, so every step the manager knows is
        // completed, whatever its current value.
        for (String step : context.getTutorialManager().getCompletedSteps().keySet()) {
            context.getTutorialManager().completeStep(step);
        }
        return harness;
    }

    @Test
    void theThousandthTapUnlocksALevelWithItsNoticeAndTheScreenShowsItsDetails() {
        GameHarness harness = startPastTheTutorial();
        GameContext context = BattleManager.getHero().getScreen();
        // 999 plus the tap below makes 1000, ach_2's first threshold, so exactly its first level
        // unlocks.
        BattleManager.setTotalClicks(999);
        GameHarness.tap(context.getRoot());
        assertEquals(List.of(true, false, false, false), AchievementManager.getAchievements().get("ach_2").getLevels());
        // One unlocked first level gives 1 + 0.05 × 1.
        assertEquals(1.05, AchievementManager.getBonusMultiplier(), 1e-9);
        AchievementPopup notice = context.getAchievementPopup();
        assertEquals("Tap 1000 times|", GameHarness.texts(notice));
        harness.seconds(1);
        // After a second the notice has slid in, its right edge 5 past the 800-wide stage's edge.
        assertEquals(800 - notice.getWidth() + 5, notice.getX());
        harness.seconds(5);
        assertFalse(notice.isVisible());

        GameHarness.tap(context.getTopRightButtonBar().getChild(1));
        harness.frames(1);
        assertEquals(2, ScrollClickerGame.currentMode);
        AchievementsPanel screen = context.getAchievementsPanel();
        // Row 1 of the grid holds ach_2; in each row, child i is level i + 1, and that cell's
        // child 2 is its dark cover.
        Group tapRow = (Group) screen.grid.getChild(1);
        assertTrue(screen.grid.getChild(3).localToStageCoordinates(new Vector2()).y >= 0, "the four rows show at once");
        assertFalse(((Group) tapRow.getChild(0)).getChild(2).isVisible(), "the unlocked level is not dark");
        assertTrue(((Group) tapRow.getChild(1)).getChild(2).isVisible());
        // The second level is still locked, so its details show progress of 1000 toward 10000.
        GameHarness.tap(tapRow.getChild(1));
        assertTrue(screen.grid.getContent().isVisible());
        assertEquals("Tap 10000 times|Bonus: +10% damage|1000 / 10000|", GameHarness.texts(screen.grid.getContent()));
        GameHarness.tap(screen.grid.getContent().getChild(1));
        assertFalse(screen.grid.getContent().isVisible());

        // The screen's last child is used as the way out, back to mode 1.
        GameHarness.tap(screen.getChild(screen.getChildren().size - 1));
        assertEquals(1, ScrollClickerGame.currentMode);
    }

    @Test
    void playingPastEachKindsFirstThresholdUnlocksIt() {
        // One short of each first level: the first tap, kill and coin, the boss and the won map 10 pass them.
        GameHarness harness = GameHarness.returning(world -> {
            world.mapNumber = 10;
            world.maxMapNumber = 10;
            world.inShopHeroes.get(0).level = 300;
            world.totalClicks = 999;
            world.totalKilledMonsters = 999;
            world.totalKilledBosses = 9;
            world.gold = 999;
            world.goldFromBeginning = 999;
        });
        // Taps go on until the tenth boss falls; by then the other counters have passed their
        // first thresholds too.
        harness.tapWorldUntil(() -> BattleManager.getTotalKilledBosses() >= 10);
        for (String kind : new String[]{"ach_1", "ach_2", "ach_3", "ach_4", "ach_5", "ach_6"}) {
            assertTrue(AchievementManager.getAchievements().get(kind).getLevels().get(0), kind);
        }
    }

    @Test
    void eachKindUnlocksItsLevelsAtItsThresholdsAddingFivePercentPerLevel() {
        GameHarness harness = startPastTheTutorial();
        // Each row holds the achievement key, the check method fed a counter value, and the
        // thresholds of its levels in order.
        Object[][] kinds = {
                {"ach_1", (DoubleConsumer) AchievementManager::checkAchievement1, new double[]{11, 26, 51, 76, 101, 126, 151}},
                {"ach_2", (DoubleConsumer) AchievementManager::checkAchievement2, new double[]{1e3, 1e4, 1e5, 1e6}},
                {"ach_3", (DoubleConsumer) AchievementManager::checkAchievement3, new double[]{1e3, 1e7, 1e11}},
                {"ach_4", (DoubleConsumer) AchievementManager::checkAchievement4, new double[]{1e3, 1e7, 1e11}},
                {"ach_5", (DoubleConsumer) AchievementManager::checkAchievement5, new double[]{1e3, 1e4, 1e5, 1e6}},
                {"ach_6", (DoubleConsumer) AchievementManager::checkAchievement6, new double[]{10, 25, 100, 500, 1000}}};
        double bonus = 1;
        for (Object[] kind : kinds) {
            List<Boolean> levels = AchievementManager.getAchievements().get(kind[0]).getLevels();
            double[] thresholds = (double[]) kind[2];
            for (int level = 0; level < thresholds.length; level++) {
                ((DoubleConsumer) kind[1]).accept(thresholds[level] - 1);
                assertFalse(levels.get(level), kind[0] + " level " + (level + 1) + " below its threshold");
                ((DoubleConsumer) kind[1]).accept(thresholds[level]);
                assertTrue(levels.get(level), kind[0] + " level " + (level + 1));
                // Level n adds 0.05 × n; over the six kinds the sums 28, 10, 6, 6, 10 and 15 give
                // 75 × 0.05, so the bonus ends at 4.75.
                bonus += 0.05 * (level + 1);
                assertEquals(bonus, AchievementManager.getBonusMultiplier(), 1e-9);
            }
        }
        // Pausing writes the save that savedText returns; restarting from it must rebuild the same
        // multiplier from the stored levels.
        harness.game.pause();
        GameHarness.startedOn(GameHarness.savedText());
        assertEquals(bonus, AchievementManager.getBonusMultiplier(), 1e-9);
    }
}
