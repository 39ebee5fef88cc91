/*
 * Runnable on a GameScreen that may show the rate popup, then re-enables touch on the
 * collected-items panel and calls Monster.restoreOffscreenVelocity; those last two steps run every
 * time.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.monster.Monster;
import com.talbevan.scrollclicker.ui.RatePopup;

class EnableTouchRateRunnable implements Runnable {

    final GameScreen screen;

    EnableTouchRateRunnable(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // The rate popup is offered only above combo 5, while RatePopup is unrated and its
        // remind time has passed.
        if (Gameplay.getCombo() > 5) {
            // For example, combo 6 passes the first test and 5 does not. remindAfter is compared
            // with wall-clock milliseconds, so a value of 0 allows the popup at once.
            if (!RatePopup.rated && RatePopup.remindAfter < System.currentTimeMillis()) {
                screen.screenContext.getRatePopup().show();
            }
        }
        // The collected-items panel is re-enabled whether or not the popup was shown.
        screen.collectedItemsPanel.setTouchable(Touchable.enabled);
        Monster.restoreOffscreenVelocity();
    }
}
