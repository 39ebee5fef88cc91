/*
 * Turns transform on for the gold panel's button group when it is pressed and off when the pointer
 * leaves, so the group draws transformed only around a press.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class HoverScaleListener extends InputListener {
   final GoldDpsPanel goldDpsPanel;

   HoverScaleListener(GoldDpsPanel goldDpsPanel) {
      this.goldDpsPanel = goldDpsPanel;
   }

   @Override
   public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
      super.exit(event, x, y, pointer, toActor);
      this.goldDpsPanel.buttonGroup.setTransform(false);
   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.goldDpsPanel.buttonGroup.setTransform(true);
      // InputListener's base touchDown returns false, so this listener gets no touchUp; exit alone
      // switches transform back off.
      return super.touchDown(event, x, y, pointer, button);
   }
}
