/*
 * Centres a label horizontally over an image and lifts it above the image each time onUpdate runs.
 */
package com.talbevan.scrollclicker.tutorial.layout;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talbevan.scrollclicker.ui2.Listener;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

class ImageLayoutRule implements Listener {
    final HeroShopTable controller;
    final ScaledLabel label;
    final Image image;

    ImageLayoutRule(HeroShopTable controller, ScaledLabel label, Image image) {
        this.controller = controller;
        this.label = label;
        this.image = image;
    }

    @Override
    public void onUpdate() {
        // The y ignores the image's own y and uses its height plus 95 percent of the label height;
        // e.g. image height 100 and label height 20 give y 119.
        label.setPosition(image.getX() + image.getWidth() / 2f - label.getWidth() / 2,
                (image.getHeight() + label.getHeight() * 0.95f));
    }
}
