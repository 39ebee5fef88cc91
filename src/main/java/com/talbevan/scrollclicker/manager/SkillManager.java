package com.talbevan.scrollclicker.manager;

import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.asset.GameScreen;
import com.talbevan.scrollclicker.config.HeroConfig;
import com.talbevan.scrollclicker.config.ItemType;
import com.talbevan.scrollclicker.config.SkillConfig;
import com.talbevan.scrollclicker.texts.SkillTexts;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.upgrade2.effects.AllSkillEffect;
import com.talbevan.scrollclicker.upgrade2.effects.AroundSkillEffect;
import com.talbevan.scrollclicker.upgrade2.effects.BackSkillEffect;
import com.talbevan.scrollclicker.upgrade2.effects.ChanceSkillEffect;
import com.talbevan.scrollclicker.upgrade2.effects.ClickSkillEffect;
import com.talbevan.scrollclicker.upgrade2.effects.CritSkillEffect;
import com.talbevan.scrollclicker.upgrade2.effects.ForwardSkillEffect;
import com.talbevan.scrollclicker.upgrade2.effects.GoldSkillEffect;
import com.talbevan.scrollclicker.upgrade2.effects.HealthSkillEffect;
import com.talbevan.scrollclicker.upgrade2.effects.LineSkillEffect;
import com.talbevan.scrollclicker.upgrade2.effects.MagicSkillEffect;
import com.talbevan.scrollclicker.upgrade2.effects.SelfSkillEffect;

import java.util.TreeMap;

public class SkillManager {
    private static GameScreen gameScreen;
    private static TreeMap<String, SpellCell> skills;
    private static int selfSkillCount;

    /**
     * reset() clears the screen reference first, so the static fields never keep a previous screen
     * once construction finishes.
     */
    public SkillManager(GameScreen screen) {
        reset();
        gameScreen = screen;
        skills = new TreeMap<>();
        selfSkillCount = 0;
    }

    public static TreeMap<String, SpellCell> getSkills() {
        return skills;
    }

    /**
     * The self-skill counter restarts for each hero, so icon numbering depends on the iteration
     * order of that hero's skill slots.
     */
    public static void applySkillEffects(HeroActor hero) {
        selfSkillCount = 0;
        for (SpellCell skill : hero.getSkillSlots().values()) {
            applySkillEffect(hero, skill);
        }
    }

    /**
     * Config is looked up by hero index and 0-based skill index, while descriptions take the skill
     * number as getIndex() + 1.
     */
    private static void applySkillEffect(HeroActor hero, SpellCell skill) {
        SkillConfig config = (SkillConfig) ((HeroConfig) ScrollClickerGame.getConfigs().getHeroConfigs().get(hero.getHeroIndex())).getSkills()
                .get(skill.getIndex());
        if (config.getType().equals(ItemType.SELF)) {
            selfSkillCount++;
            // each hero owns four self skill icons, numbered after the first sixteen
            int iconNumber = (hero.getHeroIndex() - 1) * 4 + 16 + selfSkillCount;
            skill.setEffect(new SelfSkillEffect(config.getValue(), "Skill_" + iconNumber,
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        // The config value is a 1-based spell number, truncated to int; a value of 3 selects
        // "spell_image_2".
        if (config.getType().equals(ItemType.MAGIC)) {
            skill.setEffect(new MagicSkillEffect("spell_image_" + ((int) config.getValue() - 1),
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        if (config.getType().equals(ItemType.CLICK)) {
            skill.setEffect(new ClickSkillEffect(config.getValue(), "Skill_8",
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        if (config.getType().equals(ItemType.AROUND)) {
            skill.setEffect(new AroundSkillEffect(config.getValue(), "Skill_13",
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        if (config.getType().equals(ItemType.LINE)) {
            skill.setEffect(new LineSkillEffect(config.getValue(), "Skill_7",
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        if (config.getType().equals(ItemType.BACK)) {
            skill.setEffect(new BackSkillEffect(config.getValue(), "Skill_10",
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        if (config.getType().equals(ItemType.GOLD)) {
            skill.setEffect(new GoldSkillEffect(config.getValue(), "Skill_117",
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        // ALL, ALL_1 and ALL_2 build the same effect class and differ only in icon. A type
        // matching none of these branches leaves the skill's effect unchanged.
        if (config.getType().equals(ItemType.ALL)) {
            skill.setEffect(new AllSkillEffect(config.getValue(), "Skill_16",
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        if (config.getType().equals(ItemType.ALL_1)) {
            skill.setEffect(new AllSkillEffect(config.getValue(), "Skill_1",
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        if (config.getType().equals(ItemType.ALL_2)) {
            skill.setEffect(new AllSkillEffect(config.getValue(), "Skill_15",
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        if (config.getType().equals(ItemType.FORWARD)) {
            skill.setEffect(new ForwardSkillEffect(config.getValue(), "Skill_4",
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        if (config.getType().equals(ItemType.CHANCE)) {
            skill.setEffect(new ChanceSkillEffect(config.getValue(), "Skill_14",
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        if (config.getType().equals(ItemType.CRIT)) {
            skill.setEffect(new CritSkillEffect(config.getValue(), "Skill_3",
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
        if (config.getType().equals(ItemType.HEALTH)) {
            skill.setEffect(new HealthSkillEffect(config.getValue(), "Skill_118",
                    SkillTexts.getDescription(hero.getHeroIndex(), skill.getIndex() + 1)));
        }
    }

    private static void reset() {
        gameScreen = null;
    }
}
