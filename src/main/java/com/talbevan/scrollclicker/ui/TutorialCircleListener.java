/*
 * Forwards each touch-down on the tutorial circle group to the manager's onCircleTapped, then
 * returns InputListener's default false, so no drag or up events follow.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TutorialCircleListener extends InputListener {
    final TutorialManager manager;

    TutorialCircleListener(TutorialManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        manager.onCircleTapped();
        return super.touchDown(event, x, y, pointer, button);
    }
}
