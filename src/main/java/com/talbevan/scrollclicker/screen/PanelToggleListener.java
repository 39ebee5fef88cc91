/*
 * Click handler on the side panel's hero button image: it toggles the panel only once tutorial
 * step "step_6" is marked complete, so earlier clicks do nothing.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PanelToggleListener extends ClickListener
{
    final GameScreen screen;
    
    PanelToggleListener(final GameScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void clicked(final InputEvent inputEvent, final float x, final float y) {
        if (this.screen.screenContext.getTutorialManager().getCompletedSteps().get("step_6")) {
            this.screen.togglePanel();
        }
    }
}
