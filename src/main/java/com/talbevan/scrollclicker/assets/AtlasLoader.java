/*
 * Maps each game area to its fixed atlas path and queues it on a shared AssetManager.
 */
package com.talbevan.scrollclicker.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Queues the game's texture atlases on the AssetManager. Nothing is loaded here: the loading screen
 * drives assets.update() until the queue is empty, and the code then gets each atlas by the same
 * path. Queuing a path that is already loaded only adds a reference to it.
 */
public class AtlasLoader {
    /**
     * The manager is passed in and shared with the code that later reads the atlases.
     */
    private final AssetManager assets;

    public AtlasLoader(AssetManager assets) {
        this.assets = assets;
    }

    private void queue(String path) {
        // Paths must match the ones later passed to get. For example, GameContext reads
        // main/main.atlas and spells/spells.atlas, which loadMain and loadSpells queue.
        assets.load(path, TextureAtlas.class);
    }

    public void loadHeroes() {
        // Each loader method is independent and adds one entry to the queue, so callers can use
        // any subset in any order.
        queue("heroes/heroes.atlas");
    }

    public void loadMain() {
        queue("main/main.atlas");
    }

    public void loadWorlds() {
        queue("worlds/worlds.atlas");
    }

    public void loadTutorial() {
        queue("tutorial/tutorial.atlas");
    }

    public void loadTutorHero() {
        queue("tutor_hero/tutor_hero.atlas");
    }

    public void loadMonsters() {
        queue("monsters/monsters.atlas");
    }

    public void loadBosses() {
        queue("bosses/bosses.atlas");
    }

    public void loadCollectedItems() {
        queue("collected_items/collected_items.atlas");
    }

    public void loadSpells() {
        queue("spells/spells.atlas");
    }

    public void loadAchievements() {
        queue("achievements/achievements.atlas");
    }

    public void loadPopups() {
        queue("popups/popups.atlas");
    }
}
