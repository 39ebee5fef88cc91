/*
 * Parses relaxed JSON config text into a TreeMap of HeroConfig keyed by hero id, so entries
 * iterate in ascending id order. buildFromResource only parses, and getHeroes stays empty until
 * init runs. init walks the skills array and then the equipments array. heroFor merges both arrays
 * into one HeroConfig per id, so a hero listed in only one array still gets an entry with the
 * other list empty. getHeroes returns the live map.
 */
package com.talbevan.scrollclicker.config;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Map;
import java.util.TreeMap;

/**
 * Hero skills and equipment, read from relaxed JSON text: names are unquoted and item types are
 * bare words, which JsonReader accepts as they are. The text has two arrays, skills and
 * equipments, of {id, items}; each skill item is [TYPE, value] and each equipment item is
 * [TYPE, value per level].
 */
public class Config {
    private final JsonValue root;
    /**
     * Keyed by the hero id from the text (1..25), the same number as HeroActor.getHeroIndex().
     */
    private final Map<Integer, HeroConfig> heroes = new TreeMap<Integer, HeroConfig>();

    private Config(JsonValue root) {
        this.root = root;
    }

    /**
     * The argument is the config text itself, not a file name. It is only parsed here; init builds
     * the tables.
     */
    public static Config buildFromResource(String text) {
        return new Config(new JsonReader().parse(text));
    }

    /**
     * Builds one HeroConfig per id from both arrays. Calling it again rebuilds the tables.
     */
    public void init() {
        // Clearing first keeps a second init from appending every item again to the same
        // HeroConfig lists.
        heroes.clear();

        for (JsonValue hero = root.get("skills").child; hero != null; hero = hero.next) {
            // A repeated id appends to the same HeroConfig instead of replacing it.
            HeroConfig heroConfig = heroFor(hero.getInt("id"));
            for (JsonValue item = hero.get("items").child; item != null; item = item.next) {
                // Index 0 is the type word and index 1 the value; any further numbers in a skill
                // item are ignored.
                heroConfig.getSkills().add(new SkillConfig(typeOf(item), item.getDouble(1)));
            }
        }

        for (JsonValue hero = root.get("equipments").child; hero != null; hero = hero.next) {
            HeroConfig heroConfig = heroFor(hero.getInt("id"));
            for (JsonValue item = hero.get("items").child; item != null; item = item.next) {
                // Everything after the type word is a level value.
                double[] values = new double[item.size - 1];
                for (int i = 0; i < values.length; i++) {
                    values[i] = item.getDouble(i + 1);
                }
                heroConfig.getEquipments().add(new EquipmentConfig(typeOf(item), values));
            }
        }
    }

    /**
     * Get-or-create: an id not yet present first gets a new empty HeroConfig stored under it.
     */
    private HeroConfig heroFor(int id) {
        HeroConfig heroConfig = heroes.get(id);
        if (heroConfig == null) {
            heroConfig = new HeroConfig();
            heroes.put(id, heroConfig);
        }
        return heroConfig;
    }

    private static ItemType typeOf(JsonValue item) {
        // Enum.valueOf is case-sensitive and throws IllegalArgumentException for a word that names
        // no ItemType, which stops init partway with the tables half built.
        return ItemType.valueOf(item.getString(0));
    }

    /**
     * Keyed by hero id; get(heroIndex) gives that hero's skills.
     */
    public Map<Integer, HeroConfig> getHeroes() {
        return heroes;
    }
}
