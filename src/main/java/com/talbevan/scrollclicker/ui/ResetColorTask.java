package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.Color;

/**
 * Last step of the blink sequence. It restores white on the shared style, which recolors the DPS
 * value label.
 */
class ResetColorTask implements Runnable {
   final GoldDpsPanel goldDpsPanel;

   ResetColorTask(GoldDpsPanel goldDpsPanel) {
      this.goldDpsPanel = goldDpsPanel;
   }

   @Override
   public void run() {
      this.goldDpsPanel.valueStyle.fontColor = Color.WHITE;
   }
}
