/*
 * Configures the AssetManager so that BitmapFont keys ending in .ttf are rasterised by FreeType
 * from one TrueType file, then queues five keys that differ only in pixel size. Nothing is
 * generated during loadFonts; the fonts exist once the manager's update or finishLoading has
 * processed the queue. The loaders must be registered before the load calls that need them.
 */
package com.talbevan.scrollclicker.ui2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

/**
 * Queues the game's fonts on the AssetManager. Each font is generated from one TrueType file when
 * the manager loads it, and is fetched as a BitmapFont by its ".ttf" key, for example
 * assets.get("font_dps.ttf", BitmapFont.class). Sizes are in virtual units (the stage is 800 wide).
 */
public class FontLoader {
    private static final String FONT_FILE = "fonts/DejaVuSans.ttf";
    /**
     * Basic Cyrillic, U+0400 to U+045F, which holds Ё and ё as well.
     */
    private static final String CYRILLIC;
    /**
     * The glyph set baked into every font's atlas; a character outside it has no glyph in the
     * generated fonts.
     */
    private static final String CHARACTERS;

    static {
        StringBuilder builder = new StringBuilder();
        // Inclusive bound: 0x45F - 0x400 + 1 = 96 characters are appended.
        for (char c = '\u0400'; c <= '\u045F'; c++) {
            builder.append(c);
        }
        CYRILLIC = builder.toString();
        // DEFAULT_CHARS covers ASCII and Latin-1; the Russian literals in the code need Cyrillic.
        CHARACTERS = FreeTypeFontGenerator.DEFAULT_CHARS + CYRILLIC;
    }

    private final AssetManager assets;

    public FontLoader(AssetManager assets) {
        this.assets = assets;
    }

    /**
     * Registers the FreeType loaders, then queues the five fonts. Their generator is loaded once,
     * as a dependency of the first font, and stays loaded with them.
     */
    public void loadFonts() {
        FileHandleResolver resolver = assets.getFileHandleResolver();
        // The font loader declares the generator for fontFileName as a dependency, so the
        // generator type needs a loader as well.
        assets.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // With the .ttf suffix this loader handles only such keys; other BitmapFont files keep the
        // manager's default loader.
        assets.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        // Damage, gold and HUD numbers; pooled labels draw it at 0.85 to 0.9.
        queue("font_dps.ttf", 24);
        // Upgrade and spell info popup: five wrapped lines in a 150-unit panel.
        queue("font_popup.ttf", 18);
        // Tutorial bubble, drawn at 1.4 scale.
        queue("font_tutor.ttf", 16);
        // Hero shop names and stats, upgrade descriptions, achievement popups, the skin's default.
        queue("shop_font_small.ttf", 18);
        // Shop prices and buy text, rate popup buttons.
        queue("shop_font_large.ttf", 24);
    }

    /**
     * Each key gets a fresh parameter, so the fonts share only the file and the glyph set. The key
     * is only the asset name; the file read is always FONT_FILE.
     */
    private void queue(String key, int size) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter parameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        parameter.fontFileName = FONT_FILE;
        parameter.fontParameters = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.fontParameters.size = size;
        parameter.fontParameters.characters = CHARACTERS;
        // The stretch viewport scales the glyphs to the screen, so smooth them when drawn bigger.
        parameter.fontParameters.minFilter = Texture.TextureFilter.Linear;
        parameter.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assets.load(key, BitmapFont.class, parameter);
    }
}
