/*
 * Button style that adds padding and a click sound. The no-argument form takes CLICK1's sound,
 * which is null until SoundEffect.resolveAll has run.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public class ButtonSoundStyle extends Button.ButtonStyle {

    public int padX = 2;//Default X Padding
    public int padY = 2;//Default Y Padding
    public Sound clickSound = null; //Default Click Sound

    public ButtonSoundStyle() {
        super();
        clickSound = SoundEffect.CLICK1.getSound();
    }

    /**
     * Sets only the padding, so clickSound stays null and ScaledButton plays no sound for this
     * style.
     */
    public ButtonSoundStyle(int padX, int padY) {
        this.padY = padY;
        this.padX = padX;
    }
}
