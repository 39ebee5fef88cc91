/*
 * Runs once a coin collector is revealed: it syncs the collector's position, marks it as flying
 * and raises it to z-index 2 so it draws above lower actors.
 */
package com.talbevan.scrollclicker.manager;

import com.talbevan.scrollclicker.ui.CoinCollectorActor;

final class ItemRevealRunnable implements Runnable {

   final CoinCollectorActor collector;


   ItemRevealRunnable(CoinCollectorActor collector) {
      this.collector = collector;
   }


   @Override
   public void run() {
      this.collector.syncPosition();
      this.collector.setFlying(true);
      this.collector.setZIndex(2);
   }
}
