/*
 * On a change event from the gold panel's button, refreshes the prices of the panel returned by
 * game.getStatsPanel(), flips its visibility and brings it to the front.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class PanelToggleListener extends ChangeListener {
   final GoldDpsPanel goldDpsPanel;

   PanelToggleListener(GoldDpsPanel goldDpsPanel) {
      this.goldDpsPanel = goldDpsPanel;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      ShopPopup shop = this.goldDpsPanel.game.getStatsPanel();
      // Prices refresh on every press, including the press that hides the panel.
      shop.refreshPrices();
      shop.setVisible(!shop.isVisible());
      shop.toFront();
   }
}
