/*
 * Builds a name-keyed table of six achievements with every level locked. If a saved world exists,
 * its stored level flags are then laid over the defaults.
 */
package com.talbevan.scrollclicker.achievements;

import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.helpers.SaveGameHelper;

import java.util.ArrayList;
import java.util.TreeMap;

public class AchievementStore {

    private GameContext game;
    private TreeMap<String, AchievementData> achievements = new TreeMap<String, AchievementData>();

    public AchievementStore(GameContext game) {
        this.game = game;
    }

    /**
     * The level list starts with one false entry per level; for example, ach_1 gets 7 entries.
     */
    private AchievementData createAchievement(String name, int levels) {
        AchievementData ach = new AchievementData(name);
        for (int i = 0; i < levels; i++) {
            ach.getLevels().add(false);
        }
        return ach;
    }

    public TreeMap<String, AchievementData> loadAchievements() {

        achievements.put("ach_1", createAchievement("ach_1", 7));
        achievements.put("ach_2", createAchievement("ach_2", 4));
        achievements.put("ach_3", createAchievement("ach_3", 3));
        achievements.put("ach_4", createAchievement("ach_4", 3));
        achievements.put("ach_5", createAchievement("ach_5", 4));
        achievements.put("ach_6", createAchievement("ach_6", 5));
        SaveGameHelper.JsonWorld world = SaveGameHelper.getWorld();
        if (world != null) {
            for (SaveGameHelper.JsonAchievement ach : world.achievements) {
                String name = ach.achievementName;
                // Each saved name must be one of the six keys above, since get returns null for
                // any other; a copy of the saved list replaces the defaults even if its length
                // differs.
                achievements.get(name).setLevels(new ArrayList<Boolean>(ach.levels));
            }
        }
        return achievements;
    }
}
