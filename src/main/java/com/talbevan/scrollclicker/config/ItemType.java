/*
 * Kinds shared by SkillConfig and EquipmentConfig; renaming a constant makes Config reject the
 * config word that used to match it.
 */
package com.talbevan.scrollclicker.config;

/**
 * The kind of a skill or an equipment item. The names are the bare words of the config text, so
 * valueOf reads them as written there.
 */
public enum ItemType {
    MAGIC,
    CLICK,
    AROUND,
    SELF,
    LINE,
    BACK,
    GOLD,
    ALL,
    ALL_1,
    ALL_2,
    FORWARD,
    CHANCE,
    CRIT,
    HEALTH
}
