/*
 * A catalogue of the game's sound effects, each backed by one file or by several numbered
 * variants. Loading needs three steps in order: loadAll queues every file on an AssetManager, the
 * manager finishes loading, and resolveAll then fetches the Sound objects into each constant.
 * Until resolveAll has run, getSound returns null, which is also what ButtonSoundStyle's default
 * constructor receives if it is built too early. play does nothing while the static soundEnabled
 * flag is false, which is its default value.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;
import java.util.List;

public enum SoundEffect {

    HIT(SoundEffect.withExtension("hit_monster_2"), 0),
    CRITICAL_HIT(SoundEffect.withExtension("super_hit 1"), 0),
    /**
     * Five variants, loaded as sounds/monster_die_01.ogg through sounds/monster_die_05.ogg, with
     * the extension added after the index.
     */
    MONSTER_DEATH("monster_die_0", 2, 5),
    HERO_DEATH("hero_die_0", 2, 2),
    COIN(SoundEffect.withExtension("Coin_down"), 0),
    GOLD(SoundEffect.withExtension("take_coin"), 0),
    NEW_LEVEL(SoundEffect.withExtension("new_level"), 2),
    /**
     * Stops the upgrade sound that is already playing before starting it again.
     */
    UPGRADE(SoundEffect.withExtension("upgrade_hero"), 2, true),
    CLICK1(SoundEffect.withExtension("click_1"), 0),
    CLICK2(SoundEffect.withExtension("click_2"), 0),
    CLICK3(SoundEffect.withExtension("click_3"), 0);
    private Sound sound;
    private int priority = 1;
    private String fileName;
    private List<Sound> sounds;
    private boolean stopBeforePlay = false;
    /**
     * A value of 1 means fileName is the full file name; above 1, each file is fileName plus an
     * index from 1 to variantCount plus .ogg.
     */
    private int variantCount = 1;

    public static boolean soundEnabled;

    SoundEffect(String fileName, int priority) {
        this.fileName = fileName;
        this.priority = priority;
    }

    SoundEffect(String fileName, int priority, int variantCount) {
        this.fileName = fileName;
        this.priority = priority;
        this.variantCount = variantCount;
    }

    SoundEffect(String fileName, int priority, boolean stopBeforePlay) {
        this.fileName = fileName;
        this.priority = priority;
        this.stopBeforePlay = stopBeforePlay;
    }

    public static String withExtension(String fileName) {
        return fileName + ".ogg";
    }

    public static void loadAll(AssetManager manager) {
        SoundEffect[] effects = SoundEffect.values();
        for (SoundEffect effect : effects) {
            if (effect.variantCount == 1)
                manager.load("sounds/"+effect.fileName, Sound.class);
            else {
                for (int i = 1; i <= effect.variantCount; i++) {
                    manager.load(withExtension("sounds/"+effect.fileName + i), Sound.class);
                }
            }
        }
    }

    public static void resolveAll(AssetManager manager) {
        SoundEffect[] effects = SoundEffect.values();
        for (SoundEffect effect : effects) {
            if (effect.variantCount == 1)
                effect.sound = manager.get("sounds/"+effect.fileName, Sound.class);
            else {
                // For effects with several variants, sound stays null here, and play fills it with
                // the chosen variant.
                effect.sounds = new ArrayList<>();
                for (int i = 1; i <= effect.variantCount; i++) {
                    effect.sounds.add(manager.get(withExtension("sounds/"+effect.fileName + i), Sound.class));
                }
            }
        }
    }

    public void play() {
        if (SoundEffect.soundEnabled) {
            if (variantCount > 1) {
                // Math.random() is below 1, so with 5 variants the index runs from 0 to 4. The
                // pick is kept in sound, so getSound then returns the last variant played.
                sound = sounds.get((int)(Math.random() * variantCount));
            }
            if (stopBeforePlay) {
                // libGDX Sound.stop ends every playing instance of this sound.
                sound.stop();
            }
            sound.play();
        }
    }

    public Sound getSound() {
        return sound;
    }
}
