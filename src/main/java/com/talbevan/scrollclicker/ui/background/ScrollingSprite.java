/*
 * Moves a full-height background strip left while the tutorial is idle and flags it once it has
 * left the screen, so the owner can move it back with resetPosition. Taps go to TapListener.
 */
package com.talbevan.scrollclicker.ui.background;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talbevan.scrollclicker.balance.Position2;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.ui.ScrollStage;
import com.talbevan.scrollclicker.ui.TutorialManager;

/**
 * Image strip that scrolls to the left at a fixed speed and reports when it has left the screen.
 */
public class ScrollingSprite extends Image {
    private Vector2 position;
    private Vector2 velocity;
    private Vector2 step = new Vector2();
    private boolean offscreen;

    public ScrollingSprite(ScrollStage stage, TextureRegion region, float startX) {
        super(region);
        position = new Position2(startX, 0);
        // The speed is units per second: a dt of 0.5 moves the strip 17.5 to the left.
        velocity = new Position2(-35, 0);
        setSize(800, ClickTextState.virtualHeight);
        addListener(new TapListener(this, stage));
    }

    public float getRightEdge() {
        // Returns the x of the last pixel column: x 100 and width 800 give 899.
        return position.x + getWidth() - 1;
    }

    public void update(float dt) {
        if (TutorialManager.isTutorialIdle()) {
            step.set(velocity);
            step.scl(dt);
            position.add(step);
        }
        // The actor position is set even while the tutorial is not idle, so the strip stays in
        // place rather than moving.
        setPosition(position.x, position.y);

        // The flag is set only once the whole strip is past the left edge: with width 800, x must
        // drop below -800.
        if (position.x + getWidth() < 0) {
            offscreen = true;
        }
    }

    public void resetPosition(float newX) {
        position.x = newX;
        // Clears the flag so the strip counts as on screen again.
        offscreen = false;
    }

    public boolean isOffscreen() {
        return offscreen;
    }
}
