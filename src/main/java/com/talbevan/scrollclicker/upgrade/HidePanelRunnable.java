/*
 * Ends a slide-out: hides the info panel and puts it back at its resting position baseX, baseY.
 */
package com.talbevan.scrollclicker.upgrade;

class HidePanelRunnable implements Runnable {

    final UpgradeInfoPanel panel;

    HidePanelRunnable(UpgradeInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.setVisible(false);
        panel.setPosition(panel.baseX, panel.baseY);
    }
}
