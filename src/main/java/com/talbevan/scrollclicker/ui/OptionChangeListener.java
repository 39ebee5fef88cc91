/*
 * On a change event, passes the fixed value given at construction to the platform's setSpellName.
 * When ScrollClickerGame.getPlatform() returns null, the event is ignored.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.callbacks.ItemData;

class OptionChangeListener extends ChangeListener {
    final ShopPopup owner;
    final String value;

    OptionChangeListener(final ShopPopup owner, final String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        ItemData itemData = ScrollClickerGame.getPlatform();
        if (itemData != null)
            itemData.setSpellName(this.value);
    }
}
