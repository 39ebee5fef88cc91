package com.talbevan.scrollclicker.asset;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * A scroll pane that closes the info popup whenever the scroll position changes.
 */
class ScrollWatcher extends ScrollPane {

    final GameContext context;

    ScrollWatcher(GameContext context, Actor actor) {
        super(actor);
        this.context = context;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The stored offset is updated on every change, even when the popup is already hidden.
        if (context.lastScrollY != context.scrollPane.getScrollY()) {
            context.lastScrollY = context.scrollPane.getScrollY();
            if (context.getInfoPopup().isVisible()) {
                context.getInfoPopup().hide();
            }
        }
    }
}
