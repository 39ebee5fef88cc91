/*
 * Turns on transform for the panel's previous-level button on touch down and turns it off when the
 * pointer leaves, so any scale on that button is drawn only in between.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class LevelHoverListener extends InputListener {
    final CollectedItemsPanel panel;

    LevelHoverListener(CollectedItemsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        panel.prevLevelButton.setTransform(false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        panel.prevLevelButton.setTransform(true);
        // InputListener's default touchDown returns false, so this listener gets no touchUp or
        // drag for the same touch.
        return super.touchDown(event, x, y, pointer, button);
    }
}
