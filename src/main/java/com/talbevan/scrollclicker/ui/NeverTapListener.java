/*
 * On a tap, sets the static RatePopup.rated flag, which every popup shares, then hides the popup
 * so the tutorial returns to idle.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class NeverTapListener extends ActorGestureListener {
    final RatePopup popup;

    NeverTapListener(RatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        super.tap(event, x, y, count, button);
        RatePopup.rated = true;
        popup.hide();
    }
}
