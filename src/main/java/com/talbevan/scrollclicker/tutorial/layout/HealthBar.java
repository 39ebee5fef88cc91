/*
 * Image that draws a filled bar whose width follows a reported value. The full size is taken from
 * a reference bar when the object is built, so that bar must already be sized.
 */
package com.talbevan.scrollclicker.tutorial.layout;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talbevan.scrollclicker.callbacks.ValueListener;

public class HealthBar extends Image implements ValueListener {
    private float baseWidth;
    private float baseHeight;

    public HealthBar(NinePatch texture, Image bar) {
        super(texture);
        this.baseWidth = bar.getWidth();
        this.baseHeight = bar.getHeight();
    }

    @Override
    public void onStart() {
        // Each start restores the bar to its full recorded size.
        this.setSize(baseWidth, baseHeight);
    }

    @Override
    public void onValue(double value) {
        // Only the width scales, and the int cast drops any part pixel: base width 100 and value
        // 0.5 give 50.
        this.setSize((int) (baseWidth * value), baseHeight);
    }
}
