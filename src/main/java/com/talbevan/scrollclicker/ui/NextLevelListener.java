/*
 * Forwards a change event to the panel: the callback's victory animation runs first, then
 * resetScales. Both are read through panel at click time, so the panel's callback must be set by
 * then.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Next-level button, touchable only when its level is at most the max combo; plays the victory
 * animation.
 */
class NextLevelListener extends ChangeListener {
    final CollectedItemsPanel panel;

    NextLevelListener(CollectedItemsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        panel.callback.playVictoryAnimation();
        panel.resetScales();
    }
}
