/*
 * Same flow as the next-level listener, with the defeat animation instead: the panel's callback
 * plays it, then resetScales runs, both read through panel at click time.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Previous-level button: plays the defeat animation and stops the pulses.
 */
class PrevLevelListener extends ChangeListener {
    final CollectedItemsPanel panel;

    PrevLevelListener(CollectedItemsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        panel.callback.playDefeatAnimation();
        panel.resetScales();
    }
}
