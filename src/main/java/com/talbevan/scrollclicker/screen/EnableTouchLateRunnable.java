/*
 * Runnable that undoes two settings when run: touch input on the given screen's collected-items
 * panel, and the offscreen velocity shared through Monster.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.talbevan.scrollclicker.monster.Monster;

class EnableTouchLateRunnable implements Runnable {

    /**
     * Screen whose panel gets input back; set once in the constructor.
     */
    final GameScreen screen;

    EnableTouchLateRunnable(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Restores collected-items panel input, then restores the monsters' offscreen velocity.
        screen.collectedItemsPanel.setTouchable(Touchable.enabled);
        Monster.restoreOffscreenVelocity();
    }
}
