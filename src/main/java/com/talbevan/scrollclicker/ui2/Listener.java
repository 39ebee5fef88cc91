/*
 * A no-argument callback; an implementation captures the label it lays out.
 */
package com.talbevan.scrollclicker.ui2;

/**
 * A layout rule for one label: ScaledLabel.notifyListener calls onUpdate after the label's text
 * has changed, so the rule can place the label (and its neighbours) for the new size.
 */
public interface Listener {
    void onUpdate();
}
