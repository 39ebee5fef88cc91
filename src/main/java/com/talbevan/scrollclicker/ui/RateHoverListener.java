/*
 * On touch down, enables transform on the rating button group and its text overlay so that
 * ScaledButton's 0.9 press scale is drawn. On exit, it turns the button group's transform off and
 * sets the overlay's transform to true. touchDown returns false.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class RateHoverListener extends InputListener {
    final RatePopup popup;

    RateHoverListener(RatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        popup.ratingGroup.setTransform(false);
        popup.textGroup.setTransform(true);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        popup.ratingGroup.setTransform(true);
        popup.textGroup.setTransform(true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
