/*
 * Bound to one label through a final field; BattleManager.damageTextPool is read when run
 * executes, not when the runnable is built.
 */
package com.talbevan.scrollclicker.manager;

import com.talbevan.scrollclicker.ui2.ScaledLabel;

// Returns a finished damage label to its pool and detaches it.
final class DamageLabelRelease implements Runnable {

   final ScaledLabel label;


   DamageLabelRelease(ScaledLabel label) {
      this.label = label;
   }


   @Override
   public void run() {
      // The label goes back to the pool first and is then detached from its parent.
      BattleManager.damageTextPool.free(this.label);
      this.label.remove();
   }
}
