/*
 * Listener that recentres a label horizontally in a panel and keeps it 7 units below an anchor
 * label: anchor y 40 and label height 20 give y 13.
 */
package com.talbevan.scrollclicker.tutorial.layout;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.talbevan.scrollclicker.ui2.Listener;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

class LabelBelowLayout implements Listener {
    final HeroShopTable owner;
    final ScaledLabel label;
    final Group panel;
    final ScaledLabel anchor;
    LabelBelowLayout(HeroShopTable owner, ScaledLabel label, Group panel, ScaledLabel anchor) {
        this.owner = owner;
        this.label = label;
        this.panel = panel;
        this.anchor = anchor;
    }

    @Override
    public void onUpdate() {
        label.setPosition((panel.getWidth() - label.getWidth()) / 2f, anchor.getY() - label.getHeight() - 7f);
    }
}
