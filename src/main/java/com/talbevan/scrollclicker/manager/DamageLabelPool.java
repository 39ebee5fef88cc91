/*
 * Pool of floating damage labels styled with BattleManager.damageLabelStyle. obtain reuses a freed
 * label or builds a new one through create, and DamageLabelRelease returns them.
 */
package com.talbevan.scrollclicker.manager;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

class DamageLabelPool extends Pool {

   final BattleManager manager;


   DamageLabelPool(BattleManager manager) {
      this.manager = manager;
   }


   /**
    * Labels start empty and untouchable, so floating text never takes input. Every label from this
    * pool is drawn at scale 0.85.
    */
   protected ScaledLabel create() {
      ScaledLabel label = new ScaledLabel(ClickTextState.emptyText, BattleManager.damageLabelStyle);
      label.setFontScale(0.85F);
      label.setTouchable(Touchable.disabled);
      return label;
   }


   @Override
   protected Object newObject() {
      // Pool calls newObject when it has no free object; this forwards to the typed create.
      return this.create();
   }


}
