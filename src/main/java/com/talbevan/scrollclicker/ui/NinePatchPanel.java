/*
 * Group holding one nine-patch image whose corners stay fixed at 20 left, 20 right, 11 top and 11
 * bottom units while it stretches.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class NinePatchPanel extends Group {
    private Image image;

    public NinePatchPanel(TextureRegion region) {
        image = new Image(new NinePatch(region, 20, 20, 11, 11));
        addActor(image);
    }

    public Image getImage() {
        return image;
    }

    @Override
    public void setRotation(float degrees) {
        super.setRotation(degrees);

    }

    /**
     * The image fills all but a 39-unit strip at the left: setSize(200, 80) gives a 161 by 80
     * image at x 39.
     */
    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        image.setSize(width - 39, height);
        image.setPosition(39, 0);
    }
}
