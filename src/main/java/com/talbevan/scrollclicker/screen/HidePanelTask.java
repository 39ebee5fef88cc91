/*
 * Runs when the side panel's closing slide ends: hides the scroll pane and shade, then fades every
 * hero's DPS label out over 0.3 s and makes it invisible.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talbevan.scrollclicker.hero.HeroActor;

class HidePanelTask implements Runnable
{
    final GameScreen screen;
    
    HidePanelTask(final GameScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void run() {
        this.screen.scrollPane.setVisible(false);
        this.screen.shade.setVisible(false);
        for (final HeroActor heroActor : this.screen.screenContext.getHeroes().values()) {
            heroActor.getDpsLabel().addAction(Actions.sequence(Actions.alpha(0.0f, 0.3f), Actions.visible(false)));
        }
    }
}
