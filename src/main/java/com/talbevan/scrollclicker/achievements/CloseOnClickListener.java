/*
 * Closes an AchievementGrid's detail view on a click by hiding its overlay and content, the same
 * two actors the change-based close listener hides.
 */
package com.talbevan.scrollclicker.achievements;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseOnClickListener extends ClickListener {

    final AchievementGrid panel;

    CloseOnClickListener(AchievementGrid panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.panel.overlay.setVisible(false);
        this.panel.content.setVisible(false);
    }
}
