/*
 * Turns transform on for the popup's exit button group when it is pressed, and off again once the
 * pointer leaves it.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ExitHoverListener extends InputListener {

    final WelcomePopup owner;

    ExitHoverListener(WelcomePopup owner) {
        this.owner = owner;
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer,
                     Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        owner.exitButton.setTransform(false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        owner.exitButton.setTransform(true);
        // The inherited touchDown returns false, so the later drag or touchUp of this touch is not
        // routed here.
        return super.touchDown(event, x, y, pointer, button);
    }

}
