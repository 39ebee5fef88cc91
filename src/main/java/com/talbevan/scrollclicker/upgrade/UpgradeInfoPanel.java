/*
 * An info panel showing an upgrade's icon and localized description. It rests at (baseX, baseY)
 * under the collected-items panel and slides between there and offsetY, above it. slideIn shows it
 * empty at offsetY and, after 0.5 s, lowers it in 0.5 s, so showUpgrade must follow to fill it; a
 * press or slideOut raises it in 0.5 s, then HidePanelRunnable hides it and resets it to base.
 */
package com.talbevan.scrollclicker.upgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

public class UpgradeInfoPanel extends Group {

    private Image background;
    private Image darkBackground;
    private ScaledLabel descriptionLabel;
    private ScaledLabel bonusLabel;
    private LabelStyle labelStyle;
    private Skin skin;
    private Image cellImage;
    private Image skillIcon;
    private GameContext game;
    private float offsetY;
    /**
     * Resting position, set once in the constructor; package-visible so HidePanelRunnable can
     * restore it.
     */
    float baseX;
    float baseY;

    public UpgradeInfoPanel(GameContext game) {
        this.game = game;
        labelStyle = new LabelStyle();
        labelStyle.font = game.getAssets().get("shop_font_small.ttf", BitmapFont.class);
        // Line height becomes 1.25 times cap height; this edits the font object the asset manager
        // holds, so other labels drawn with that font change too.
        labelStyle.font.getData().setLineHeight(labelStyle.font.getData().capHeight * 1.25f);
        labelStyle.fontColor = Color.WHITE;
        skin = new Skin();
        skin.addRegions(game.getAssets().get("main/main.atlas"));
        // buildActors must run before baseY is computed, since it sets the panel's height from the
        // background.
        buildActors();
        baseX = game.getCollectedItemsPanel().getX() + 3;
        // Example: items panel at y 300 and panel height 90 gives baseY 210 and offsetY 310.
        baseY = game.getCollectedItemsPanel().getY() - getHeight();
        offsetY = game.getCollectedItemsPanel().getY() + 10;
        setPosition(baseX, baseY);
        addListener(new InfoPanelListener(this));
    }

    private void buildActors() {
        background = new Image(game.getMainAtlas().findRegion("GUI_bg_bottom_right"));
        // Scaled to 1/1.35 of its width and 1/0.9 of its height; the panel takes this size.
        background.setSize(background.getPrefWidth() / 1.35f, background.getPrefHeight() / 0.9f);
        setSize(background.getWidth(), background.getHeight());
        darkBackground = new Image(game.getMainAtlas().findRegion("bg_dark_bottom_right"));
        darkBackground.setSize(darkBackground.getPrefWidth() / 1.45f, darkBackground.getPrefHeight() / 0.9f);
        darkBackground.setPosition(getWidth() - darkBackground.getWidth() - 9, (getHeight() - darkBackground.getHeight()) / 2);
        cellImage = new Image(skin.getDrawable("clothes_cell"));
        cellImage.setSize(cellImage.getPrefWidth() / 1.1f, cellImage.getPrefHeight() / 1.1f);
        cellImage.setPosition(9, (getHeight() - cellImage.getHeight()) / 2);
        skillIcon = new Image(skin.getDrawable("Skill_15"));
        skillIcon.setSize(skillIcon.getPrefWidth() / 1.2f, skillIcon.getPrefHeight() / 1.2f);
        skillIcon.setPosition(cellImage.getX() + (cellImage.getWidth() - skillIcon.getWidth()) / 2, cellImage.getY() + (cellImage.getHeight() - skillIcon.getHeight()) / 2);
        descriptionLabel = new ScaledLabel("описание", labelStyle);
        descriptionLabel.setTouchable(Touchable.disabled);
        bonusLabel = new ScaledLabel(Localization.format("achievement_bonus"), labelStyle);
        bonusLabel.setTouchable(Touchable.disabled);
        descriptionLabel.setWrap(true);
        descriptionLabel.setAlignment(Align.center);
        // Wrap width is 10 px less than the dark area so text stays inside it; showUpgrade then
        // centres the label in that area.
        descriptionLabel.setWidth(darkBackground.getWidth() - 10);
        addActor(background);
        addActor(darkBackground);
        addActor(cellImage);
        addActor(skillIcon);
        addActor(descriptionLabel);
        setVisible(false);
    }

    public Image getSkillIcon() {
        return skillIcon;
    }

    public void showUpgrade(UpgradeCell cell) {
        Upgrade upgrade = cell.getUpgrade();
        skillIcon.setDrawable(game.getSkin().getDrawable(cell.getUpgrade().getId()));
        // The type's enum name is the localization key and the level's percent its argument, for
        // example ALL_DPS_TYPE with 50.
        descriptionLabel.setText(Localization.format(upgrade.getType().toString(), upgrade.getPercent(cell.getLevel())));
        descriptionLabel.setPosition(darkBackground.getX() + (darkBackground.getWidth() - descriptionLabel.getWidth()) / 2,
                darkBackground.getY() + (darkBackground.getHeight() - descriptionLabel.getHeight()) / 2 + 1);
        skillIcon.setVisible(true);
        descriptionLabel.setVisible(true);
    }

    public void slideIn() {
        setPosition(baseX, offsetY);
        // Clearing drops any unfinished slide-out, so its hide action cannot fire after this show.
        clearActions();
        skillIcon.setVisible(false);
        descriptionLabel.setVisible(false);
        setVisible(true);
        addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(baseX, baseY, 0.5f)));
    }

    public void slideOut() {
        clearActions();
        // The hide runs only after the move finishes; clearing first stops a pending slide-in from
        // pulling the panel back down.
        addAction(Actions.sequence(Actions.moveTo(baseX, offsetY, 0.5f), Actions.run(new HidePanelRunnable(this))));
    }
}
