package com.talbevan.scrollclicker.asset;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * A scroll pane that closes the info popup whenever the scroll position changes.
 */
class ScrollWatcher extends ScrollPane {

    final GameContext screen;

    ScrollWatcher(GameContext screen, Actor actor) {
        super(actor);
        this.screen = screen;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The stored offset is updated on every change, even when the menu is already hidden.
        if (screen.lastScrollY != screen.scrollPane.getScrollY()) {
            screen.lastScrollY = screen.scrollPane.getScrollY();
            if (screen.getInfoPopup().isVisible()) {
                screen.getInfoPopup().hide();
            }
        }
    }
}
