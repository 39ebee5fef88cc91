/*
 * Per-hero container filled by Config.init. Both getters return the live lists, so adding to them
 * changes this HeroConfig directly, which is how init fills it.
 */
package com.talbevan.scrollclicker.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Skills and equipment of one hero. Both lists keep the order of the config text, so
 * a 0-based skill or slot index gets the item at that position.
 */
public class HeroConfig {
    private final List<SkillConfig> skills = new ArrayList<SkillConfig>();
    private final List<EquipmentConfig> equipments = new ArrayList<EquipmentConfig>();

    public List<SkillConfig> getSkills() {
        return skills;
    }

    public List<EquipmentConfig> getEquipments() {
        return equipments;
    }
}
