/*
 * Runs as the last step of AchievementPopup.slideOut's action sequence and hides the popup once it
 * is back offscreen.
 */
package com.talbevan.scrollclicker.achievements;

class HideTask implements Runnable {
    final AchievementPopup popup;
    HideTask(AchievementPopup popup) {
        this.popup = popup;
    }
    @Override
    public void run() {
        popup.setVisible(false);
    }
}
