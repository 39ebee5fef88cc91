/*
 * Runs when a collected item finishes its flight. It may show the "step_3" tutorial hint, then
 * hides the collector and returns it to the tap-effect pool. It then counts a hit, checks whether
 * to spawn, and updates the panel's count label.
 */
package com.talbevan.scrollclicker.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talbevan.scrollclicker.ui.CollectedItemsPanel;
import com.talbevan.scrollclicker.ui.CoinCollectorActor;

final class StepTutorialRunnable implements Runnable {

   final CoinCollectorActor collector;
   final CollectedItemsPanel panel;
   final Vector2 position;


   StepTutorialRunnable(Vector2 position, CoinCollectorActor collector, CollectedItemsPanel panel) {
      this.position = position;
      this.collector = collector;
      this.panel = panel;
   }


   @Override
   public void run() {
      // Show the "step_3" tutorial hint once, next to where the item landed.
      if(!BattleManager.gameScreen.getTutorialManager().getCompletedSteps().get("step_3").booleanValue()) {
         // The hint is placed one collector width to the left of the landing point and one
         // collector height below it.
         BattleManager.gameScreen.getTutorialManager().showStepAt(this.position.x - this.collector.getWidth(), this.position.y - this.collector.getHeight(), "step_3");
      }

      this.collector.setVisible(false);
      // A scale-to-1 action is queued before freeing, so a reused collector returns to normal
      // size.
      this.collector.addAction(Actions.scaleTo(1.0F, 1.0F));
      BattleManager.tapEffectPool.free(this.collector);
      // The hit must be counted before checkSpawn, because checkSpawn compares hitCount with the
      // limit.
      Gameplay.countHit();
      Gameplay.checkSpawn();
      this.panel.updateCountLabel();
   }
}
