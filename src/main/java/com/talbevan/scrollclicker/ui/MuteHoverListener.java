/*
 * Turns transform on for the owning bar's mute group when it is pressed, and off again once the
 * pointer leaves it.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class MuteHoverListener extends InputListener {

    final TopRightButtonBar owner;

    MuteHoverListener(TopRightButtonBar owner) {
        this.owner = owner;
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer,
                     Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        owner.muteGroup.setTransform(false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        owner.muteGroup.setTransform(true);
        // The inherited touchDown returns false, so this listener is not handed the later drag or
        // touchUp of this touch.
        return super.touchDown(event, x, y, pointer, button);
    }
}
