/*
 * Touch handler on the world group. A touch-down calls BattleManager.autoAttack and
 * GameSession.pauseBriefly and clears the shared inputLocked flag; it returns true so the listener
 * also receives the touch-up. On touch-up an open side panel is closed unless inputLocked was set
 * again in between.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;

class WorldInputListener extends InputListener
{
    final GameScreen screen;
    
    WorldInputListener(final GameScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        BattleManager.autoAttack();
        GameSession.pauseBriefly();
        GameScreen.setInputLocked(false);
        return true;
    }
    
    @Override
    public void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        super.touchUp(inputEvent, x, y, pointer, button);
        if (this.screen.isPanelOpen() && !GameScreen.isInputLocked()) {
            this.screen.togglePanel();
        }
    }
}
