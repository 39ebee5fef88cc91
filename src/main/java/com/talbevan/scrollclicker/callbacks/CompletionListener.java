/*
 * Single no-argument callback that signals some operation has completed.
 */
package com.talbevan.scrollclicker.callbacks;

public interface CompletionListener {
    void onComplete();
}
