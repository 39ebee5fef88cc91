/*
 * Forwards a change event from the achievement button group built by TopRightButtonBar to the
 * game-wide callback obtained from GameContext, without touching any widget.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.talbevan.scrollclicker.asset.GameContext;

/**
 * Achievement button handler: sends action code 2 through GameContext's static spell listener.
 */
class AchievementClickListener extends ChangeListener {
   final TopRightButtonBar topRightButtonBar;

   AchievementClickListener(TopRightButtonBar topRightButtonBar) {
      this.topRightButtonBar = topRightButtonBar;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // The argument is a constant, so every change event reports the same value whichever actor
      // fired it.
      GameContext.getGameCallback().onProgress(2);
   }
}
