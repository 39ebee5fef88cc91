/*
 * Handles a change on the rating button. It hides the popup first, then sets RatePopup.rated, then
 * calls the platform's resetItem, skipping that call when getPlatform() returns null.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.callbacks.ItemData;

class RateChangeListener extends ChangeListener {
    final RatePopup popup;

    RateChangeListener(RatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        popup.hide();
        RatePopup.rated = true;
        ItemData itemData = ScrollClickerGame.getPlatform();
        if (itemData != null)
            itemData.resetItem();
    }
}
