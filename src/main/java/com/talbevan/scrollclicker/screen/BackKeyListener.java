package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class BackKeyListener extends InputListener
{
    final GameScreen screen;
    
    BackKeyListener(final GameScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public boolean keyDown(final InputEvent inputEvent, final int keycode) {
        // Escape exits the app. The base keyDown result, false by default, is returned, so
        // the event is not marked handled.
        if (keycode == Input.Keys.ESCAPE) {
            Gdx.app.exit();
        }
        return super.keyDown(inputEvent, keycode);
    }
}
