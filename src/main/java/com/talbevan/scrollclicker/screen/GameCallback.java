package com.talbevan.scrollclicker.screen;

/**
 * Receives the screen mode to switch to and a completion notice.
 */
public interface GameCallback
{
    void onProgress(final int mode);
    
    void onComplete();
}
