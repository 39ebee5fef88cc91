/*
 * A full-screen rating prompt, built once and hidden until show() is called. A dimmed 800-wide
 * backdrop carries a star image, a sound button with a text overlay, a wrapped rate-us label and
 * two tappable labels stacked near the bottom. The button, labels and lines are positioned from
 * the star image's coordinates, so resizing or moving that image shifts them too. Listener classes
 * in this package change laterStyle, neverStyle, ratingGroup, textGroup and the static rated and
 * remindAfter fields, which is why those are not private. show and hide also switch the tutorial's
 * idle state.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.ui2.ScaledLabel;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.i18n.Localization;

public class RatePopup extends Group {

    private TextureAtlas atlas;
    private Skin skin;

    private Image starsImage;
    private Image background;
    private Image topLine;
    private Image bottomLine;
    private ScaledLabel titleLabel;
    private ScaledLabel rateButton;
    private ScaledLabel laterButton;
    private ScaledLabel neverButton;
    private Label.LabelStyle titleStyle;
    private Label.LabelStyle rateStyle;
    Label.LabelStyle laterStyle;
    Label.LabelStyle neverStyle;
    private ButtonSoundStyle buttonStyle;
    Group ratingGroup;
    Group textGroup;

    /**
     * Set by NeverTapListener and RateChangeListener; because it is static, every popup instance
     * shares it.
     */
    public static boolean rated;
    /**
     * Epoch milliseconds, set by LaterTapListener to one day after the tap.
     */
    public static long remindAfter;

    private GameContext context;

    public RatePopup(GameContext context) {
        this.context = context;
        atlas = context.getAssets().get("popups/popups.atlas");
        // Every drawable below is looked up in this atlas by region name.
        skin = new Skin(atlas);
        this.setTransform(false);
        starsImage = new Image(skin.getDrawable("google_stars_popup"));
        // Shrinks the image to two thirds of the region size, so 300 x 150 becomes 200 x 100; the
        // button and the lines use the same 1.5 divisor.
        starsImage.setSize(starsImage.getWidth() / 1.5f, starsImage.getHeight() / 1.5f);
        background = new Image(new NinePatch(atlas.findRegion("black_square"), 5, 5, 5, 5));
        // The backdrop is 800 wide and as tall as ClickTextState.virtualHeight. The group takes its
        // size, so every centring below is relative to it.
        background.setSize(800, ClickTextState.virtualHeight);
        // The dim level is applied as an action, so it takes effect once the stage acts on the
        // backdrop.
        background.addAction(Actions.alpha(0.65f));
        this.setSize(background.getWidth(), background.getHeight());
        // Centred horizontally and 30 above the vertical centre; with width 800 and a 200-wide
        // image, x is 300.
        starsImage.setPosition((this.getWidth() - starsImage.getWidth()) / 2, (this.getHeight() - starsImage.getHeight()) / 2 + 30);

        titleStyle = new Label.LabelStyle();
        titleStyle.font = context.getAssets().get("font_dps.ttf", BitmapFont.class);
        rateStyle = new Label.LabelStyle();
        rateStyle.font = context.getAssets().get("shop_font_large.ttf", BitmapFont.class);


        rateStyle = new Label.LabelStyle();
        rateStyle.font = context.getAssets().get("shop_font_large.ttf", BitmapFont.class);
        laterStyle = new Label.LabelStyle();
        laterStyle.font = context.getAssets().get("shop_font_large.ttf", BitmapFont.class);
        neverStyle = new Label.LabelStyle();
        neverStyle.font = context.getAssets().get("shop_font_large.ttf", BitmapFont.class);

        //Button style
        buttonStyle = new ButtonSoundStyle();
        // Sounds come from the default ButtonSoundStyle constructor, and press feedback comes from
        // ScaledButton scaling its target groups.
        buttonStyle.up = skin.getDrawable("btn_blue");


        rateButton = new ScaledLabel(Localization.format("rate_us"), rateStyle);
        rateButton.setWidth(260); //Max width
        rateButton.setWrap(true); //Can we wrap our text?
        rateButton.setAlignment(Align.center);
        // With touch disabled, the label never receives input and touches fall through to the
        // actors behind it.
        rateButton.setTouchable(Touchable.disabled);
        // Puts the label's top edge 30 below the star image's top, since y = starY + starHeight -
        // labelHeight - 30.
        rateButton.setPosition((this.getWidth() - rateButton.getWidth()) / 2, starsImage.getY() + starsImage.getHeight() - rateButton.getHeight() - 30);




        laterButton = new ScaledLabel(Localization.format("later"), laterStyle);
        laterButton.setAlignment(Align.center);
        laterButton.setFontScale(0.9f);
        // Placed 15 above the star image's bottom and centred on its width.
        laterButton.setPosition(starsImage.getX() + (starsImage.getWidth() - laterButton.getWidth()) / 2, starsImage.getY() + 15);
        // A tap snoozes the prompt for a day, and the second listener recolours laterStyle while
        // the label is pressed.
        laterButton.addListener(new LaterTapListener(this));
        laterButton.addListener(new LaterHoverListener(this));

        neverButton = new ScaledLabel(Localization.format("never"), neverStyle);
        neverButton.setAlignment(Align.center);
        neverButton.setFontScale(0.9f);
        // Stacked 10 above the later label.
        neverButton.setPosition(starsImage.getX() + (starsImage.getWidth() - neverButton.getWidth()) / 2, laterButton.getY() + laterButton.getHeight() + 10);
        neverButton.addListener(new NeverTapListener(this));
        neverButton.addListener(new NeverHoverListener(this));

        topLine = new Image(new NinePatch(atlas.findRegion("line"), 5, 5, 0, 0));
        // The width is 90% of the label's width plus 10, so a 100-wide label gives a 100-wide
        // line; the line sits 5 below its label.
        topLine.setWidth((neverButton.getWidth() * 0.9f) + 10);
        topLine.setHeight(topLine.getHeight() / 1.5f);
        topLine.setPosition(starsImage.getX() + (starsImage.getWidth() - topLine.getWidth()) / 2, neverButton.getY() - 5);

        bottomLine = new Image(new NinePatch(atlas.findRegion("line"), 5, 5, 0, 0));
        bottomLine.setWidth((laterButton.getWidth() * 0.9f) + 10);
        bottomLine.setHeight(bottomLine.getHeight() / 1.5f);
        bottomLine.setPosition(starsImage.getX() + (starsImage.getWidth() - bottomLine.getWidth()) / 2, laterButton.getY() - 5);

        // Add order is draw order: the backdrop comes first, then the stars, the lines, the rating
        // button and its text, and finally the three labels on top.
        this.addActor(background);
        this.addActor(starsImage);
        this.addActor(topLine);
        this.addActor(bottomLine);
        // Must run after starsImage is positioned, because the rating group is placed from its
        // coordinates.
        buildRatingButton();
        this.addActor(rateButton);
        this.addActor(laterButton);
        this.addActor(neverButton);
        setVisible(false);
    }

    /**
     * Builds the sound button inside ratingGroup, sized to two thirds of its preferred size, and a
     * text overlay in textGroup that ScaledButton scales together with the button.
     */
    private void buildRatingButton() {
        ratingGroup = new Group();
        // Group scale is drawn only while transform is on, which is why RateHoverListener enables
        // it during a press.
        ratingGroup.setTransform(false);
        ScaledButton ratingButton = new ScaledButton(buttonStyle);
        ratingButton.setSize(ratingButton.getPrefWidth() / 1.5f, ratingButton.getPrefHeight() / 1.5f);
        ratingGroup.setSize(ratingButton.getWidth(), ratingButton.getHeight());
        // Called after the group has been sized, because the origin is taken as half the current
        // size and would be 0,0 if called earlier.
        ratingButton.setPressTarget(this.ratingGroup);
        ratingGroup.setPosition(starsImage.getX() + (starsImage.getWidth() - ratingGroup.getWidth()) / 2, starsImage.getY() + 65);
        // The button's change event bubbles up to this group, where RateChangeListener handles it.
        ratingGroup.addListener(new RateChangeListener(this));
        ratingGroup.addListener(new RateHoverListener(this));

        textGroup = new Group();
        textGroup.setTransform(false);
        titleLabel = new ScaledLabel("поставить 5 звезд!", titleStyle);
        titleLabel.setWidth(ratingGroup.getWidth()); //Max width
        titleLabel.setAlignment(Align.center);
        // With touch disabled, touches on the overlay reach the button drawn beneath it.
        textGroup.setTouchable(Touchable.disabled);
        // Centred over the rating group and nudged 1 unit up.
        textGroup.setPosition(ratingGroup.getX() + (ratingGroup.getWidth() - titleLabel.getWidth()) / 2, ratingGroup.getY() + (ratingGroup.getHeight() - titleLabel.getHeight()) / 2 + 1);
        textGroup.setSize(titleLabel.getWidth(), titleLabel.getHeight());
        textGroup.addActor(titleLabel);
        // Called after setSize, so Align.center sets the origin from the overlay's real size.
        ratingButton.setSecondaryTarget(textGroup);

        ratingGroup.addActor(ratingButton);
        //Add to group
        this.addActor(ratingGroup);
        this.addActor(textGroup);
    }


    public void show() {
        this.setVisible(true);
        // Showing the popup marks the tutorial as not idle; hide reverses that.
        TutorialManager.setTutorialIdle(false);
    }

    public void hide() {
        this.setVisible(false);
        TutorialManager.setTutorialIdle(true);
    }
}
