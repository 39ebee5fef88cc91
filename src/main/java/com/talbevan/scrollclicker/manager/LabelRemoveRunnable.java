/*
 * The last step of a gold label's animation: it frees the label to goldTextPool and detaches it
 * from the stage.
 */
package com.talbevan.scrollclicker.manager;

import com.talbevan.scrollclicker.ui2.ScaledLabel;

final class LabelRemoveRunnable implements Runnable {
        final ScaledLabel label;

        LabelRemoveRunnable(ScaledLabel label) {
            this.label = label;
        }

        @Override
        public void run() {
            BattleManager.goldTextPool.free(label);
            label.remove();
        }
    }
