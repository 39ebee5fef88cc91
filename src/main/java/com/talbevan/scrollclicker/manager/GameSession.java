/*
 * Keeps the current game session in static fields that the whole manager package shares. start
 * must run first. It clears the previous session, binds the screen and its hero slots, and builds
 * new achievement and battle managers. It then refreshes every hero and that hero's shop stats,
 * and ends with refreshCoins. refreshCoins and pauseBriefly read the stored slots and screen, so
 * calling either one before start fails on null.
 */
package com.talbevan.scrollclicker.manager;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.tutorial.layout.HeroShopTable;

import java.util.Iterator;
import java.util.TreeMap;

public class GameSession {

   private static BattleManager battleManager;
   private static SkillManager skillManager;
   private static GameContext screen;
   private static SkillUpgrader skillUpgrader;
   private static AchievementManager achievements;
   private static TreeMap<String, HeroSlot> heroSlots;
   /**
    * Package-visible so that ResumeRunnable can clear it when the timed pause ends.
    */
   static boolean paused;

   public static BattleManager getGame() {
      return battleManager;
   }

   public static void start(GameContext gameScreen) {
      // The previous session's fields are cleared before the new managers are built. The skill upgrader
      // and achievements are set separately.
      reset();
      screen = gameScreen;
      heroSlots = gameScreen.getHeroSlots();
      achievements = new AchievementManager(gameScreen);
      battleManager = new BattleManager(gameScreen);
      paused = false;
      HeroShopTable shopTable = gameScreen.getHeroShopTable();
      // Walks the heroes by name, not by slot, so shop stats are refreshed for each hero the
      // screen lists.
      Iterator iterator = gameScreen.getHeroesByName().values().iterator();

      while(iterator.hasNext()) {
         HeroActor hero = (HeroActor)iterator.next();
         hero.refreshAll();
         shopTable.refreshHeroStats(hero);
      }

      refreshCoins();
   }

   public static void setSkillManager(SkillManager manager) {
      skillManager = manager;
   }

   public static void setSkillUpgrader(SkillUpgrader upgrader) {
      skillUpgrader = upgrader;
   }

   /**
    * Updates each slot's hero alpha, but refreshes skills only for active heroes; every slot must
    * hold a hero.
    */
   public static void refreshCoins() {
      Iterator iterator = heroSlots.values().iterator();

      while(iterator.hasNext()) {
         HeroActor hero = ((HeroSlot)iterator.next()).getHero();
         hero.updateSlotAlpha();
         if(hero.isActive()) {
            hero.refreshSkills();
         }
      }

   }

   public static boolean isPaused() {
      return paused;
   }

   // Pauses for 0.2 seconds, then clears the flag again.
   public static void pauseBriefly() {
      paused = true;
      // The delay is an action on the screen root, so it only advances while the stage acts. If a
      // second call comes 0.1 s after the first, the first action still clears the flag 0.1 s
      // later.
      screen.getRoot().addAction(Actions.sequence(Actions.delay(0.2F), Actions.run(new ResumeRunnable())));
   }

   /**
    * The skill upgrader and achievements are left as they were.
    */
   private static void reset() {
      battleManager = null;
      skillManager = null;
      screen = null;
      paused = false;
      heroSlots = null;
   }
}
