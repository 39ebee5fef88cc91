/*
 * Centres a label horizontally in a container and stacks it just below an anchor label, recomputed
 * on every onUpdate.
 */
package com.talbevan.scrollclicker.tutorial.layout;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.talbevan.scrollclicker.ui2.Listener;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

class LabelLayoutRule implements Listener {
    final HeroShopTable controller;
    final ScaledLabel label;
    final Group container;
    final ScaledLabel anchor;

    LabelLayoutRule(HeroShopTable controller, ScaledLabel label,
                    Group container, ScaledLabel anchor) {
        this.controller = controller;
        this.label = label;
        this.container = container;
        this.anchor = anchor;
    }

    @Override
    public void onUpdate() {
        // The y is the anchor's bottom minus this label's height minus a 7-unit gap, so its top
        // sits 7 below the anchor; e.g. anchor y 300 and label height 20 give y 273.
        label.setPosition((container.getWidth() - label.getWidth()) / 2,
                anchor.getY() - label.getHeight() - 7);
    }
}
