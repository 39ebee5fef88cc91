/*
 * Forwards each touch-down on the tutorial frame to the manager's onStepFrameTapped, then returns
 * InputListener's default false, so no drag or up events follow.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TutorialFrameListener extends InputListener {
    final TutorialManager manager;

    TutorialFrameListener(TutorialManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        manager.onStepFrameTapped();
        return super.touchDown(event, x, y, pointer, button);
    }
}
