/*
 * Keeps a price label and its coin icon centred as a pair inside a panel each time the label's
 * listener fires, with the icon placed just left of the label and both centred vertically.
 */
package com.talbevan.scrollclicker.tutorial.layout;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talbevan.scrollclicker.ui2.Listener;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

class CoinLabelLayout implements Listener {
    final HeroShopTable owner;
    final ScaledLabel label;
    final Group panel;
    final Image icon;
    CoinLabelLayout(HeroShopTable owner, ScaledLabel label, Group panel, Image icon) {
        this.owner = owner;
        this.label = label;
        this.panel = panel;
        this.icon = icon;
    }

    @Override
    public void onUpdate() {
        // The label is shifted right by half an icon width so that label and icon together are
        // centred: panel 200, label 60 and icon 40 give label x 90 and icon x 50, so the pair
        // spans 50 to 150.
        label.setPosition((panel.getWidth() - label.getWidth() + icon.getWidth()) / 2f, (panel.getHeight() - label.getHeight()) / 2f);
        icon.setPosition(label.getX() - icon.getWidth(), (panel.getHeight() - icon.getHeight()) / 2f);
    }
}
