/*
 * Attaches an upgrade object to each skill cell of a hero, chosen by the skill's configured type.
 * applySkillEffects resets a shared counter and walks the hero's skill cells. For each cell,
 * applySkillEffect looks up the config at the hero's index and the cell's level. It then binds one
 * upgrade class with an icon name and a reward from UpgradeFormulas.tierReward(heroIndex, level +
 * 1). State is static: the constructor clears the screen reference, stores the new one and
 * installs an empty skills map, replacing whatever an earlier instance set.
 */
package com.talbevan.scrollclicker.manager;

import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.config.ItemType;
import com.talbevan.scrollclicker.config.SkillConfig;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.upgrade2.CritChanceUpgrade;
import com.talbevan.scrollclicker.upgrade2.AreaScoreUpgrade;
import com.talbevan.scrollclicker.upgrade2.SelfDamageUpgrade;
import com.talbevan.scrollclicker.upgrade2.ForwardNeighborUpgrade;
import com.talbevan.scrollclicker.upgrade2.AllHeroesUpgrade;
import com.talbevan.scrollclicker.upgrade2.GoldGainUpgrade;
import com.talbevan.scrollclicker.upgrade2.CritMultiplierUpgrade;
import com.talbevan.scrollclicker.upgrade2.RightNeighborUpgrade;
import com.talbevan.scrollclicker.upgrade2.BackNeighborUpgrade;
import com.talbevan.scrollclicker.upgrade2.SameColumnUpgrade;
import com.talbevan.scrollclicker.upgrade2.ClickDamageUpgrade;
import com.talbevan.scrollclicker.upgrade2.UnlockUpgrade;

import java.util.TreeMap;

public class SkillManager {
    private static GameContext gameScreen;
    private static TreeMap<String, SpellCell> skills;
    /**
     * Counts the SELF skills seen so far for the hero being processed. It feeds the icon number
     * and is reset at the start of every applySkillEffects call.
     */
    private static int selfSkillCount;

    public SkillManager(GameContext screen) {
        reset();
        gameScreen = screen;
        skills = new TreeMap<>();
        selfSkillCount = 0;
    }

    public static TreeMap<String, SpellCell> getSkills() {
        return skills;
    }

    /**
     * The iteration order of getSkillSlots().values() decides which SELF skill gets which icon
     * number.
     */
    public static void applySkillEffects(HeroActor hero) {
        selfSkillCount = 0;
        for (SpellCell skill : hero.getSkillSlots().values()) {
            applySkillEffect(hero, skill);
        }
    }

    private static void applySkillEffect(HeroActor hero, SpellCell skill) {
        // The cell's level selects the entry among the hero's skill configs, and getHeroIndex()
        // selects the hero's config.
        SkillConfig config = ScrollClickerGame.getConfig().getHeroes().get(hero.getHeroIndex()).getSkills()
                .get(skill.getLevel());
        // Each branch below tests a different type, and a type that matches none of them binds
        // nothing to the cell.
        if (config.getType().equals(ItemType.SELF)) {
            selfSkillCount++;
            // each hero owns four self skill icons, numbered after the first sixteen
            int iconNumber = (hero.getHeroIndex() - 1) * 4 + 16 + selfSkillCount;
            // Every branch passes the same reward, tierReward(heroIndex, level + 1), so the reward
            // tier is one above the cell's level.
            skill.bindSpell(new SelfDamageUpgrade(config.getValue(), "Skill_" + iconNumber,
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.MAGIC)) {
            // The config value is truncated to an int and reduced by one to pick the spell image,
            // so 3.0 gives "spell_image_2".
            skill.bindSpell(new UnlockUpgrade("spell_image_" + ((int) config.getValue() - 1),
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.CLICK)) {
            skill.bindSpell(new ClickDamageUpgrade(config.getValue(), "Skill_8",
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.AROUND)) {
            skill.bindSpell(new AreaScoreUpgrade(config.getValue(), "Skill_13",
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.LINE)) {
            skill.bindSpell(new SameColumnUpgrade(config.getValue(), "Skill_7",
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.BACK)) {
            skill.bindSpell(new BackNeighborUpgrade(config.getValue(), "Skill_10",
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.GOLD)) {
            skill.bindSpell(new GoldGainUpgrade(config.getValue(), "Skill_117",
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.ALL)) {
            // ALL, ALL_1 and ALL_2 build the same AllHeroesUpgrade and differ only in the icon.
            skill.bindSpell(new AllHeroesUpgrade(config.getValue(), "Skill_16",
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.ALL_1)) {
            skill.bindSpell(new AllHeroesUpgrade(config.getValue(), "Skill_1",
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.ALL_2)) {
            skill.bindSpell(new AllHeroesUpgrade(config.getValue(), "Skill_15",
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.FORWARD)) {
            skill.bindSpell(new ForwardNeighborUpgrade(config.getValue(), "Skill_4",
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.CHANCE)) {
            skill.bindSpell(new CritChanceUpgrade(config.getValue(), "Skill_14",
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.CRIT)) {
            skill.bindSpell(new CritMultiplierUpgrade(config.getValue(), "Skill_3",
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
        if (config.getType().equals(ItemType.HEALTH)) {
            skill.bindSpell(new RightNeighborUpgrade(config.getValue(), "Skill_118",
                    UpgradeFormulas.tierReward(hero.getHeroIndex(), skill.getLevel() + 1)));
        }
    }

    /**
     * Only clears the screen reference; the constructor sets it again right after.
     */
    private static void reset() {
        gameScreen = null;
    }
}
