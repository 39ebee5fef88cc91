/*
 * Runnable that shows tutorial step_10 with its circle placed 45 units right of and 30 below the
 * top panel's origin.
 */
package com.talbevan.scrollclicker.ui;

class TutorialStep10Task implements Runnable {
    final TutorialManager manager;

    TutorialStep10Task(TutorialManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.showStepAt(manager.game.getTopPanel().getX() + 45, manager.game.getTopPanel().getY() - 30, "step_10");
    }
}
