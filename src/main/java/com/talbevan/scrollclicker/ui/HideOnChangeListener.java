/*
 * Hides the owning shop popup whenever the actor this listener is attached to fires a change
 * event.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class HideOnChangeListener extends ChangeListener {
    final ShopPopup owner;

    HideOnChangeListener(ShopPopup owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        owner.setVisible(false);
    }
}
