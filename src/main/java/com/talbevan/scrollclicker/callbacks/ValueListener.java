/*
 * Callback pair: one method signals a start and the other delivers each numeric value.
 */
package com.talbevan.scrollclicker.callbacks;

public interface ValueListener {
    void onValue(double value);

    void onStart();
}
