/*
 * Callback that receives a dps value and a blink flag on each progress update.
 */
package com.talbevan.scrollclicker.callbacks;

public interface ProgressListener {
    void onProgress(double dps, boolean blink);
}
