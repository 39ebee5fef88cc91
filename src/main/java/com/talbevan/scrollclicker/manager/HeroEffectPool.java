/*
 * Pool of PooledClickEffect instances drawn from the Skill_15 region of the main atlas, each given
 * this pool and BattleManager.target.
 */
package com.talbevan.scrollclicker.manager;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Pool;
import com.talbevan.scrollclicker.upgrade.PooledClickEffect;

class HeroEffectPool extends Pool {

   final BattleManager manager;


   HeroEffectPool(BattleManager manager) {
      this.manager = manager;
   }


   protected PooledClickEffect create() {
      // get needs main/main.atlas already loaded, and the region is looked up again for each new
      // effect.
      PooledClickEffect effect = new PooledClickEffect(this, ((TextureAtlas)BattleManager.gameScreen.getAssets().get("main/main.atlas")).findRegion("Skill_15"));
      // The effect is shown at 1/1.2 of the region's preferred size, so a 120x96 region becomes
      // 100x80. The pool calls this only when it is empty.
      effect.setSize(effect.getPrefWidth() / 1.2F, effect.getPrefHeight() / 1.2F);
      // The target is set only here, so a recycled effect keeps the one it was built with.
      effect.setTarget(BattleManager.target);
      return effect;
   }


   @Override
   protected Object newObject() {
      return this.create();
   }


}
