/*
 * Tracks per-level combo state in static fields: the combo, the miss limit, the hit and miss
 * counts, and a ShuffleBag meter. Each combo change runs updateLimit and then rebuildMeter, so the
 * meter is always built from the new limit. Hits feed checkSpawn, which fires the start listener
 * when hitCount reaches the limit, and misses feed canContinue. loadGold turns the time since the
 * last save into offline gold.
 */
package com.talbevan.scrollclicker.manager;

import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;
import com.talbevan.scrollclicker.callbacks.CompletionListener;
import com.talbevan.scrollclicker.callbacks.StartListener;
import com.talbevan.scrollclicker.helpers.SaveGameHelper;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class Gameplay {

   private static ShuffleBag meter;
   private static GameContext screen;
   private static StartListener startListener;
   private static LinkedList<HeroSlot> fallenSlots;
   private static ShuffleBag spareMeter;
   private static CompletionListener completionListener;
   private static int missCount;
   private static int meterTicks;
   private static int limit;
   private static int hitCount;
   /**
    * Level passed to ticksForLevel in loadGold; loadGold overwrites it from the save whenever a
    * save exists.
    */
   private static double goldMap;
   private static double maxCombo;
   private static double combo;


   public static LinkedList<HeroSlot> getFallenSlots() {
      return fallenSlots;
   }

   public static void setGoldMap(double value) {
      goldMap = value;
   }

   public static void startLevel(GameContext gameScreen) {
      screen = gameScreen;
      // clearState nulls both listeners, so setSpawner and setLevelListener must be called after
      // startLevel. The meter also stays null until the combo first changes, so checkMeterFull
      // needs that change first.
      clearState();
      fallenSlots = new LinkedList();
      combo = 1.0D;
      meterTicks = 0;
      goldMap = 1.0D;
      limit = 5;
      hitCount = 0;
      missCount = 0;
   }

   public static void setSpawner(StartListener listener) {
      startListener = listener;
   }

   public static void setLevelListener(CompletionListener listener) {
      completionListener = listener;
   }

   /**
    * Fires only when the map is empty; a level listener must already be set.
    */
   public static void checkLevelComplete(TreeMap<String, HeroActor> heroes) {
      if(heroes.size() == 0) {
         completionListener.onComplete();
      }

   }

   public static void addCombo() {
      combo = 1.0D + combo;
      updateLimit();
      rebuildMeter();
   }

   public static void setCombo(double value) {
      combo = value;
      updateLimit();
      rebuildMeter();
   }

   public static void countHit() {
      hitCount = 1 + hitCount;
   }

   public static void setMaxCombo(double value) {
      maxCombo = value;
   }

   public static void countMiss() {
      missCount = 1 + missCount;
   }

   /**
    * With a limit of 5, the fifth miss makes this return false.
    */
   public static boolean canContinue() {
      return missCount < limit;
   }

   // Every fifth combo allows a single hit; otherwise the limit grows with the combo, capped at 10.
   public static void updateLimit() {
      if(combo % 5.0D == 0.0D) {
         limit = 1;
      } else {
         // Example: combo 7 gives (int)(7/3) + 5 = 7, and combo 19 gives 6 + 5 = 11, which is
         // capped to 10. A combo of 0, as left by clearState, counts as a multiple of five and
         // gives a limit of 1.
         limit = (int)(combo / 3.0D) + 5;
         if(limit > 10) {
            limit = 10;
         }
      }

   }

   /**
    * Records combo + 1, not combo. For example, with combo 4 and max 3 the max becomes 5. The
    * achievement is checked only when a new max is set.
    */
   public static void updateMaxCombo() {
      double next = combo + 1.0D;
      if(next > maxCombo) {
         maxCombo = next;
         AchievementManager.checkAchievement1(maxCombo);
      }

   }

   public static void removeCombo() {
      combo -= 1.0D;
      // Combo never drops below 1, so the limit floor stays at 5 unless the combo is 5.
      if(combo < 1.0D) {
         combo = 1.0D;
      }

      updateLimit();
      rebuildMeter();
   }

   public static int getLimit() {
      return limit;
   }

   public static int getHitCount() {
      return hitCount;
   }

   public static boolean isBelowMax() {
      return getCombo() < getMaxCombo();
   }

   // Gold earned from the minutes elapsed since the last save.
   public static double loadGold() {
      BigDecimal gold = BigDecimal.ZERO;
      SaveGameHelper.JsonWorld world = SaveGameHelper.getWorld();
      if(world != null) {
         goldMap = world.goldMapNumber;
         long saveTime = world.saveTime;
         double minutes;
         // A saveTime of 0 is treated as no elapsed time.
         if(saveTime == 0L) {
            minutes = 0.0D;
         } else {
            minutes = (ScrollClickerGame.currentTime() - saveTime) / 1000.0D / 60.0D;
         }

         // A clock that reads earlier than the save time earns nothing.
         if(minutes < 0.0D) {
            minutes = 0.0D;
         }

         // Example: 2 minutes with the three factors multiplying to 3 gives 2 * 15 * 3 = 90 gold;
         // fractions are floored. With no save, 0 is returned and goldMap is unchanged.
         gold = BigDecimal.valueOf(minutes * 15.0D * (UpgradeFormulas.ticksForLevel((long)goldMap) * BattleManager.getGoldSkillMultiplier() * BattleManager.getGoldEquipmentMultiplier())).setScale(0, RoundingMode.FLOOR);
      }

      return gold.doubleValue();
   }

   public static void tickMeter() {
      meterTicks = 1 + meterTicks;
      // meterTicks is only zeroed by startLevel and reset, so once past the threshold every later
      // tick attacks again.
      if(combo % 5.0D == 0.0D && meterTicks > (isBelowMax()?20:10) && !BattleManager.isPaused()) {
         BattleManager.attackBoss();
      }

   }

   public static void checkSpawn() {
      // This is an exact match, so if hitCount passes the limit, the listener does not fire again
      // until reset.
      if(limit == hitCount) {
         updateMaxCombo();
         if(!BattleManager.isStopped()) {
            startListener.onBegin();
         }
      }

   }

   public static double getGoldMap() {
      return goldMap;
   }

   /**
    * Clears the counters only; combo, limit and the meter are kept.
    */
   public static void reset() {
      meterTicks = 0;
      hitCount = 0;
      missCount = 0;
      BattleManager.setPaused(false);
   }

   /**
    * The divisor shrinks as the combo grows, so the rate rises above the limit. Example: combo 3
    * gives limit 6 and a rate of (int)(6 / 0.8) = 7.
    */
   public static int computeRate() {
      int rate;
      if(combo > 20.0D) {
         rate = (int)(limit / 0.4F);
      } else if(combo > 15.0D) {
         rate = (int)(limit / 0.5F);
      } else if(combo > 10.0D) {
         rate = (int)(limit / 0.6F);
      } else if(combo > 5.0D) {
         rate = (int)(limit / 0.7F);
      } else {
         rate = (int)(limit / 0.8F);
      }

      return rate;
   }

   public static void rebuildMeter() {
      meter = new ShuffleBag(limit, computeRate());
   }

   public static void handleMiss() {
      BattleManager.spawnClickEffect();
      countMiss();
   }

   public static void spawnEffectForRandomHero() {
      // The shuffled copy makes heroes be tried in random order. Only the first hero that can
      // upgrade equipment gets the effect; if none can, nothing happens.
      List slots = new ArrayList(screen.getHeroSlots().values());
      Collections.shuffle(slots);
      Iterator iterator = slots.iterator();

      while(iterator.hasNext()) {
         HeroActor hero = ((HeroSlot)iterator.next()).getHero();
         if(hero.canUpgradeEquipment()) {
            BattleManager.spawnSkillEffect(hero);
            break;
         }
      }

   }

   public static void checkMeterFull() {
      // When the meter yields true, this counts a miss just as handleMiss does.
      if(meter.next()) {
         BattleManager.spawnClickEffect();
         countMiss();
      }

   }

   public static double getCombo() {
      return combo;
   }

   public static double getMaxCombo() {
      return maxCombo;
   }

   /**
    * Leaves goldMap, screen and fallenSlots alone; startLevel sets those itself.
    */
   private static void clearState() {
      startListener = null;
      completionListener = null;
      meter = null;
      spareMeter = null;
      combo = 0.0D;
      maxCombo = 0.0D;
      meterTicks = 0;
      limit = 0;
      hitCount = 0;
      missCount = 0;
   }
}
