/*
 * Slides a panel for one achievement level in from the right edge of an 800-wide layout, holds it
 * four seconds, then slides it back and hides it. show sets the icons and text, resets the
 * position and any pending actions, and queues an action sequence that ends in SlideOutTask.
 * SlideOutTask calls slideOut, whose own sequence ends with HideTask making the group invisible.
 */
package com.talbevan.scrollclicker.achievements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.ui2.ScaledLabel;
import com.talbevan.scrollclicker.i18n.Localization;

public class AchievementPopup extends Group
{
    private Image darkPanel;
    private Image frame;
    private Image achievementIcon;
    private Image levelIcon;

    private ScaledLabel descriptionLabel;
    private ScaledLabel bonusLabel;

    private Label.LabelStyle labelStyle;

    private float offscreenX;
    private float onscreenX;
    private float rowY;

    private GameContext game;
    private Skin skin;

    public AchievementPopup(GameContext game) {
        this.game = game;
        this.labelStyle = new Label.LabelStyle();

        labelStyle.font = game.getAssets().get("shop_font_small.ttf", BitmapFont.class);
        // Changes the line height on the font data itself rather than on this style, so anything
        // else drawing with the same BitmapFont instance gets 1.25 times the cap height too.
        labelStyle.font.getData().setLineHeight(labelStyle.font.getData().capHeight * 1.25f);
        labelStyle.fontColor = Color.WHITE;

        // The skin must be filled before buildChildren, which looks up the icon drawables in it.
        skin = new Skin();
        skin.addRegions(game.getAssets().get("achievements/achievements.atlas"));

        buildChildren();

        // buildChildren has already sized the group, so this leaves it 5 px past the right edge;
        // for example, a 300 px wide frame gives onscreenX 505.
        onscreenX = 800 - getWidth() + 5;
        offscreenX = 800;

        rowY = game.getCollectedItemsPanel().getY() - getHeight();
        setPosition(offscreenX, rowY);
    }

    private void buildChildren() {

        frame = new Image(game.getMainAtlas().findRegion("GUI_bg_bottom_right"));
        // Width shrinks to 1/1.1 of the image's preferred size and height grows to 1/0.9 of it;
        // the group then takes this size.
        frame.setSize(frame.getPrefWidth() / 1.1f, frame.getPrefHeight() / 0.9f);
        setSize(frame.getWidth(), frame.getHeight());

        darkPanel = new Image(game.getMainAtlas().findRegion("bg_dark_bottom_right"));
        darkPanel.setSize(darkPanel.getPrefWidth() / 1.1f, darkPanel.getPrefHeight() / 0.9f);
        darkPanel.setPosition(getWidth() - darkPanel.getWidth() - 9f, (getHeight() - darkPanel.getHeight()) / 2);

        levelIcon = new Image(skin.getDrawable("achievement_1"));
        levelIcon.setSize(55, 55);
        levelIcon.setPosition(9f, (getHeight() - levelIcon.getHeight()) / 2);

        // Both icons sit at the same spot; achievementIcon is added later, so it draws over
        // levelIcon.
        achievementIcon = new Image(skin.getDrawable("ach_1"));
        achievementIcon.setSize(55, 55);
        achievementIcon.setPosition(9f, (getHeight() - levelIcon.getHeight()) / 2);

        descriptionLabel = new ScaledLabel("описание", labelStyle);
        descriptionLabel.setTouchable(Touchable.disabled);


        bonusLabel = new ScaledLabel(Localization.format("achievement_bonus"), labelStyle);
        bonusLabel.setTouchable(Touchable.disabled);

        descriptionLabel.setWrap(true);
        descriptionLabel.setAlignment(Align.center);
        descriptionLabel.setWidth(darkPanel.getWidth() - 20);

        addActor(frame);
        addActor(darkPanel);
        addActor(levelIcon);
        addActor(achievementIcon);
        addActor(descriptionLabel);


        setVisible(false);
    }

    public void slideOut() {
        addAction(Actions.sequence(Actions.moveTo(offscreenX, rowY, 0.5f), Actions.run(new HideTask(this))));
    }

    public void show(int achID, int level) {
        setPosition(offscreenX, rowY);
        // Clearing actions drops any pending slide or hide from an earlier show, so a repeat call
        // restarts the 0.5 s slide-in and 4 s hold from offscreen.
        clearActions();
        levelIcon.setDrawable(skin.getDrawable("achievement_" + level));
        achievementIcon.setDrawable(skin.getDrawable("ach_" + achID));
        // For achID 3 and level 2, the drawables are ach_3 and achievement_2, and the ach_3 text
        // is formatted with the ach_3_2 string.
        descriptionLabel.setText(Localization.format("ach_" + achID, Localization.format("ach_" + achID + "_" + level)));
        descriptionLabel.setPosition(darkPanel.getX() + (darkPanel.getWidth() - descriptionLabel.getWidth()) / 2, darkPanel.getY() + (darkPanel.getHeight() - descriptionLabel.getHeight()) / 2 + 1);
        setVisible(true);
        addAction(Actions.sequence(Actions.moveTo(onscreenX, rowY, 0.5f), Actions.delay(4.0f), Actions.run(new SlideOutTask(this))));
    }
}
