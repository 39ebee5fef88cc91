/*
 * Holds an achievement's name and a list of per-level flags; getLevels returns the list itself,
 * which AchievementStore fills by appending to it.
 */
package com.talbevan.scrollclicker.achievements;

import java.util.ArrayList;

public class AchievementData {

    private String name;
    private ArrayList<Boolean> levels = new ArrayList<Boolean>();

    public AchievementData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLevels(ArrayList<Boolean> levels) {
        this.levels = levels;
    }

    public ArrayList<Boolean> getLevels() {
        return levels;
    }
}
