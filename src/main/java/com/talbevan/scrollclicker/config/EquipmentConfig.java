/*
 * Holds one equipment entry built by Config.init. The constructor is package-private, so only the
 * config package creates these, and the values array is stored as passed.
 */
package com.talbevan.scrollclicker.config;

/**
 * One equipment item of a hero: written in the config text as [TYPE, v1, v2, ...], one value per
 * upgrade level, so the number of values is the item's level count.
 */
public class EquipmentConfig {
    private final ItemType itemType;
    private final double[] values;

    EquipmentConfig(ItemType itemType, double[] values) {
        this.itemType = itemType;
        this.values = values;
    }

    public ItemType getItemType() {
        return itemType;
    }

    /**
     * The array itself, not a copy.
     */
    public double[] getValues() {
        return values;
    }
}
