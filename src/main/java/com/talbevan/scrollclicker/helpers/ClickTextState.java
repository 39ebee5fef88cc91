/*
 * Static holder of process-wide values for floating click text: screen measures, click and hit
 * counters, and reusable text fragments. Because every field is static, all screens and pools read
 * and write the same values.
 */
package com.talbevan.scrollclicker.helpers;

public class ClickTextState {
    /**
     * Both measures stay 0 until some other code assigns them.
     */
    public static float pixelsPerUnit = 0.0F;
    public static float virtualHeight = 0.0F;
    public static int clicksCount = 0;
    public static int hitCount = 0;
    /**
     * These builders are shared mutable instances; appending to or clearing one changes it for
     * every user.
     */
    public static final com.badlogic.gdx.utils.StringBuilder spaceText = new com.badlogic.gdx.utils.StringBuilder(" ");
    public static final com.badlogic.gdx.utils.StringBuilder plusSign = new com.badlogic.gdx.utils.StringBuilder("+");
    public static final com.badlogic.gdx.utils.StringBuilder hpSuffix = new com.badlogic.gdx.utils.StringBuilder(" HP");
    /**
     * new String gives an instance distinct from the "click" literal, so only equals(), not ==,
     * matches it.
     */
    public static final String clickLabel = new String("click");
    public static final com.badlogic.gdx.utils.StringBuilder dpsLabel = new com.badlogic.gdx.utils.StringBuilder("DPS");
    /**
     * Starting text of every label created by the boss, damage and gold label pools.
     */
    public static final com.badlogic.gdx.utils.StringBuilder emptyText = new com.badlogic.gdx.utils.StringBuilder("");

    /**
     * Only the counters are reset; the screen measures are kept.
     */
    public static void reset() {
        clicksCount = 0;
        hitCount = 0;
    }
}
