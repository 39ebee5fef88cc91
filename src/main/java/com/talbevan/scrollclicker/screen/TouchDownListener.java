package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talbevan.scrollclicker.ui.InfoPopup;

class TouchDownListener extends InputListener {

    final GameScreen screen;

    TouchDownListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // SpellCellListener flags InfoPopup open for the whole press on a spell cell, so the info
        // popup stays up during that press.
        if (!InfoPopup.isPopupOpen()) {
            screen.screenContext.getInfoPopup().hide();
        }
        // Returning true claims the touch, so touchUp is also delivered to this listener.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
    }
}
