/*
 * Holds one skill entry, created only inside the config package; Config.init takes the type from
 * index 0 and the value from index 1 of the item.
 */
package com.talbevan.scrollclicker.config;

/**
 * One skill of a hero: written in the config text as [TYPE, value]. What the value means depends
 * on the type (a multiplier, a chance, or a 1-based spell number for MAGIC).
 */
public class SkillConfig {
    private final ItemType type;
    private final double value;

    SkillConfig(ItemType type, double value) {
        this.type = type;
        this.value = value;
    }

    public ItemType getType() {
        return type;
    }

    public double getValue() {
        return value;
    }
}
