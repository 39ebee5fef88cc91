/*
 * Picks a message bundle from "i18n/data" to match the device language and formats keyed messages
 * from it. load must run before format, because bundle is null until then.
 */
package com.talbevan.scrollclicker.i18n;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public class Localization {
    private static I18NBundle bundle;

    public static String format(String key, Object ... args) {
        return bundle.format(key, args);
    }

    private static Locale resolveLocale(Locale systemLocale) {
        String lang = systemLocale.getLanguage();

        // Only the language code is compared, so the region is ignored. These codes use the
        // Russian bundle, and every other language uses English.
        boolean isRussian = "ru".equals(lang) || "uk".equals(lang) || "be".equals(lang) || "uz".equals(lang) || "kk".equals(lang) || "az".equals(lang) ||
                "hy".equals(lang) || "ka".equals(lang) || "ky".equals(lang) || "tg".equals(lang) || "tk".equals(lang) || "mo".equals(lang);

        if (isRussian) {
            return new Locale("ru");
        }

        return new Locale("en");
    }

    public static void load() {
        Locale systemLocale = Locale.getDefault();
        Locale bundleLocale = resolveLocale(systemLocale);
        bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/data"), bundleLocale);
        // After this, a missing key yields a placeholder string instead of an exception; the
        // setting is global to I18NBundle.
        I18NBundle.setExceptionOnMissingKey(false);
    }
}
