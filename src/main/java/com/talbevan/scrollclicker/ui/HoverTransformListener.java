/*
 * Enables transform on the shop popup's exitButton when a touch starts and disables it on exit, so
 * press scaling is drawn only meanwhile. touchDown keeps the default false result and leaves the
 * touch unclaimed.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class HoverTransformListener extends InputListener {
    final ShopPopup owner;

    HoverTransformListener(ShopPopup owner) {
        this.owner = owner;
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        owner.exitButton.setTransform(false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        owner.exitButton.setTransform(true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
