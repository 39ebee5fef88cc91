/*
 * Raw Pool that builds CoinActors from the coin_w region of main/main.atlas. Each coin gets this
 * pool and the target current at creation, and a reused coin keeps that target.
 */
package com.talbevan.scrollclicker.manager;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Pool;
import com.talbevan.scrollclicker.ui.CoinActor;

class CoinPool extends Pool {
    final BattleManager manager;

    CoinPool(BattleManager manager) {
        this.manager = manager;
    }

    protected CoinActor create() {
        CoinActor coin = new CoinActor(this, ((TextureAtlas) BattleManager.gameScreen.getAssets().get("main/main.atlas")).findRegion("coin_w"));
        coin.setTarget(BattleManager.target);

        return coin;
    }

    @Override
    protected Object newObject() {
        return create();
    }
}
