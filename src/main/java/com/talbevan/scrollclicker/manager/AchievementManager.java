/*
 * Tracks tiered achievements and folds them into a single static bonus multiplier. The constructor
 * resets the multiplier to 1.0, keeps the screen for popups, loads the achievement map through
 * AchievementStore and credits tiers that are already unlocked. Each checkAchievementN(value)
 * compares a progress value with the fixed thresholds of "ach_N". For every newly reached tier it
 * sets the flag, raises the multiplier, calls BattleManager.refreshHeroes() and shows a popup. All
 * state is static, so a manager must be constructed before any check method or getter is used.
 */
package com.talbevan.scrollclicker.manager;

import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.achievements.AchievementData;
import com.talbevan.scrollclicker.achievements.AchievementStore;

import java.util.TreeMap;

public class AchievementManager {
    private static TreeMap<String, AchievementData> achievements;
    /**
     * Starts at 1.0. The tier at position k (counting from 1) of any achievement adds 0.05 * k, so
     * tiers 1 and 2 of one achievement give 1.0 + 0.05 + 0.10 = 1.15.
     */
    private static double bonusMultiplier;
    private static GameContext gameScreen;
    private AchievementStore loader;

    public AchievementManager(GameContext screen) {
        resetBonus();
        // Static, so each new manager replaces the screen that every static check method uses for
        // popups.
        gameScreen = screen;
        loader = new AchievementStore(screen);
        // Must be loaded before applyUnlockedBonuses, which walks this map.
        achievements = loader.loadAchievements();
        applyUnlockedBonuses();
    }

    /**
     * "ach_1" has tiers at 10, 25, 50, 75, 100, 125 and 150, compared strictly, so a value of
     * exactly 10 does not unlock tier 1. The blocks are independent: a first call with 60 unlocks
     * tiers 1 to 3 at once. That adds 0.05 + 0.10 + 0.15 = 0.30 and fires three refreshes and
     * three popups. "ach_1" must exist with at least seven level flags.
     */
    public static void checkAchievement1(double value) {
        AchievementData achievement = achievements.get("ach_1");
        if (value > 10.0 && !achievement.getLevels().get(0)) {
            achievement.getLevels().set(0, true);
            bonusMultiplier += 0.05;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(1, 1);
        }
        if (value > 25.0 && !achievement.getLevels().get(1)) {
            achievement.getLevels().set(1, true);
            bonusMultiplier += 0.1;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(1, 2);
        }
        if (value > 50.0 && !achievement.getLevels().get(2)) {
            achievement.getLevels().set(2, true);
            bonusMultiplier += 0.15;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(1, 3);
        }
        if (value > 75.0 && !achievement.getLevels().get(3)) {
            achievement.getLevels().set(3, true);
            bonusMultiplier += 0.2;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(1, 4);
        }
        if (value > 100.0 && !achievement.getLevels().get(4)) {
            achievement.getLevels().set(4, true);
            bonusMultiplier += 0.25;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(1, 5);
        }
        if (value > 125.0 && !achievement.getLevels().get(5)) {
            achievement.getLevels().set(5, true);
            bonusMultiplier += 0.3;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(1, 6);
        }
        if (value > 150.0 && !achievement.getLevels().get(6)) {
            achievement.getLevels().set(6, true);
            bonusMultiplier += 0.35;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(1, 7);
        }
    }

    /**
     * The value includes the 1.0 base set by resetBonus.
     */
    public static double getBonusMultiplier() {
        return bonusMultiplier;
    }

    /**
     * "ach_2" has four inclusive tiers at 1,000, 10,000, 100,000 and 1,000,000. Flags that are
     * already set are skipped, so repeated calls with the same value add nothing.
     */
    public static void checkAchievement2(double value) {
        AchievementData achievement = achievements.get("ach_2");
        if (value >= 1000.0 && !achievement.getLevels().get(0)) {
            achievement.getLevels().set(0, true);
            bonusMultiplier += 0.05;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(2, 1);
        }
        if (value >= 10000.0 && !achievement.getLevels().get(1)) {
            achievement.getLevels().set(1, true);
            bonusMultiplier += 0.1;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(2, 2);
        }
        if (value >= 100000.0 && !achievement.getLevels().get(2)) {
            achievement.getLevels().set(2, true);
            bonusMultiplier += 0.15;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(2, 3);
        }
        if (value >= 1E06 && !achievement.getLevels().get(3)) {
            achievement.getLevels().set(3, true);
            bonusMultiplier += 0.2;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(2, 4);
        }
    }

    /**
     * "ach_3" has three inclusive tiers at 1,000, 1e7 and 1e11, so a value of exactly 1e7 unlocks
     * the second tier.
     */
    public static void checkAchievement3(double value) {
        AchievementData achievement = achievements.get("ach_3");
        if (value >= 1000.0 && !achievement.getLevels().get(0)) {
            achievement.getLevels().set(0, true);
            bonusMultiplier += 0.05;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(3, 1);
        }
        if (value >= 1E07 && !achievement.getLevels().get(1)) {
            achievement.getLevels().set(1, true);
            bonusMultiplier += 0.1;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(3, 2);
        }
        if (value >= 1E11 && !achievement.getLevels().get(2)) {
            achievement.getLevels().set(2, true);
            bonusMultiplier += 0.15;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(3, 3);
        }
    }

    /**
     * Returns the live map, not a copy; SaveGameHelper iterates it when saving.
     */
    public static TreeMap<String, AchievementData> getAchievements() {
        return achievements;
    }

    /**
     * Applies the same three thresholds as ach_3 to "ach_4".
     */
    public static void checkAchievement4(double value) {
        AchievementData achievement = achievements.get("ach_4");
        if (value >= 1000.0 && !achievement.getLevels().get(0)) {
            achievement.getLevels().set(0, true);
            bonusMultiplier += 0.05;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(4, 1);
        }
        if (value >= 1E07 && !achievement.getLevels().get(1)) {
            achievement.getLevels().set(1, true);
            bonusMultiplier += 0.1;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(4, 2);
        }
        if (value >= 1E11 && !achievement.getLevels().get(2)) {
            achievement.getLevels().set(2, true);
            bonusMultiplier += 0.15;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(4, 3);
        }
    }

    /**
     * Applies the same four thresholds as ach_2 to "ach_5".
     */
    public static void checkAchievement5(double value) {
        AchievementData achievement = achievements.get("ach_5");
        if (value >= 1000.0 && !achievement.getLevels().get(0)) {
            achievement.getLevels().set(0, true);
            bonusMultiplier += 0.05;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(5, 1);
        }
        if (value >= 10000.0 && !achievement.getLevels().get(1)) {
            achievement.getLevels().set(1, true);
            bonusMultiplier += 0.1;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(5, 2);
        }
        if (value >= 100000.0 && !achievement.getLevels().get(2)) {
            achievement.getLevels().set(2, true);
            bonusMultiplier += 0.15;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(5, 3);
        }
        if (value >= 1E06 && !achievement.getLevels().get(3)) {
            achievement.getLevels().set(3, true);
            bonusMultiplier += 0.2;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(5, 4);
        }
    }

    /**
     * "ach_6" has five inclusive tiers at 10, 25, 100, 500 and 1,000.
     */
    public static void checkAchievement6(double value) {
        AchievementData achievement = achievements.get("ach_6");
        if (value >= 10.0 && !achievement.getLevels().get(0)) {
            achievement.getLevels().set(0, true);
            bonusMultiplier += 0.05;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(6, 1);
        }
        if (value >= 25.0 && !achievement.getLevels().get(1)) {
            achievement.getLevels().set(1, true);
            bonusMultiplier += 0.1;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(6, 2);
        }
        if (value >= 100.0 && !achievement.getLevels().get(2)) {
            achievement.getLevels().set(2, true);
            bonusMultiplier += 0.15;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(6, 3);
        }
        if (value >= 500.0 && !achievement.getLevels().get(3)) {
            achievement.getLevels().set(3, true);
            bonusMultiplier += 0.2;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(6, 4);
        }
        if (value >= 1000.0 && !achievement.getLevels().get(4)) {
            achievement.getLevels().set(4, true);
            bonusMultiplier += 0.25;
            BattleManager.refreshHeroes();
            gameScreen.getAchievementPopup().show(6, 5);
        }
    }

    /**
     * The level counter advances only on unlocked flags, so the credit depends on how many flags
     * are set, not where they are: flags [true, false, true] add 0.05 + 0.10 = 0.15. It adds on
     * top of the current value, which is why the constructor calls resetBonus first. A second call
     * would count every tier again.
     */
    public void applyUnlockedBonuses() {
        for (AchievementData achievement : achievements.values()) {
            int level = 1;
            for (Boolean unlocked : achievement.getLevels()) {
                if (unlocked) {
                    // Uses double arithmetic, so level 3 gives 0.15 rather than an
                    // integer-truncated 0.
                    bonusMultiplier += 5.0 * level / 100.0;
                    level++;
                }
            }
        }
    }

    /**
     * Restores the 1.0 base; it is package-private and called from the constructor.
     */
    void resetBonus() {
        bonusMultiplier = 1.0;
    }
}
