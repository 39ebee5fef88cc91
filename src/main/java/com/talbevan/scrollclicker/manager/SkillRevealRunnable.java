/*
 * Runs when a skill effect is revealed: it syncs the effect's position, marks it as flying and
 * raises it to z-index 2 for drawing.
 */
package com.talbevan.scrollclicker.manager;

import com.talbevan.scrollclicker.upgrade.PooledClickEffect;

final class SkillRevealRunnable implements Runnable {

   final PooledClickEffect effect;


   SkillRevealRunnable(PooledClickEffect effect) {
      this.effect = effect;
   }


   @Override
   public void run() {
      this.effect.syncPosition();
      this.effect.setFlying(true);
      this.effect.setZIndex(2);
   }
}
