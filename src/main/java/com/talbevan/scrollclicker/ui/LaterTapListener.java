/*
 * On a tap, sets RatePopup.remindAfter to the current time plus 86,400,000 ms (24 hours). It then
 * hides the popup, which puts the tutorial back to idle.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class LaterTapListener extends ActorGestureListener {
    final RatePopup popup;

    LaterTapListener(RatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        super.tap(event, x, y, count, button);
        RatePopup.remindAfter = System.currentTimeMillis() + 86400000L;
        popup.hide();
    }
}
