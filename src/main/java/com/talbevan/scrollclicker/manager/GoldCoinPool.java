/*
 * Pool of CoinActor instances, each built with a reference to this pool.
 */
package com.talbevan.scrollclicker.manager;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Pool;
import com.talbevan.scrollclicker.ui.CoinActor;

class GoldCoinPool extends Pool {

   final BattleManager manager;


   GoldCoinPool(BattleManager manager) {
      this.manager = manager;
   }


   /**
    * The pool calls this only when no free coin is left. Each coin gets the coin_w region and
    * BattleManager.target.
    */
   protected CoinActor create() {
      // get requires main/main.atlas to be loaded already, and the atlas lookup repeats on every
      // create.
      CoinActor coin = new CoinActor(this, ((TextureAtlas)BattleManager.gameScreen.getAssets().get("main/main.atlas")).findRegion("coin_w"));
      // The target is fixed at creation, so reused coins keep it.
      coin.setTarget(BattleManager.target);
      return coin;
   }


   @Override
   protected Object newObject() {
      return this.create();
   }


}
