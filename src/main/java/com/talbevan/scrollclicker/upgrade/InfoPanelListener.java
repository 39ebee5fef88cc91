/*
 * A press anywhere on the info panel starts its slide-out, which ends by hiding it; the default
 * InputListener touchDown result is then returned.
 */
package com.talbevan.scrollclicker.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class InfoPanelListener extends InputListener {

    final UpgradeInfoPanel panel;

    InfoPanelListener(UpgradeInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        panel.slideOut();
        return super.touchDown(event, x, y, pointer, button);
    }
}
