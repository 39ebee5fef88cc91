/*
 * Runs after the four-second hold in AchievementPopup.show and starts the popup's slide back
 * offscreen.
 */
package com.talbevan.scrollclicker.achievements;

class SlideOutTask implements Runnable {
    final AchievementPopup popup;
    SlideOutTask(AchievementPopup popup) {
        this.popup = popup;
    }
    @Override
    public void run() {
        popup.slideOut();
    }
}
