/*
 * Assigns an upgrade to each equipment slot of a hero. The upgrade class comes from the slot's
 * item type in the game config, and its name is built from the hero index and the slot's position
 * in the pass. State sits in static fields that every constructor call resets. applyUpgrades
 * restarts the slot counter and calls applyUpgrade once per slot, and applyUpgrade advances that
 * counter to build the name.
 */
package com.talbevan.scrollclicker.manager;

import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.config.EquipmentConfig;
import com.talbevan.scrollclicker.config.HeroConfig;
import com.talbevan.scrollclicker.config.ItemType;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.upgrade.UpgradeCell;
import com.talbevan.scrollclicker.upgrade.impl.AllDpsUpgrade;
import com.talbevan.scrollclicker.upgrade.impl.ClickUpgrade;
import com.talbevan.scrollclicker.upgrade.impl.CriticalChanceUpgrade;
import com.talbevan.scrollclicker.upgrade.impl.CriticalDamageUpgrade;
import com.talbevan.scrollclicker.upgrade.impl.GoldUpgrade;
import com.talbevan.scrollclicker.upgrade.impl.SelfDpsUpgrade;

import java.util.TreeMap;

/**
 * Класс, который распределяет скиллы во время Upgrade таба
 *
 */
public class SkillUpgrader {

  /**
   * Static, so all instances share these fields and the latest constructor call decides what every
   * static method sees.
   */
  private static GameContext context;
  private static TreeMap<String, UpgradeCell> skills;
  private static int skillIndex;

  /**
   * Установка контекста
   *
   * @param gameScreen -gameScreen
   */
  public SkillUpgrader(GameContext gameScreen) {
    clearContext();
    context = gameScreen;
    skills = new TreeMap<>();
    skillIndex = 0;
  }

  /**
   * удаление контекста
   */
  private static void clearContext() {
    context = null;
  }

  /**
   * Здесь применяются апы: за один проход по слотам эквипмента каждому слоту назначается скилл
   *
   * @param heroActor -hero on actor
   */
  public static void applyUpgrades(HeroActor heroActor) {
    // Restarting the counter makes numbering begin at 1 for each hero; without it, ids would keep
    // growing across calls and heroes.
    skillIndex = 0;
    for (UpgradeCell tmpUpgradeCell : heroActor.getEquipmentSlots().values()) {
      applyUpgrade(heroActor, tmpUpgradeCell);
    }
  }

  /**
   * Применение ап-гейда
   * в зависисмости от типа итема надигаем скилл
   *
   * @param heroActor       -hero actor
   * @param tmpUpgradeCell- упгрейд скилл
   */
  private static void applyUpgrade(HeroActor heroActor, UpgradeCell tmpUpgradeCell) {
    // The hero index picks the hero config and the cell's own index picks the equipment within it.
    EquipmentConfig curEquip = ScrollClickerGame.getConfig().getHeroes().get(heroActor.getHeroIndex()).getEquipments().get(tmpUpgradeCell.getIndex());
    skillIndex++;
    // Each hero gets a block of three ids, so hero 2's third slot in iteration order gives (2 - 1)
    // * 3 + 3 = 6, named "Upper_skill_6".
    int upgradeId = (heroActor.getHeroIndex() - 1) * 3 + skillIndex;
    // Each type check is separate; if the type matches none of the six, the cell keeps whatever
    // upgrade it already had.
    if (curEquip.getItemType().equals(ItemType.SELF)) {
      double[] upgradePercents = curEquip.getValues();
      tmpUpgradeCell.setUpgrade(new SelfDpsUpgrade(upgradePercents, "Upper_skill_" + upgradeId));
    }
    if (curEquip.getItemType().equals(ItemType.CLICK)) {
      double[] upgradePercents = curEquip.getValues();
      tmpUpgradeCell.setUpgrade(new ClickUpgrade(upgradePercents, "Upper_skill_" + upgradeId));
    }
    if (curEquip.getItemType().equals(ItemType.GOLD)) {
      double[] upgradePercents = curEquip.getValues();
      tmpUpgradeCell.setUpgrade(new GoldUpgrade(upgradePercents, "Upper_skill_" + upgradeId));
    }
    if (curEquip.getItemType().equals(ItemType.ALL)) {
      double[] upgradePercents = curEquip.getValues();
      tmpUpgradeCell.setUpgrade(new AllDpsUpgrade(upgradePercents, "Upper_skill_" + upgradeId));
    }
    if (curEquip.getItemType().equals(ItemType.CHANCE)) {
      double[] upgradePercents = curEquip.getValues();
      tmpUpgradeCell.setUpgrade(new CriticalChanceUpgrade(upgradePercents, "Upper_skill_" + upgradeId));
    }
    if (curEquip.getItemType().equals(ItemType.CRIT)) {
      double[] upgradePercents = curEquip.getValues();
      tmpUpgradeCell.setUpgrade(new CriticalDamageUpgrade(upgradePercents, "Upper_skill_" + upgradeId));
    }
  }
}
