/*
 * Turns transform on for both groups when a touch starts and off when the pointer leaves, so a
 * scale set during the press is drawn only then. touchDown keeps InputListener's default false, so
 * this listener does not claim the touch and later listeners still receive it.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class GroupHoverListener extends InputListener {
    final ShopPopup owner;
    final Group first;
    final Group second;

    GroupHoverListener(ShopPopup owner, final Group first, final Group second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        first.setTransform(false);
        second.setTransform(false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        first.setTransform(true);
        second.setTransform(true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
