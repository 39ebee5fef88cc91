package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;

/**
 * A button that shrinks its targets to 90% while pressed and plays the click sound. The pressed
 * state is polled in draw, so it is checked once per frame.
 */
public class ScaledButton extends Button {

    protected Group pressTarget; //Group to scale when pressed.
    private Group secondaryTarget; //The second scale target
    protected ButtonSoundStyle style; //Button style
    boolean pressed = false;

    public ScaledButton() {
        style = new ButtonSoundStyle();
    }

    public ScaledButton(ButtonSoundStyle style) {
        super(style);
        this.style = style;
    }

    public void setPressTarget(Group pressTarget) {
        this.pressTarget = pressTarget;
        // The origin is the centre, so the 0.9 scale shrinks toward the middle. It uses the
        // current size, so size the group before calling this.
        pressTarget.setOrigin(pressTarget.getWidth() / 2, pressTarget.getHeight() / 2);
    }

    public void setSecondaryTarget(Group secondaryTarget) {
        this.secondaryTarget = secondaryTarget;
        // Align.center uses the current size, so set the size first.
        this.secondaryTarget.setOrigin(Align.center);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (isPressed()) {
            //play sound
            //Only do this if not already pressed.
            if (!pressed) {

                //Play sound if soundEnabled
                if (style.clickSound != null) {
                    // The sound plays only if the style has a sound and the global switch is on.
                    if (SoundEffect.soundEnabled)
                        style.clickSound.play();
                }


                //Set button state to not wait for another press.
                pressed = true;

                //Scale target
                if (this.pressTarget != null)
                    this.pressTarget.setScale(0.9f, 0.9f);

                if (this.secondaryTarget != null)
                    this.secondaryTarget.setScale(0.9f, 0.9f);

            }

        } else {
                //Only reset scale if we were pressed
                if (pressed) {
                    //Set status to idle
                    pressed = false;
                    //UnScale target
                    if (this.pressTarget != null)
                        this.pressTarget.setScale(1f, 1f);

                    //UnScale secondary target
                    if (this.secondaryTarget != null)
                        this.secondaryTarget.setScale(1f, 1f);

                }
        }
    }
}
