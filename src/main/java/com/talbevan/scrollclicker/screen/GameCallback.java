package com.talbevan.scrollclicker.screen;

/**
 * Receives integer progress updates and a completion notice.
 */
public interface GameCallback
{
    void onProgress(final int p0);
    
    void onComplete();
}
