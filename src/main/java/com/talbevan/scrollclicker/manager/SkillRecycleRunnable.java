package com.talbevan.scrollclicker.manager;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.upgrade.PooledClickEffect;
import com.talbevan.scrollclicker.upgrade.UpgradeCell;

final class SkillRecycleRunnable implements Runnable {

   final PooledClickEffect effect;
   final HeroActor hero;
   final UpgradeCell cell;


   SkillRecycleRunnable(PooledClickEffect effect, HeroActor hero, UpgradeCell cell) {
      this.effect = effect;
      this.hero = hero;
      this.cell = cell;
   }


   @Override
   public void run() {
      // Scale is reset to 1 before the effect returns to its pool. The upgrade is applied only
      // after recycling, and the cell is then shown in the screen's upgrade info panel.
      this.effect.addAction(Actions.scaleTo(1.0F, 1.0F));
      BattleManager.heroEffectPool.free(this.effect);
      this.effect.setVisible(false);
      this.hero.activateEquipment(this.cell);
      BattleManager.gameScreen.getUpgradeInfoPanel().showUpgrade(this.cell);
   }
}
