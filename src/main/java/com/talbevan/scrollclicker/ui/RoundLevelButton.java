/*
 * A round level button: a ScaledButton whose up drawable comes from the game skin by region name,
 * with the level number centred over it and shifted by per-button offsets. The group is sized to
 * the button, so the number's centring depends on that size being set before setLevel runs.
 * setLevel rewrites and recentres the number, and updateStyle swaps the button's look and
 * touchability by comparing the stored level with Gameplay.getMaxCombo(), the highest combo
 * reached.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

class RoundLevelButton extends Group {
    float offsetX, offsetY;
    ScaledLabel levelLabel;
    ScaledButton button;
    double level;
    ButtonSoundStyle style;
    final CollectedItemsPanel panel;

    public RoundLevelButton(CollectedItemsPanel panel, String regionName, double level, Color labelColor, float offsetX, float offsetY) {
        super();
        this.panel = panel;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.level = level;
        style = new ButtonSoundStyle();
        style.up = panel.game.getSkin().getDrawable(regionName);
        button = new ScaledButton(style);
        // Divides by 2 and by 0.75, giving two thirds of the preferred size, e.g. a 120px region
        // becomes an 80px button.
        button.setSize(button.getPrefWidth() / 2 / .75f, button.getPrefHeight() / 2 / .75f);
        setSize(button.getWidth(), button.getHeight());
        button.setPressTarget(this);
        if (regionName.equals("round_lvl_active")) {
            button.setTouchable(Touchable.disabled);
        }
        levelLabel = new ScaledLabel(ClickTextState.emptyText, panel.labelStyle);
        // The label sits above the button, so it ignores touches to let them reach the button
        // beneath.
        levelLabel.setTouchable(Touchable.disabled);

        // Runs after setSize so the number is centred within the final button size.
        setLevel(this.level);

        addActor(button);
        addActor(levelLabel);
    }

    public ScaledButton getButton() {
        return button;
    }

    public void setLevel(double level) {
        // The double is truncated for display, e.g. 7.0 shows as "7".
        levelLabel.setText(String.valueOf((int) level));
        this.level = level;
        // Centres the label in the group, then shifts it by the offsets given at construction.
        levelLabel.setPosition((getWidth() - levelLabel.getWidth()) / 2 + offsetX, (getHeight() - levelLabel.getHeight()) / 2 + offsetY);
    }


    // levels beyond the highest reached one are locked
    public void updateStyle() {
        // e.g. with max combo 5, level 6 gets the locked "round_lvl_next" look and cannot be
        // pressed, while level 5 or lower gets "round_lvl_finished" and is pressable again.
        if (level > Gameplay.getMaxCombo()) {
            style.up = panel.game.getSkin().getDrawable("round_lvl_next");
            button.setTouchable(Touchable.disabled);
        } else {
            style.up = panel.game.getSkin().getDrawable("round_lvl_finished");
            button.setTouchable(Touchable.enabled);
        }
    }
}
