/*
 * Scheduled by GameScreen.onComplete: when Gameplay.getMaxCombo() equals exactly 1.0 the level
 * restarts; any other value plays the defeat animation.
 */
package com.talbevan.scrollclicker.screen;

import com.talbevan.scrollclicker.manager.Gameplay;

class EndLevelTask implements Runnable
{
    final GameScreen screen;
    
    EndLevelTask(final GameScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void run() {
        if (Gameplay.getMaxCombo() == 1.0) {
            this.screen.restartLevel();
        }
        else {
            this.screen.playDefeatAnimation();
        }
    }
}
