/*
 * No-argument callback that is fired when something begins.
 */
package com.talbevan.scrollclicker.callbacks;

public interface StartListener {
    void onBegin();
}
