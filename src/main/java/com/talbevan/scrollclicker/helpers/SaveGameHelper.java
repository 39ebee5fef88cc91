/*
 * Saves the game as one encrypted JSON snapshot in libGDX Preferences and reads it back. save
 * gathers values from static managers and from the given GameContext's spell bar, heroes, hero
 * slots and tutorial into a fresh JsonWorld tree, encrypts it with JsonCrypto and stores it under
 * "json_world" in the "saves" preferences. load decrypts that entry into the static savedWorld,
 * copies a string that decrypted into "extra_saves", and uses that copy when the primary fails.
 * Only the hero layout mode is applied on load; the rest stays in the snapshot for callers of
 * getWorld.
 */
package com.talbevan.scrollclicker.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.crypto.JsonCrypto;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.achievements.AchievementData;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroLayout;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.manager.AchievementManager;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.spellbar.Spell;
import com.talbevan.scrollclicker.ui.RatePopup;
import com.talbevan.scrollclicker.ui.SoundEffect;
import com.talbevan.scrollclicker.upgrade.UpgradeCell;
import com.talbevan.scrollclicker.spell.SpellCell;

import java.util.ArrayList;

public class SaveGameHelper {
    /**
     * Snapshot from the last load. It is null until a save has been read, and it is set back to
     * null when neither the primary nor the backup copy decrypts.
     */
    public static JsonWorld savedWorld;

    public static void load() {
        try {
            Preferences prefs = Gdx.app.getPreferences("saves");
            // Preferences.getString returns an empty string for a missing key, so a first run
            // skips decryption and leaves savedWorld as it was.
            String encoded = prefs.getString("json_world");
            if (!encoded.isEmpty()) {
                savedWorld = JsonCrypto.decrypt(JsonWorld.class, encoded);

                // The backup is written only after decrypt has succeeded, so a corrupt primary
                // entry never overwrites the last good copy.
                Preferences backup = Gdx.app.getPreferences("extra_saves");
                backup.putString("json_world", encoded);
                backup.flush();
            }
        } catch (Exception e) {
            // Any exception from reading or decrypting the primary entry lands here, and the
            // backup copy is tried instead.
            Preferences backup = Gdx.app.getPreferences("extra_saves");
            String encoded = backup.getString("json_world");

            new Json();

            try {
                savedWorld = JsonCrypto.decrypt(JsonWorld.class, encoded);
            } catch (Exception ex) {
                // Both copies failed: the error is only printed, and savedWorld is cleared so
                // callers see no snapshot.
                ex.printStackTrace();
                savedWorld = null;
            }
        }

        // Only the layout mode is pushed back into the game here; when there is no snapshot,
        // HeroLayout keeps its current mode.
        if (savedWorld != null) {
            HeroLayout.setLayoutMode(savedWorld.matrix);
        }
    }

    /**
     * Builds a new JsonWorld on every call, so any field not assigned below is written with its
     * Java default of 0 or false. Examples are the multiplier and critical fields and
     * doubleEffectSpellFlag.
     */
    public static void save(GameContext gameScreen) {
        JsonWorld world = new JsonWorld();

        world.matrix = HeroLayout.getLayoutMode();
        world.gold = BattleManager.getGold();
        world.goldFromBeginning = BattleManager.getGoldFromBeginning();
        world.totalClicks = BattleManager.getTotalClicks();
        world.totalKilledMonsters = BattleManager.getTotalKilledMonsters();
        world.totalKilledBosses = BattleManager.getTotalKilledBosses();
        world.mapNumber = Gameplay.getCombo();
        world.maxMapNumber = Gameplay.getMaxCombo();
        world.permanentDPSSpellMultiplier = BattleManager.getPermanentDps();
        world.saveTime = ScrollClickerGame.currentTime();
        world.muteOn = SoundEffect.soundEnabled;
        world.wasRated = RatePopup.rated;
        world.fiveStarsPopupNextTime = RatePopup.remindAfter;
        world.goldMapNumber = Gameplay.getGoldMap();

        // One JsonSpell per spell-bar slot, in the slot map's iteration order; the spell's index
        // goes into id, and doubleEffectWasActivated is left false.
        for (Spell spell : gameScreen.getSpellBar().getSlots().values()) {
            JsonSpell jsonSpell = new JsonSpell();
            jsonSpell.id = spell.getIndex();
            jsonSpell.spellName = spell.getSpellName();
            jsonSpell.opened = spell.isUnlocked();
            jsonSpell.startTime = spell.getStartTime();
            jsonSpell.wasActivated = spell.isWasActivated();
            world.spells.add(jsonSpell);
        }

        // Battle entries record only identity and placement: name, x, y, and the tier as
        // areaIndex. Their purchased, level, skills and equipments stay at their defaults.
        for (HeroActor heroActor : gameScreen.getHeroes().values()) {
            JsonHero jsonHero = new JsonHero();
            jsonHero.name = heroActor.getHeroId();
            jsonHero.x = heroActor.getX();
            jsonHero.y = heroActor.getY();
            jsonHero.areaIndex = heroActor.getTier();
            world.inBattleHeroes.add(jsonHero);
        }

        // Shop entries reuse JsonHero but fill name, purchased, level, skills and equipments,
        // leaving x, y and areaIndex at 0. Every slot must hold a hero, since getHero() is
        // dereferenced without a check.
        for (HeroSlot heroSlot : gameScreen.getHeroSlots().values()) {
            JsonHero jsonHero = new JsonHero();

            HeroActor heroActor = heroSlot.getHero();
            jsonHero.name = heroActor.getHeroId();
            jsonHero.purchased = heroActor.isActive();
            jsonHero.level = heroActor.getLevel();

            for (SpellCell skillSlot : heroActor.getSkillSlots().values()) {
                JsonSkill jsonSkill = new JsonSkill();
                jsonSkill.skillName = skillSlot.getKey();
                jsonSkill.learned = skillSlot.isSelected();
                jsonHero.skills.add(jsonSkill);
            }

            // Each equipment entry is identified by its title and stores whether it is unlocked
            // and its current level.
            for (UpgradeCell eqSlot : heroActor.getEquipmentSlots().values()) {
                JsonEquipment jsonEquipment = new JsonEquipment();
                jsonEquipment.eqName = eqSlot.getTitle();
                jsonEquipment.found = eqSlot.isUnlocked();
                jsonEquipment.currentLvl = eqSlot.getLevel();
                jsonHero.equipments.add(jsonEquipment);
            }

            world.inShopHeroes.add(jsonHero);
        }

        // Each achievement is saved by name with its level flags copied in order, so position i in
        // the saved list matches tier i + 1 in AchievementManager.
        for (AchievementData achievement : AchievementManager.getAchievements().values()) {
            JsonAchievement jsonAchievement = new JsonAchievement();
            jsonAchievement.achievementName = achievement.getName();

            for (Boolean level : achievement.getLevels()) {
                jsonAchievement.levels.add(level);
            }

            world.achievements.add(jsonAchievement);
        }

        // Tutorial progress is saved as one name/completed pair per key of the completed-steps
        // map; each value is looked up again by its key.
        for (String key : gameScreen.getTutorialManager().getCompletedSteps().keySet()) {
            JsonTutorialStep jsonTutorialStep = new JsonTutorialStep();
            jsonTutorialStep.name = key;
            jsonTutorialStep.completed = gameScreen.getTutorialManager().getCompletedSteps().get(key);
            world.tutorial.steps.add(jsonTutorialStep);
        }

        // If encryption throws, nothing is put, so the previously stored save stays in place; the
        // error is only printed.
        try {
            Preferences prefs = Gdx.app.getPreferences("saves");
            prefs.putString("json_world", JsonCrypto.encrypt(world));
            prefs.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever load left in savedWorld. That is null before any load, when a first load
     * found no save, or when both copies failed.
     */
    public static JsonWorld getWorld() {
        return savedWorld;
    }

    public static class JsonWorld {
        public int matrix;
        public double gold;
        public double goldFromBeginning;
        public double totalClicks;
        public double totalKilledMonsters;
        public double totalKilledBosses;
        public double mapNumber;
        public double maxMapNumber;
        public double permanentDPSSpellMultiplier;
        public double totalDPSSpellMultiplier;
        public double totalDPSSkillMultiplier;
        public double totalDPSEquipmentMultiplier;
        public double clickDamageSpellMultiplier;
        public double clickDamageSkillMultiplier;
        public double clickDamageEquipmentMultiplier;
        public double clickDamageRadiusSkillBonus;
        public double criticalChance;
        public double criticalChanceEquipment;
        public double criticalDamageMultiplier;
        public double criticalDamageEquipmentMultiplier;
        public double goldSpellMultiplier;
        public double goldClickSpellPercent;
        public double goldSkillMultiplier;
        public double goldEquipmentMultiplier;
        public long saveTime;
        public boolean doubleEffectSpellFlag;
        public boolean muteOn;
        public boolean wasRated;
        public long fiveStarsPopupNextTime;
        public double goldMapNumber;

        public JsonTutorial tutorial = new JsonTutorial();
        public ArrayList<JsonSpell> spells = new ArrayList<>();
        public ArrayList<JsonHero> inShopHeroes = new ArrayList<>();
        public ArrayList<JsonHero> inBattleHeroes = new ArrayList<>();
        public ArrayList<JsonAchievement> achievements = new ArrayList<>();
    }

    public static class JsonTutorial {
        public ArrayList<JsonTutorialStep> steps = new ArrayList<>();
    }

    public static class JsonTutorialStep {
        public String name;
        public boolean completed;
    }

    public static class JsonSpell {
        public int id;
        public String spellName;
        public boolean opened;
        public long startTime;
        public boolean wasActivated;
        public boolean doubleEffectWasActivated;
    }

    /**
     * Shared by both hero lists: battle entries use name, x, y and areaIndex, and shop entries use
     * name, purchased, level, skills and equipments.
     */
    public static class JsonHero {
        public String name;
        public boolean purchased;
        public float x;
        public float y;
        public int level;
        public int areaIndex;

        public ArrayList<JsonSkill> skills = new ArrayList<>();
        public ArrayList<JsonEquipment> equipments = new ArrayList<>();
    }

    public static class JsonSkill {
        public String skillName;
        public boolean learned;
    }

    public static class JsonEquipment {
        public String eqName;
        public boolean found;
        public int currentLvl;
    }

    public static class JsonAchievement {
        public String achievementName;
        public ArrayList<Boolean> levels = new ArrayList<>();
    }
}
