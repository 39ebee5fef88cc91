package com.talbevan.scrollclicker.achievements;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.talbevan.scrollclicker.asset.GameContext;

/**
 * Goes back to the world (mode 1) and hides the panel's content and the grid overlay. The panel's own visibility is
 * not touched.
 */
class CloseAchievementsListener extends ChangeListener {
	final AchievementsPanel panel;

	CloseAchievementsListener(AchievementsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		GameContext.getGameCallback().onProgress(1);
		panel.content.setVisible(false);
		panel.grid.getContent().setVisible(false);
	}
}
