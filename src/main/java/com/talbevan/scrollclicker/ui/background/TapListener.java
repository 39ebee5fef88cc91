package com.talbevan.scrollclicker.ui.background;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.screen.GameScreen;
import com.talbevan.scrollclicker.ui.ScrollStage;

class TapListener extends InputListener {
    final ScrollingSprite owner;
    final ScrollStage stage;
    TapListener(ScrollingSprite owner, ScrollStage stage) {
        this.owner = owner;
        this.stage = stage;
    }

    /**
     * Every touch on a strip triggers an auto attack and a short pause, and closes the panel if
     * one is open. The game screen may be null. Returning the base InputListener result, which is
     * false, means this press yields no touchUp or drag events.
     */
    @Override public boolean touchDown(InputEvent e, float x, float y, int ptr, int btn) {
        BattleManager.autoAttack();
        GameSession.pauseBriefly();
        GameScreen game = stage.getGameScreen();
        if (game != null && game.isPanelOpen()) game.togglePanel();
        return super.touchDown(e, x, y, ptr, btn);
    }
}
