/*
 * Popup group that offers the gold earned while the game was closed. The constructor builds a
 * hidden layout of background, exit button, collect button, coin image and labels. refresh loads
 * the offline gold, stacks the pieces top to bottom, and shows the popup only when the amount is
 * positive. Both buttons carry a listener that credits offlineGold and hides the popup. The hover
 * listeners toggle transform on the button groups through the package-private fields.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

public class WelcomePopup extends Group {

    GameContext game;

    /**
     * Wrapper group for the close button, package-private so ExitHoverListener can toggle its
     * transform.
     */
    Group exitButton;

    Group collectButton;
    private ScaledLabel welcomeLabel;
    private ScaledLabel welcomeFullLabel;

    private ScaledLabel offlineGoldLabel;

    /**
     * Holds the take-it caption over the collect button. It is untouchable, so taps on it reach
     * collectButton beneath.
     */
    Group takeItGroup;
    private ScaledButton collectWidget;
    private ScaledLabel takeItLabel;

    /**
     * Set by refresh and read by the gold listeners when crediting the player.
     */
    double offlineGold;

    private Skin skin;
    private Image background;
    private Image coinsImage;

    public WelcomePopup(GameContext game) {
        this.game = game;

        skin = new Skin((TextureAtlas) game.getAssets().get(
                "popups/popups.atlas"));

        setTransform(false);

        background = new Image(skin.getDrawable("info_back"));
        // Stretches the background to 1.15 times its height, e.g. 400 to 460. The popup takes that
        // size, and every later layout step measures against it.
        background.setSize(background.getWidth(), background.getHeight()
                * 1.15f);
        setSize(background.getWidth(), background.getHeight());

        // Centred on an 800-wide layout and on ClickTextState.virtualHeight, then raised 30. A 600-wide popup
        // gets x = (800 - 600) / 2 = 100.
        setPosition(
                (800f - getWidth()) / 2,
                (ClickTextState.virtualHeight - getHeight()) / 2
                        + 30f);
        addActor(background);

        // Order matters. The exit button is placed from the popup size set above, and
        // initCollectButton creates takeItGroup, which initLabels then fills.
        initExitButton();
        initCollectButton();

        coinsImage = new Image(skin.getDrawable("coins_offline"));
        coinsImage.setSize(coinsImage.getWidth() / 1.2f,
                coinsImage.getHeight() / 1.2f);

        addActor(coinsImage);

        initLabels();

        // Stays hidden until refresh finds gold to offer.
        setVisible(false);
    }

    private void initLabels() {
        LabelStyle labelStyle = new LabelStyle();
        // All three styles take the same font from the asset manager, so they share one
        // BitmapFont.
        labelStyle.font = game.getAssets().get("font_dps.ttf", BitmapFont.class);
        labelStyle.fontColor = Color.valueOf("f5efcb");
        welcomeLabel = new ScaledLabel("welcome", labelStyle);
        welcomeLabel.setTouchable(Touchable.disabled);
        welcomeLabel.setFontScale(1.2f);
        welcomeLabel.setWrap(true);
        welcomeLabel.setAlignment(Align.center);
        // Wrapped labels need a width. At 0.8 of a 600-wide popup the label is 480 wide, and
        // refresh centres it at x 60.
        welcomeLabel.setWidth(getWidth() * 0.8f);
        addActor(welcomeLabel);

        LabelStyle labelStyle2 = new LabelStyle();
        labelStyle2.font = game.getAssets().get("font_dps.ttf", BitmapFont.class);
        labelStyle2.fontColor = Color.valueOf("97fc38");
        // This changes the line height on the shared font data, so every label using this font is
        // affected, not only the green ones.
        labelStyle2.font.getData().setLineHeight(
                labelStyle2.font.getData().capHeight * 1.25f);
        welcomeFullLabel = new ScaledLabel("welcome", labelStyle2);
        welcomeFullLabel.setTouchable(Touchable.disabled);
        welcomeFullLabel
                .setFontScale(0.85f);
        welcomeFullLabel.setWrap(true);
        welcomeFullLabel.setAlignment(Align.center);
        welcomeFullLabel.setWidth(getWidth() * 0.7f);
        addActor(welcomeFullLabel);

        offlineGoldLabel = new ScaledLabel("offlineGoldLabel", labelStyle2);
        offlineGoldLabel.setTouchable(Touchable.disabled);
        offlineGoldLabel.setFontScale(1.2f);
        offlineGoldLabel.setWrap(true);
        offlineGoldLabel.setAlignment(Align.center);
        offlineGoldLabel.setWidth(getWidth() * 0.8f);
        addActor(offlineGoldLabel);


        LabelStyle labelStyle3 = new LabelStyle();
        labelStyle3.font = game.getAssets().get("font_dps.ttf", BitmapFont.class);
        takeItLabel = new ScaledLabel("take_it", labelStyle3);
        takeItLabel.setTouchable(Touchable.disabled);
        takeItLabel.setWrap(true);
        takeItLabel.setAlignment(Align.center);
        takeItLabel.setWidth(getWidth() * 0.8f);
        // The caption group is added after collectButton, so it is drawn over the button.
        takeItGroup.addActor(takeItLabel);
        addActor(takeItGroup);
    }

    private void initCollectButton() {
        ButtonSoundStyle style = new ButtonSoundStyle();
        style.up = skin.getDrawable("btn_red");
        // No click sound; the gold listener plays the gold sound instead.
        style.clickSound = null;
        collectButton = new Group();
        collectButton.setTransform(false);
        takeItGroup = new Group();
        takeItGroup.setTransform(false);
        takeItGroup.setTouchable(Touchable.disabled);
        collectWidget = new ScaledButton(style);
        collectWidget.setSize(collectWidget.getPrefWidth(),
                collectWidget.getPrefHeight());
        collectButton.setSize(collectWidget.getWidth(), collectWidget.getHeight());
        collectWidget.setPressTarget(collectButton);
        collectButton.addActor(collectWidget);
        // TakeGoldListener credits the gold; TakeGoldHoverListener toggles transform on this group
        // and the caption.
        collectButton.addListener(new TakeGoldListener(this));
        collectButton.addListener(new TakeGoldHoverListener(this));
        addActor(collectButton);
    }

    private void initExitButton() {
        ButtonSoundStyle style = new ButtonSoundStyle();
        style.up = skin.getDrawable("exit");
        exitButton = new Group();
        exitButton.setTransform(false);
        ScaledButton button = new ScaledButton(style);
        // The exit icon is drawn at 1/1.4 of its preferred size, e.g. 70 to 50.
        button.setSize(button.getPrefWidth() / 1.4f,
                button.getPrefHeight() / 1.4f);
        exitButton.setSize(button.getWidth(), button.getHeight());
        button.setPressTarget(exitButton);
        // Top-right corner, 5 past the right edge and 1 above the top. With a 600-wide popup and a
        // 50-wide button, x = 555.
        exitButton.setPosition(getWidth() + 5f - exitButton.getWidth(),
                getHeight() - exitButton.getHeight() + 1f);
        exitButton.addActor(button);
        // Uses the same gold-crediting logic as the collect button.
        exitButton.addListener(new TakeGoldExitListener(this));
        exitButton.addListener(new ExitHoverListener(this));
        addActor(exitButton);
    }

    public void refresh() {

        // if step_1
        if ((Boolean) game.getTutorialManager().getCompletedSteps().get("step_1")) {

            // Reloaded on every call, so the listeners credit the value from the latest refresh.
            offlineGold = Gameplay.loadGold();

            welcomeLabel.setText(Localization.format("welcome_back"));
            // Each element is centred horizontally and placed below the previous one. The title
            // sits 20 under the top edge, and the gaps after it are 2 or 0.
            welcomeLabel.setPosition(
                    (getWidth() - welcomeLabel.getWidth()) / 2,
                    getHeight() - welcomeLabel.getHeight()
                            - 20f);

            welcomeFullLabel.setText(Localization.format("welcome_back_full"));
            welcomeFullLabel.setPosition(
                    (getWidth() - welcomeFullLabel.getWidth()) / 2,
                    welcomeLabel.getY() - welcomeFullLabel.getHeight()
                            - 2f);

            offlineGoldLabel.setText(NumberFormatter.format(offlineGold));
            offlineGoldLabel.setPosition(
                    (getWidth() - offlineGoldLabel.getWidth()) / 2,
                    welcomeFullLabel.getY() - offlineGoldLabel.getHeight()
            );

            coinsImage.setPosition((getWidth() - coinsImage.getWidth()) / 2,
                    offlineGoldLabel.getY() - coinsImage.getHeight() - 2f);

            collectButton.setPosition((getWidth() - collectButton.getWidth())
                    / 2, coinsImage.getY() - collectButton.getHeight()
                    - 2f);
            takeItLabel.setText(Localization.format("take_it"));
            // The caption group takes the label's size so it can be centred inside the button
            // below.
            takeItGroup.setSize(takeItLabel.getWidth(), takeItLabel.getHeight());
            collectWidget.setSecondaryTarget(takeItGroup);
            // Centres the caption in the button. A 200x60 button at (200, 40) with a 120x30
            // caption puts the caption at (240, 55).
            takeItGroup.setPosition(
                    collectButton.getX()
                            + (collectButton.getWidth() - takeItGroup.getWidth()) / 2,
                    collectButton.getY()
                            + (collectButton.getHeight() - takeItGroup
                            .getHeight()) / 2
            );

            // A zero or negative amount hides the popup. Otherwise the popup is shown and raised
            // above its siblings by toFront.
            if(offlineGold > 0){
                setVisible(true);
                toFront();
            }else{
                setVisible(false);
            }

        }

    }

}
