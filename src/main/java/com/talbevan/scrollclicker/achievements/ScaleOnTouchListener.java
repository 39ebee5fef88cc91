/*
 * Turns on transform for a Group while a pointer is pressed on the listened actor and turns it off
 * once the pointer leaves, so the group's scale and rotation apply only in between.
 */
package com.talbevan.scrollclicker.achievements;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ScaleOnTouchListener extends InputListener {

    final AchievementGrid panel;
    final Group group;

    ScaleOnTouchListener(AchievementGrid panel, Group group) {
        this.panel = panel;
        this.group = group;
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        group.setTransform(false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        group.setTransform(true);
        // The base touchDown returns false, so this listener gets no touchUp or drag events; exit
        // still arrives as an enter/exit event.
        return super.touchDown(event, x, y, pointer, button);
    }
}
