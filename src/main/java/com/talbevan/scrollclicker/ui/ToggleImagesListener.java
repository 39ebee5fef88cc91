/*
 * Each change event on its actor swaps the visibility of two images and flips the static sound
 * flag shared by the game.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ToggleImagesListener extends ChangeListener {

    final TopRightButtonBar screen;
    final Image first;
    final Image second;


    ToggleImagesListener(TopRightButtonBar screen, Image first, Image second) {
        this.screen = screen;
        this.first = first;
        this.second = second;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The images must start with opposite visibility; each toggle then keeps exactly one of
        // them shown.
        first.setVisible(!first.isVisible());
        second.setVisible(!second.isVisible());
        SoundEffect.soundEnabled = !SoundEffect.soundEnabled;
    }
}
