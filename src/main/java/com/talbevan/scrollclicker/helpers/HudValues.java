package com.talbevan.scrollclicker.helpers;

public class HudValues {
    public static float touchX = 0.0F;
    public static float touchY = 0.0F;
    public static int clickCount = 0;
    public static int killCount = 0;
    /**
     * These builders are shared mutable instances; appending to or clearing one changes it for
     * every user.
     */
    public static final com.badlogic.gdx.utils.StringBuilder SPACE = new com.badlogic.gdx.utils.StringBuilder(" ");
    public static final com.badlogic.gdx.utils.StringBuilder PLUS = new com.badlogic.gdx.utils.StringBuilder("+");
    public static final com.badlogic.gdx.utils.StringBuilder HP_SUFFIX = new com.badlogic.gdx.utils.StringBuilder(" HP");
    /**
     * new String gives an instance distinct from the "click" literal, so only equals(), not ==,
     * matches it.
     */
    public static final String CLICK = new String("click");
    public static final com.badlogic.gdx.utils.StringBuilder DPS = new com.badlogic.gdx.utils.StringBuilder("DPS");
    public static final com.badlogic.gdx.utils.StringBuilder EMPTY = new com.badlogic.gdx.utils.StringBuilder("");

    /**
     * Only the counters are reset; the last touch coordinates are kept.
     */
    public static void resetCounts() {
        clickCount = 0;
        killCount = 0;
    }
}
