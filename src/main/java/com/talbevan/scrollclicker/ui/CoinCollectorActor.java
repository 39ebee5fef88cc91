/*
 * Coin variant whose collection shows a tap effect where it stands instead of a gold popup and
 * sound, then hides it and returns it to the pool.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.talbevan.scrollclicker.manager.BattleManager;

public class CoinCollectorActor extends CoinActor {
    public CoinCollectorActor(Pool pool, TextureRegion region) {
        super(pool, region);
    }

    @Override
    public void collect() {
        BattleManager.spawnTapEffect(getX(), getY());
        setVisible(false);
        pool.free(this);
        setFlying(false);
    }
}
