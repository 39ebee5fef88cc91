/*
 * Tints the later label blue when a touch starts and back to white when the pointer leaves. It
 * edits RatePopup.laterStyle in place, so every label built with that style changes colour;
 * touchDown still returns false.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class LaterHoverListener extends InputListener {
    final RatePopup popup;

    LaterHoverListener(RatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        popup.laterStyle.fontColor = Color.WHITE;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        popup.laterStyle.fontColor = Color.BLUE;
        return super.touchDown(event, x, y, pointer, button);
    }
}
