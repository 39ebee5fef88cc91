/*
 * Hides an AchievementGrid's detail overlay and content whenever the actor it is attached to fires
 * a change event.
 */
package com.talbevan.scrollclicker.achievements;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class CloseOnChangeListener extends ChangeListener {

    final AchievementGrid panel;

    CloseOnChangeListener(AchievementGrid panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Both are hidden together, undoing what the select listener shows.
        this.panel.overlay.setVisible(false);
        this.panel.content.setVisible(false);
    }
}
