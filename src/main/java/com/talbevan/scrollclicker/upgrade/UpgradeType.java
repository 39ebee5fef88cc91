/*
 * Upgrade effect kinds; each name doubles as a description localization key.
 */
package com.talbevan.scrollclicker.upgrade;

public enum UpgradeType {
    SELF_DPS_TYPE,
    ALL_DPS_TYPE,
    CRITICAL_CHANCE_TYPE,
    CRITICAL_DAMAGE_TYPE,
    GOLD_TYPE,
    CLICK_TYPE
}
