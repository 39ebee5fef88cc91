/*
 * Builds the hero actors from the texture atlas and restores which heroes sit in the shop and
 * which are placed in battle from saved data, with a fixed starter setup when there is none. Calls
 * must follow construction, then loadHeroes, loadShopSlots and loadBattleHeroes: later steps look
 * heroes up in the actor map and disable shop slots the earlier step created. The three maps are
 * keyed by hero id and the fields themselves are returned, so callers share them.
 */
package com.talbevan.scrollclicker.hero;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.helpers.SaveGameHelper;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonEquipment;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonHero;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonSkill;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonWorld;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.upgrade.UpgradeCell;

import java.util.ArrayList;
import java.util.TreeMap;

public class HeroManager {
    private TreeMap<String, HeroActor> heroes = new TreeMap<String, HeroActor>();
    private TreeMap<String,HeroActor> battleHeroes = new TreeMap<String,HeroActor>();
    private TreeMap<String, HeroSlot> heroSlots = new TreeMap<String, HeroSlot>();
    private GameContext screen;
    private TextureAtlas atlas;


    public HeroManager(AssetManager manager, GameContext screen){
        this.screen = screen;
        // The atlas must already be loaded in the AssetManager; get does not load it.
        atlas = manager.get("heroes/heroes.atlas");
    }

    private void initStarterHero(){
        // Requires loadShopSlots to have created the hero_101 slot; tier 6 is later used as the
        // hero's cell index by HeroLayout.placeHeroes.
        HeroActor starterHero = heroes.get("hero_101");
        starterHero.setTier(6);
        battleHeroes.put("hero_101",starterHero);
        heroSlots.get("hero_101").setTouchable(Touchable.disabled);
    }

    // creates a shop slot for the hero that follows the given one, unless it already has one
    public HeroSlot createSlot(String id){
        // Heroes are walked in id order, so the slot goes to the id right after the given one;
        // null comes back when that hero already has a slot, the id is the last, or it is absent.
        boolean passed = false;
        for (HeroActor item: heroes.values()) {
            if(passed) {
                if(heroSlots.containsKey(item.getHeroId())) break;
                HeroSlot newShop = new HeroSlot(item,screen);
                heroSlots.put(item.getHeroId(), newShop);
                return newShop;
            }
            // passed turns true once the given id has been passed and never turns back.
            passed = item.getHeroId().equals(id) ? true : passed;
        }
        return null;
    }

    public TreeMap<String, HeroActor> loadHeroes(){
        // Builds 25 heroes, each with walk frames 1-6 and attack and death frames 2-5, named after
        // its loop number.
        for (int i = 1; i < 26; i++) {
            Array<TextureAtlas.AtlasRegion> walkArray = new Array<TextureAtlas.AtlasRegion>();
            Array<TextureAtlas.AtlasRegion> attackArray = new Array<TextureAtlas.AtlasRegion>();
            Array<TextureAtlas.AtlasRegion> deadArray = new Array<TextureAtlas.AtlasRegion>();
            for (int j = 1; j < 7; j++)
                walkArray.add(atlas.findRegion("hero"+i+"_walk"+"000"+j));

            for (int k = 2; k < 6; k++) {
                attackArray.add(atlas.findRegion("hero"+i+"_attack"+"000"+k));
                deadArray.add(atlas.findRegion("hero"+i+"_dead"+"000"+k));
            }

            ArrayList<Animation> animationList = new ArrayList<Animation>();
            // The list is passed in the order walk, attack, death; only the death animation plays
            // once instead of looping.
            animationList.add(new Animation(0.1f, walkArray, PlayMode.LOOP));
            animationList.add(new Animation(0.08f, attackArray, PlayMode.LOOP));
            animationList.add(new Animation(0.08f, deadArray, PlayMode.NORMAL));

            HeroActor hero = new HeroActor(animationList, i, screen);
            heroes.put(hero.getHeroId(),hero);
        }
        return heroes;
    }

    public void applySkills(HeroActor hero, JsonHero jsonHero) {
        // Each saved skill name must be a key of the hero's skill slots.
        for (JsonSkill jsonSkill : jsonHero.skills) {
            SpellCell skill = hero.getSkillSlots().get(jsonSkill.skillName);
            skill.setSelected(jsonSkill.learned);
            skill.refreshVisibility();
        }
    }

    public TreeMap<String, HeroSlot> loadShopSlots() {
        JsonWorld world = SaveGameHelper.getWorld();
        if (world != null) {
            for (JsonHero jsonHero : world.inShopHeroes) {
                String name = jsonHero.name;
                HeroActor hero = heroes.get(name);
                // Active state is set before the HeroSlot is built because its constructor reads
                // it to choose alpha 0.4 with no touch, or full alpha with touch.
                hero.setActive(jsonHero.purchased);
                hero.setLevel(jsonHero.level);
                applySkills(hero, jsonHero);
                applyEquipments(hero, jsonHero);
                heroSlots.put(name,new HeroSlot(hero,screen));
            }
        } else {
            // Without a save, hero_101 starts active and hero_102 is shown locked.
            HeroSlot starterHero = new HeroSlot(heroes.get("hero_101"), screen);
            starterHero.setActive(true);
            heroSlots.put("hero_101", starterHero);
            heroSlots.put("hero_102", new HeroSlot(heroes.get("hero_102"), screen));
        }
        return heroSlots;
    }

    public void applyEquipments(HeroActor hero, JsonHero jsonHero) {
        for (JsonEquipment jsonEquipment : jsonHero.equipments) {
            // Each saved equipment name must be a key of the hero's equipment slots; the level is
            // restored along with the found flag.
            UpgradeCell equipment = hero.getEquipmentSlots().get(jsonEquipment.eqName);
            equipment.setUnlocked(jsonEquipment.found);
            equipment.setLevel(jsonEquipment.currentLvl);
            equipment.refreshVisibility();
        }
    }

    public TreeMap<String, HeroActor> loadBattleHeroes(){
        JsonWorld world = SaveGameHelper.getWorld();
        if (world != null) {
            // A save with no battle heroes still gets the starter hero, and the loop below then
            // adds nothing.
            if (world.inBattleHeroes.size() == 0) {
                initStarterHero();
            }
            for (JsonHero jsonHero : world.inBattleHeroes) {
                String name = jsonHero.name;
                HeroActor hero = heroes.get(name);
                // The saved area index becomes the tier, and the hero's shop slot stops taking
                // touches since the hero is already in battle.
                hero.setTier(jsonHero.areaIndex);
                battleHeroes.put(name, hero);
                heroSlots.get(name).setTouchable(Touchable.disabled);
            }
        } else {
            initStarterHero();
        }
        return battleHeroes;
    }
}
