/*
 * No-argument callback that asks the implementer to refresh its state.
 */
package com.talbevan.scrollclicker.callbacks;

public interface RefreshListener {
    void onRefresh();
}
