/*
 * A pooled CoinActor that, when collected, spawns a hero effect at its own position through
 * BattleManager for the hero and cell set beforehand, then hides itself and returns to the pool.
 */
package com.talbevan.scrollclicker.upgrade;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.ui.CoinActor;
import com.talbevan.scrollclicker.hero.HeroActor;

public class PooledClickEffect extends CoinActor {

    private HeroActor owner;
    private UpgradeCell cell;

    public PooledClickEffect(Pool pool, TextureRegion region) {
        super(pool, region);
    }

    public void setCell(UpgradeCell cell) {
        this.cell = cell;
    }

    public void setTarget(HeroActor target) {
        this.owner = target;
    }

    @Override
    public void collect() {
        BattleManager.spawnHeroEffect(getX(), getY(), owner, cell);
        setVisible(false);
        pool.free(this);
        setFlying(false);
        // Cleared after freeing, so a reused instance holds no hero until setTarget runs again.
        owner = null;
    }
}
