/*
 * Builds a HUD panel that shows the current DPS and gold with a round button that toggles the shop
 * popup, and refreshes those values on request. update() rewrites the DPS text and, when asked,
 * pulses the value and tints it green or red by comparing against the static previousValue, which
 * only the constructor (reset to 0) and setPreviousValue change. The tint is written into
 * valueStyle, which the DPS label draws with, and ResetColorTask puts it back to white at the end
 * of the pulse. refreshGold() must run before the gold value appears in place, because that label
 * is positioned only there.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.ui2.ScaledLabel;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.manager.GameSession;

public class GoldDpsPanel extends Group {
    /**
     * Static, so it is shared by every panel instance; update() reads it but never moves the
     * baseline itself.
     */
    private static double previousValue;
    private Image background;
    private Image darkBackground;
    Group buttonGroup;
    private ScaledLabel dpsValueLabel;
    private Group valueGroup;
    private ScaledLabel dpsTitleLabel;
    private ScaledLabel goldValueLabel;
    private ScaledLabel goldTitleLabel;
    private Image coinIcon;
    private Image helmetIcon;
    GameContext game;
    private ButtonSoundStyle buttonStyle;
    /**
     * Held by the DPS value label only; changing fontColor here recolors that label at its next
     * draw, which is how the blink colors it.
     */
    Label.LabelStyle valueStyle;

    public GoldDpsPanel(GameContext game) {
        setTransform(false);
        this.game = game;
        buttonStyle = new ButtonSoundStyle(6, 6);
        buttonStyle.up = game.getSkin().getDrawable("btn_blue_bottom_right");
        buttonStyle.clickSound = SoundEffect.CLICK1.getSound();
        // The first update compares against 0: a currentValue of 50 gives delta 50 and a green
        // blink if blink is true.
        previousValue = 0;

        valueStyle = new Label.LabelStyle();
        valueStyle.font = game.getAssets().get("font_dps.ttf", BitmapFont.class);
        valueStyle.fontColor = Color.WHITE;


        // initChildren reads buttonStyle and valueStyle, so both must be set above; the addActor
        // order that follows is the draw order, with the value texts drawn over the backgrounds.
        initChildren();
        addActor(background);
        addActor(darkBackground);
        addActor(buttonGroup);
        addActor(helmetIcon);
        addActor(coinIcon);
        addActor(dpsTitleLabel);
        addActor(goldTitleLabel);
        addActor(valueGroup);
        addActor(goldValueLabel);
        setSize(background.getWidth(), background.getHeight());
        // Left edge sits 4 units off-screen. The top edge lands 4 units above
        // ClickTextState.virtualHeight: y + height = virtualHeight + 4.
        setPosition(-4, ClickTextState.virtualHeight - getHeight() + 4);
    }

    public static void setPreviousValue(double value) {
        previousValue = value;
    }

    private void initChildren() {
        buttonGroup = new Group();
        buttonGroup.setTransform(false);
        ScaledButton clickButtonImage = new ScaledButton(buttonStyle);
        // The group takes the button's reduced size so the icon centering and the right-edge
        // placement below use the same bounds.
        clickButtonImage.setSize(clickButtonImage.getPrefWidth() / 1.7f, clickButtonImage.getPrefHeight() / 1.7f);
        buttonGroup.setSize(clickButtonImage.getWidth(), clickButtonImage.getHeight());
        clickButtonImage.setPressTarget(buttonGroup);

        background = new Image(game.getMainAtlas().findRegion("GUI_bg_bottom_right"));
        background.setSize(background.getPrefWidth() / 1.1f, background.getPrefHeight() / 1.1f);
        // Sized here, before the children are placed, because darkBackground and buttonGroup are
        // positioned from the panel's width and height.
        setSize(background.getWidth(), background.getHeight());

        darkBackground = new Image(game.getMainAtlas().findRegion("bg_dark_bottom_right"));
        darkBackground.setSize(darkBackground.getPrefWidth() / 1.1f, darkBackground.getPrefHeight() / 1.1f);
        darkBackground.setPosition(9, (getHeight() - darkBackground.getHeight()) / 2);

        Image panelIcon = new Image(game.getSkin().getDrawable("gold_button"));
        panelIcon.setSize(panelIcon.getWidth() / 1.6f, panelIcon.getHeight() / 1.6f);
        panelIcon.setTouchable(Touchable.disabled);
        panelIcon.setPosition((buttonGroup.getWidth() - panelIcon.getWidth()) / 2, (buttonGroup.getHeight() - panelIcon.getHeight()) / 2);

        // Right-aligned 9 units in from the panel edge, mirroring darkBackground's 9-unit left
        // inset, and centered vertically.
        buttonGroup.setPosition(getWidth() - buttonGroup.getWidth() - 9, (getHeight() - buttonGroup.getHeight()) / 2);
        buttonGroup.addActor(clickButtonImage);
        buttonGroup.addActor(panelIcon);

        // PanelToggleListener flips the shop on a change event; HoverScaleListener turns group
        // transform on at touchDown and off at exit.
        buttonGroup.addListener(new PanelToggleListener(this));
        buttonGroup.addListener(new HoverScaleListener(this));

        // Kept separate from valueStyle so the blink tint never reaches the titles or the gold
        // value.
        Label.LabelStyle infoStyle = new Label.LabelStyle();
        infoStyle.font = game.getAssets().get("font_dps.ttf", BitmapFont.class);
        infoStyle.fontColor = Color.WHITE;

        helmetIcon = new Image(game.getMainAtlas().findRegion("helmet"));
        helmetIcon.setPosition(darkBackground.getX() + 10, darkBackground.getHeight() / 2 + 4);
        helmetIcon.setOrigin(Align.center);
        helmetIcon.setScale(.85f, .85f);

        dpsTitleLabel = new ScaledLabel("DPS:", infoStyle);
        dpsTitleLabel.setPosition(darkBackground.getX() + 35, darkBackground.getHeight() / 2 + 10);
        dpsTitleLabel.setFontScale(.8f);

        dpsValueLabel = new ScaledLabel(ClickTextState.emptyText, valueStyle);
        dpsValueLabel.setWrap(true);
        dpsValueLabel.setWidth(110);

        valueGroup = new Group();
        valueGroup.setTouchable(Touchable.disabled);
        // 0.8 is the resting scale; the blink sequence always ends back at 0.8.
        valueGroup.setScale(.8f);
        valueGroup.setSize(dpsValueLabel.getWidth(), dpsValueLabel.getHeight());
        // The pivot sits a third of the way across, so the pulse grows and shrinks from left of
        // center rather than from the corner.
        valueGroup.setOrigin(valueGroup.getWidth() / 3f, valueGroup.getHeight() / 2f);
        valueGroup.setPosition(darkBackground.getX() + darkBackground.getWidth() - dpsValueLabel.getWidth() + 27, darkBackground.getHeight() / 2 + 8);
        valueGroup.addActor(dpsValueLabel);

        coinIcon = new Image(game.getMainAtlas().findRegion("coin_w"));
        coinIcon.setPosition(darkBackground.getX() + 5, darkBackground.getHeight() / 2 - coinIcon.getHeight() + 4);
        coinIcon.setOrigin(Align.center);
        coinIcon.setScale(.85f, .85f);

        goldTitleLabel = new ScaledLabel(Localization.format("gold_2"), infoStyle);
        goldTitleLabel.setPosition(darkBackground.getX() + 35, darkBackground.getHeight() / 2 - goldTitleLabel.getHeight() + 4);
        goldTitleLabel.setFontScale(.8f);

        // No position is set here; the label stays at the group origin until refreshGold places
        // it.
        goldValueLabel = new ScaledLabel(ClickTextState.emptyText, infoStyle);
        goldValueLabel.setTouchable(Touchable.disabled);
        goldValueLabel.setFontScale(.8f);
    }

    public Image getCoinIcon() {
        return coinIcon;
    }

    /**
     * The shown text always comes from GameSession's DPS, not from currentValue; currentValue only
     * decides whether and in which color to blink.
     */
    public void update(double currentValue, boolean blink) {
        double delta = currentValue - previousValue;
        dpsValueLabel.clearActions();
        dpsValueLabel.setText(NumberFormatter.format(GameSession.getGame().getDps()));
        if (delta != 0 && blink) {
            if (delta > 0) {
                valueStyle.fontColor = Color.GREEN;
            } else {
                valueStyle.fontColor = Color.RED;
            }
            // Clearing first restarts the pulse on rapid updates instead of stacking sequences;
            // the pulse snaps to 1, overshoots to 1.1 in 0.01s, dips to 0.65 over 0.1s, settles at
            // 0.8, holds 0.5s, then restores white.
            valueGroup.clearActions();
            valueGroup.addAction(Actions.sequence(
                    Actions.scaleTo(1,1),
                    Actions.scaleTo(1.1f, 1.1f, 0.01f),
                    Actions.scaleTo(.65f, .65f, 0.1f),
                    Actions.scaleTo(.8f, .8f, .02f),
                    Actions.delay(.5f),
                    Actions.run(new ResetColorTask(this))
            ));
        }
    }

    public void refreshGold() {
        goldValueLabel.setText(NumberFormatter.format(GameSession.getGame().getGold()));
        // Recomputed each call because the y depends on the label's height; x is 62% of the dark
        // background width minus 5, e.g. width 200 gives 119.
        goldValueLabel.setPosition(darkBackground.getWidth() * .62f - 5.0f, darkBackground.getHeight() / 2.0f - goldValueLabel.getHeight() + 4);
    }
}
