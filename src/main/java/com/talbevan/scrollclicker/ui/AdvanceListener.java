/*
 * Forwards a change on the button it is attached to into CollectedItemsPanel.advance(); the panel
 * attaches it to its green next-level button.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class AdvanceListener extends ChangeListener {
    final CollectedItemsPanel panel;

    AdvanceListener(CollectedItemsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        panel.advance();
    }
}
