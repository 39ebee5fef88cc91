/*
 * Implements the Screen lifecycle around one Stage. show, pause, resume and hide do nothing, so
 * only render, resize and dispose touch the stage.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A screen that owns one Stage. render clears the screen, then acts and draws the stage; subclasses
 * call super.render first and update the game after it. Input processors are set by the game when
 * it switches screens, not here.
 */
public abstract class BaseScreen implements Screen {
    private final Stage stage;

    public BaseScreen(Stage stage) {
        this.stage = stage;
    }

    /**
     * Not final: a subclass may return its own reference to the same stage.
     */
    public Stage getStage() {
        return stage;
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        // Clearing before drawing keeps pixels from the previous frame from showing through.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act runs before draw, so actions advanced by delta appear in this frame's drawing.
        stage.act(delta);
        stage.draw();
    }

    /**
     * The stages use a StretchViewport of 800 by the virtual height, so only the screen size changes.
     */
    @Override
    public void resize(int width, int height) {
        // true centres the camera on the viewport, keeping the virtual origin at the bottom-left.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // The stage must not be used after this.
        stage.dispose();
    }
}
