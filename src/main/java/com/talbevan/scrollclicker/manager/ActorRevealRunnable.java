/*
 * Runs once a coin actor is revealed: it syncs the coin's position, sets it flying and raises it
 * to z-index 2.
 */
package com.talbevan.scrollclicker.manager;

import com.talbevan.scrollclicker.ui.CoinActor;

final class ActorRevealRunnable implements Runnable {

   final CoinActor coin;


   ActorRevealRunnable(CoinActor coin) {
      this.coin = coin;
   }


   @Override
   public void run() {
      this.coin.syncPosition();
      this.coin.setFlying(true);
      this.coin.setZIndex(2);
   }
}
