/*
 * Converts the listener's hero position to stage coordinates, reusing its tmpPosition, then shows
 * the step_13 tutorial hint 10 units left of it and 85 below.
 */
package com.talbevan.scrollclicker.tutorial.layout;

class StepHintTask implements Runnable {
    final BuyHeroListener listener;
    StepHintTask(BuyHeroListener listener) { this.listener = listener; }
    @Override
    public void run() {
        listener.tmpPosition.x = listener.hero.getX(); listener.tmpPosition.y = listener.hero.getY();
        listener.hero.getParent().localToStageCoordinates(listener.tmpPosition);
        listener.owner.game.getTutorialManager().showStepAt(listener.tmpPosition.x - 10, listener.tmpPosition.y - 85, "step_13");
    }
}
