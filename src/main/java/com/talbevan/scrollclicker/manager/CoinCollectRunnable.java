/*
 * Ends a flying gold coin: it hides the coin, queues a reset to full scale, frees it to
 * goldCoinPool, and then credits its value through onCoinCollected.
 */
package com.talbevan.scrollclicker.manager;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talbevan.scrollclicker.ui.CoinActor;

final class CoinCollectRunnable implements Runnable {
        final CoinActor coin;

        CoinCollectRunnable(CoinActor coin) {
            this.coin = coin;
        }

        @Override
        public void run() {
            coin.setVisible(false);
            coin.addAction(Actions.scaleTo(1.0F, 1.0F));
            BattleManager.goldCoinPool.free(coin);
            BattleManager.onCoinCollected(coin);
        }
    }
