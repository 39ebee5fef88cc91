/*
 * Recentres a popup label and an arrow inside a container on each onUpdate call, with the arrow
 * placed directly left of the popup so the pair is centred as one block.
 */
package com.talbevan.scrollclicker.tutorial.layout;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talbevan.scrollclicker.ui2.Listener;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

class ArrowLayoutRule implements Listener {

    final HeroShopTable controller;
    final ScaledLabel popup;
    final Group container;
    final Image arrow;

    ArrowLayoutRule(HeroShopTable controller, ScaledLabel popup,
                    Group container, Image arrow) {
        this.controller = controller;
        this.popup = popup;
        this.container = container;
        this.arrow = arrow;
    }

    @Override
    public void onUpdate() {
        // Adding the arrow width before halving shifts the popup right by half the arrow width;
        // e.g. container 400, popup 200 and arrow 40 give popup x 120 and arrow x 80, a block from
        // 80 to 320 centred on 200.
        popup.setPosition((container.getWidth() - popup.getWidth() + arrow.getWidth()) / 2,
                (container.getHeight() - popup.getHeight()) / 2);
        arrow.setPosition(popup.getX() - arrow.getWidth(), (container.getHeight() - arrow.getHeight()) / 2);
    }
}
