/*
 * Pool of CoinCollectorActor instances, each built with a reference to this pool and the current
 * BattleManager.target.
 */
package com.talbevan.scrollclicker.manager;

import com.badlogic.gdx.utils.Pool;
import com.talbevan.scrollclicker.ui.CoinCollectorActor;

class ClickEffectPool extends Pool {

   final BattleManager manager;


   ClickEffectPool(BattleManager manager) {
      this.manager = manager;
   }


   /**
    * The pool calls this only when it is empty. Each collector takes the shop's coin region and
    * BattleManager.target.
    */
   protected CoinCollectorActor create() {
      CoinCollectorActor collector = new CoinCollectorActor(this, BattleManager.gameScreen.getCollectedItemsPanel().getItemRegion());
      // The target is set only at creation, so a recycled collector keeps the target it was built
      // with.
      collector.setTarget(BattleManager.target);
      return collector;
   }


   @Override
   protected Object newObject() {
      return this.create();
   }


}
