/*
 * Turns transform on for the owning bar's hours group when it is pressed, and off again once the
 * pointer leaves it.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class HoursHoverListener extends InputListener {

    final TopRightButtonBar owner;

    HoursHoverListener(TopRightButtonBar owner) {
        this.owner = owner;
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer,
                     Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        owner.hoursGroup.setTransform(false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        owner.hoursGroup.setTransform(true);
        // The inherited touchDown returns false, so this listener is not handed the later drag or
        // touchUp of this touch.
        return super.touchDown(event, x, y, pointer, button);
    }
}
