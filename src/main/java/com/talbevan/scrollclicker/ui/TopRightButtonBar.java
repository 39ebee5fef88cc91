/*
 * Builds a bar of four square buttons on a scaled background: achievement, mute, hours and menu.
 * Each is a Group holding a ScaledButton sized by sizeScale, an optional icon or label, and
 * listeners. All four share one buttonStyle. Build order matters, since each group's x is the
 * previous group's right edge plus 6, so mute needs achievement, hours needs mute and menu needs
 * hours.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

public class TopRightButtonBar extends Group {
    private Image background;
    private ButtonSoundStyle buttonStyle;
    Group muteGroup;
    Group achievementGroup;
    Group hoursGroup;
    Group menuGroup;
    /**
     * Every button's preferred size is divided by this: a preferred 70 becomes 50.
     */
    private final float sizeScale = 1.4f;
    private GameContext game;
    /**
     * Read only when buildHoursButton makes the label text, giving the initial "0 h".
     */
    private int hoursValue = 0;

    public TopRightButtonBar(GameContext game) {
        setTransform(false);
        this.game = game;
        background = new Image(game.getMainAtlas().findRegion("GUI_bg_top_right"));
        background.setSize(background.getWidth() * 1.3f, background.getHeight() * 1.3f);
        // Sized before any button is built, because each group is centered vertically on
        // getHeight().
        setSize(background.getWidth(), background.getHeight());
        addActor(background);
        hoursValue = 0;
        buttonStyle = new ButtonSoundStyle();
        buttonStyle.up = game.getSkin().getDrawable("btn_blue_top_right");
        // Keep this order: every builder after the first positions itself from the previous
        // group's x and width.
        buildAchievementButton();
        buildMuteButton();
        buildHoursButton();
        buildMenuButton();

        // Puts the bar's right edge at 946 (x + width = 800 + 146), with y 8 units below zero.
        setPosition(800 - getWidth() + 146, -8);
    }

    private void buildAchievementButton() {
        achievementGroup = new Group();
        achievementGroup.setTransform(false);
        ScaledButton clickButtonImage = new ScaledButton(buttonStyle);
        clickButtonImage.setSize(clickButtonImage.getPrefWidth() / sizeScale, clickButtonImage.getPrefHeight() / sizeScale);
        achievementGroup.setSize(clickButtonImage.getWidth(), clickButtonImage.getHeight());
        clickButtonImage.setPressTarget(achievementGroup);
        // 10 units from the left; vertically centered, then raised by 2 like the other three
        // buttons.
        achievementGroup.setPosition(10, (getHeight() - achievementGroup.getHeight()) / 2 + 2);

        Image panelIcon = new Image(game.getSkin().getDrawable("achievement_button"));
        panelIcon.setSize(panelIcon.getWidth() / 1.6f, panelIcon.getHeight() / 1.6f);
        panelIcon.setTouchable(Touchable.disabled);
        // The icon is centered in the group and ignores touches, so presses reach the button image
        // beneath.
        panelIcon.setPosition((achievementGroup.getWidth() - panelIcon.getWidth()) / 2, (achievementGroup.getHeight() - panelIcon.getHeight()) / 2);

        achievementGroup.addActor(clickButtonImage);
        achievementGroup.addActor(panelIcon);

        achievementGroup.addListener(new AchievementClickListener(this));
        achievementGroup.addListener(new AchievementHoverListener(this));

        addActor(achievementGroup);
    }

    private void buildMuteButton() {
        muteGroup = new Group();
        muteGroup.setTransform(false);
        ScaledButton clickButtonImage = new ScaledButton(buttonStyle);
        clickButtonImage.setSize(clickButtonImage.getPrefWidth() / sizeScale, clickButtonImage.getPrefHeight() / sizeScale);
        muteGroup.setSize(clickButtonImage.getWidth(), clickButtonImage.getHeight());
        clickButtonImage.setPressTarget(muteGroup);
        // Placed 6 units after the achievement group's right edge.
        muteGroup.setPosition(achievementGroup.getX() + achievementGroup.getWidth() + 6, (getHeight() - muteGroup.getHeight()) / 2 + 2);

        Image soundOnImage = new Image(game.getMainAtlas().findRegion("mute_on"));
        soundOnImage.setTouchable(Touchable.disabled);
        soundOnImage.setSize(soundOnImage.getWidth() / 1.7f, soundOnImage.getHeight() / 1.7f);
        soundOnImage.setPosition((muteGroup.getWidth() - soundOnImage.getWidth()) / 2, (muteGroup.getHeight() - soundOnImage.getHeight()) / 2);
        // Exactly one of the two images starts visible, chosen from SoundEffect.soundEnabled at
        // build time; both are handed to ToggleImagesListener.
        soundOnImage.setVisible(SoundEffect.soundEnabled);

        Image soundOffImage = new Image(game.getMainAtlas().findRegion("mute_off"));
        soundOffImage.setTouchable(Touchable.disabled);
        soundOffImage.setSize(soundOffImage.getWidth() / 1.7f, soundOffImage.getHeight() / 1.7f);
        soundOffImage.setPosition((muteGroup.getWidth() - soundOffImage.getWidth()) / 2, (muteGroup.getHeight() - soundOffImage.getHeight()) / 2);
        soundOffImage.setVisible(!SoundEffect.soundEnabled);

        muteGroup.addListener(new ToggleImagesListener(this, soundOnImage, soundOffImage));
        muteGroup.addListener(new MuteHoverListener(this));

        // Button first, so both images draw over it.
        muteGroup.addActor(clickButtonImage);
        muteGroup.addActor(soundOnImage);
        muteGroup.addActor(soundOffImage);

        addActor(muteGroup);
    }

    private void buildHoursButton() {
        hoursGroup = new Group();
        hoursGroup.setTransform(false);
        Label.LabelStyle infoStyle = new Label.LabelStyle();
        infoStyle.font =  game.getAssets().get("font_dps.ttf", BitmapFont.class);
        ScaledLabel infoLabel = new ScaledLabel(hoursValue + " h", infoStyle);
        infoLabel.setTouchable(Touchable.disabled);

        ScaledButton clickButtonImage = new ScaledButton(buttonStyle);
        clickButtonImage.setSize(clickButtonImage.getPrefWidth() / sizeScale, clickButtonImage.getPrefHeight() / sizeScale);
        hoursGroup.setSize(clickButtonImage.getWidth(), clickButtonImage.getHeight());
        clickButtonImage.setPressTarget(hoursGroup);
        hoursGroup.setPosition(muteGroup.getX() + muteGroup.getWidth() + 6, (getHeight() - hoursGroup.getHeight()) / 2 + 2);
        hoursGroup.addActor(clickButtonImage);
        hoursGroup.addActor(infoLabel);
        // Centered only after the group has its size, using the label's own width and height.
        infoLabel.setPosition((hoursGroup.getWidth() - infoLabel.getWidth()) / 2, (hoursGroup.getHeight() - infoLabel.getHeight()) / 2);
        hoursGroup.addListener(new HoursHoverListener(this));
        addActor(hoursGroup);
    }

    private void buildMenuButton() {
        menuGroup = new Group();
        menuGroup.setTransform(false);
        ScaledButton clickButtonImage = new ScaledButton(buttonStyle);
        clickButtonImage.setSize(clickButtonImage.getPrefWidth() / sizeScale, clickButtonImage.getPrefHeight() / sizeScale);
        menuGroup.setSize(clickButtonImage.getWidth(), clickButtonImage.getHeight());
        clickButtonImage.setPressTarget(menuGroup);
        // The menu group holds only the button image, and the only listener added here is
        // MenuHoverListener.
        menuGroup.setPosition(hoursGroup.getX() + hoursGroup.getWidth() + 6, (getHeight() - menuGroup.getHeight()) / 2 + 2);
        menuGroup.addActor(clickButtonImage);
        menuGroup.addListener(new MenuHoverListener(this));
        addActor(menuGroup);
    }
}
