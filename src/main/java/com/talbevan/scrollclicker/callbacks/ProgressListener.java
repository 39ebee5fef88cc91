package com.talbevan.scrollclicker.callbacks;

public interface ProgressListener {
    void onProgress(double progress, boolean instant);
}
