/*
 * Builds a hidden tooltip-style popup that describes either an equipment upgrade cell or a spell,
 * with an arrow image pointing at the item. showUpgradeInfo and showSpellInfo each position the
 * popup and its arrow, fill and lay out the labels from Localization, and make it visible; hide
 * only makes it invisible. Both show methods rewrite alignments, label visibility and redStyle's
 * color, so whichever ran last decides the state the other must undo. Icons are looked up by id
 * strings in a Skin built from the main atlas. The static popupOpen flag is reset by the
 * constructor and otherwise changed only through setPopupOpen.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;
import com.talbevan.scrollclicker.ui2.ScaledLabel;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.spellbar.Spell;
import com.talbevan.scrollclicker.upgrade.Upgrade;
import com.talbevan.scrollclicker.upgrade.UpgradeCell;

public class InfoPopup extends Group {
    private ScaledLabel titleLabel;
    private ScaledLabel descriptionLabel;
    private ScaledLabel subtitleLabel;
    private ScaledLabel detailLabel;
    private ScaledLabel extraLabel;
    private Image backgroundImage;
    private Image bottomAngle;
    private Image topAngle;
    private Image skillIcon, cellImage;
    private GameContext game;
    private Label.LabelStyle brownStyle;
    private Label.LabelStyle redStyle;
    /**
     * Static and shared by all instances; neither show method nor hide writes it.
     */
    private static boolean popupOpen;
    private Skin skin;

    public InfoPopup(GameContext game) {
        this.game = game;
        popupOpen = false;
        brownStyle = new Label.LabelStyle();
        brownStyle.font = game.getAssets().get("font_popup.ttf", BitmapFont.class);
        // Both styles fetch the same loaded font, so the second setLineHeight recomputes the
        // identical value; the change lands on the shared font data and affects every label using
        // that font.
        brownStyle.font.getData().setLineHeight(brownStyle.font.getData().capHeight * 1.15f);
        brownStyle.fontColor = Color.valueOf("9c470e");
        redStyle = new Label.LabelStyle();
        redStyle.font = game.getAssets().get("font_popup.ttf", BitmapFont.class);
        redStyle.font.getData().setLineHeight(redStyle.font.getData().capHeight * 1.15f);
        redStyle.fontColor = Color.valueOf("f22a1f");
        // Lets icons be fetched by name, such as an upgrade cell id or a spell id, through
        // getDrawable.
        skin = new Skin();
        skin.addRegions(game.getAssets().get("main/main.atlas"));

        initChildren();
    }

    /**
     * time is in milliseconds and seconds are dropped: 90000 shows 1 minute, 3600000 picks the
     * singular hour key, and 5400000 (1 h 30 min) uses the plural hours key plus minutes; under a
     * minute shows 0 minutes.
     */
    private void setRollbackText(ScaledLabel label, long time) {
        long hours = time / (1000 * 60 * 60);
        long minutes = (time / (1000 * 60)) % 60;
        if (hours == 0){
            label.setText(Localization.format("rollback") + " " + Localization.format("rollback_minutes", minutes));
        } else if (minutes == 0){
            if (hours == 1){
                label.setText(Localization.format("rollback") + " " + Localization.format("rollback_hour", hours));
            } else {
                label.setText(Localization.format("rollback") + " " + Localization.format("rollback_hours", hours));
            }
        } else {
            label.setText(Localization.format("rollback") + " " + Localization.format("rollback_hours", hours) + ' ' + Localization.format("rollback_minutes", minutes));
        }
    }

    public static void setPopupOpen(boolean value) {
        popupOpen = value;
    }

    public static boolean isPopupOpen() {
        return popupOpen;
    }

    private void initChildren() {
        // The nine-patch keeps 10-unit top and bottom bands fixed and stretches the middle, with
        // no fixed side borders.
        backgroundImage = new Image(new NinePatch(game.getMainAtlas().findRegion("popup_info_back"), 0, 0, 10, 10));
        backgroundImage.setSize(backgroundImage.getPrefWidth() + 10, 150);
        bottomAngle = new Image(game.getMainAtlas().findRegion("popup_info_angle_bottom"));
        topAngle = new Image(game.getMainAtlas().findRegion("popup_info_angle_top"));
        skillIcon = new Image(skin.getDrawable("Skill_1"));
        skillIcon.setSize(50, 50);
        cellImage = new Image(skin.getDrawable("clothes_cell"));
        cellImage.setSize(50, 50);

        // The popup takes the background's size, and every label width below is derived from it.
        setSize(backgroundImage.getWidth(), backgroundImage.getHeight());

        subtitleLabel = new ScaledLabel(ClickTextState.emptyText, redStyle);
        subtitleLabel.setTouchable(Touchable.disabled);
        subtitleLabel.setWrap(true);
        subtitleLabel.setAlignment(Align.left);
        // Leaves room for the icon column plus 24 units of padding.
        subtitleLabel.setWidth(getWidth() - skillIcon.getWidth() - 24);

        titleLabel = new ScaledLabel(ClickTextState.emptyText, brownStyle);
        titleLabel.setTouchable(Touchable.disabled);
        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.left);
        titleLabel.setWidth(getWidth() - skillIcon.getWidth() - 24);

        detailLabel = new ScaledLabel(ClickTextState.emptyText, brownStyle);
        detailLabel.setTouchable(Touchable.disabled);
        detailLabel.setWrap(true);
        detailLabel.setAlignment(Align.left);
        detailLabel.setWidth(getWidth() - skillIcon.getWidth() - 24);

        extraLabel = new ScaledLabel(ClickTextState.emptyText, brownStyle);
        extraLabel.setTouchable(Touchable.disabled);
        extraLabel.setWrap(true);
        extraLabel.setAlignment(Align.left);
        extraLabel.setWidth(getWidth() - skillIcon.getWidth() - 24);

        descriptionLabel = new ScaledLabel(ClickTextState.emptyText, brownStyle);
        descriptionLabel.setTouchable(Touchable.disabled);
        descriptionLabel.setWrap(true);
        descriptionLabel.setAlignment(Align.left);
        descriptionLabel.setWidth(getWidth() - 16);
        // A tall fixed box; callers place it with y = anchor - height - gap so its top edge sits
        // just below the header.
        descriptionLabel.setHeight(600);

        // Add order is draw order: the cell frame goes before skillIcon so the icon draws over it,
        // and the labels go on top.
        addActor(backgroundImage);
        addActor(bottomAngle);
        addActor(topAngle);
        addActor(cellImage);
        addActor(skillIcon);
        addActor(titleLabel);
        addActor(descriptionLabel);
        addActor(subtitleLabel);
        addActor(detailLabel);
        addActor(extraLabel);

        setVisible(false);
    }

    public void showUpgradeInfo(UpgradeCell cell, float x, float y, float arrowX, float arrowY, boolean top) {
        if (skillIcon != null) {
            skillIcon.setSize(70, 70);
            cellImage.setSize(75, 75);
            skillIcon.setDrawable(skin.getDrawable(cell.getId()));
            cellImage.setPosition(15, getHeight() - cellImage.getHeight() - 15);
            cellImage.setVisible(true);
            // Centers the 70-unit icon in the 75-unit frame, 2.5 units in on each side, with the
            // frame 15 units from the top-left corner.
            skillIcon.setPosition(cellImage.getX() + (cellImage.getWidth() - skillIcon.getWidth()) / 2, cellImage.getY() + (cellImage.getHeight() - skillIcon.getHeight()) / 2);
        }

        setPosition(x, y);
        bottomAngle.setPosition(arrowX, arrowY);
        // The top arrow's y mirrors arrowY down from the top edge: height 150, arrow height 20 and
        // arrowY 3 give 127.5.
        topAngle.setPosition(arrowX, getHeight() - topAngle.getHeight() - arrowY + .5f);
        // top true shows the bottom arrow; false shows the top arrow.
        bottomAngle.setVisible(top);
        topAngle.setVisible(!top);
        setVisible(true);

        titleLabel.setText(Localization.format(cell.getId()));
        titleLabel.setPosition(skillIcon.getWidth() + 12, getHeight() - titleLabel.getHeight() - 30);
        titleLabel.setAlignment(Align.center);
        // Hidden in upgrade mode; showSpellInfo makes detail and extra visible again.
        detailLabel.setVisible(false);

        subtitleLabel.setText(Localization.format("equipment_lvl") + ' ' + cell.getLevel() + " / " + cell.getUpgrade().getLevelCount());
        subtitleLabel.setPosition(skillIcon.getWidth(), titleLabel.getY() - subtitleLabel.getHeight() - 3);
        subtitleLabel.setAlignment(Align.center);

        // Gives redStyle the same color as brownStyle so the subtitle, which draws with redStyle,
        // is not red here; showSpellInfo restores the red.
        redStyle.fontColor = Color.valueOf("9c470e");
        Upgrade upgrade = cell.getUpgrade();
        // The localization key is the upgrade type's string form, filled with the percent at the
        // cell's current level.
        descriptionLabel.setText(Localization.format(upgrade.getType().toString(), upgrade.getPercent(cell.getLevel())));
        // Relies on skillIcon's y set above to start the description under the icon frame.
        descriptionLabel.setPosition(10, skillIcon.getY() - descriptionLabel.getHeight() - 10);
        descriptionLabel.setAlignment(Align.center);
        extraLabel.setVisible(false);
    }

    /**
     * A null spellCell describes the spell itself (opened status, required hero level, full
     * description, effect duration); otherwise it shows the cell's requirements: hero level, gold
     * cost and a level-based description.
     */
    public void showSpellInfo(SpellCell spellCell, Spell spell, float x, float y, float arrowX, float arrowY, boolean top) {
        if (skillIcon != null) {
            skillIcon.setSize(50, 50);
            cellImage.setSize(50, 50);
            skillIcon.setDrawable(skin.getDrawable(spellCell == null ? spell.getImageName() : spellCell.getSpellId()));
            skillIcon.setPosition(5, getHeight() - skillIcon.getHeight() - 5);
        }
        // The frame belongs only to upgrade mode.
        cellImage.setVisible(false);

        setPosition(x, y);
        bottomAngle.setPosition(arrowX, arrowY);
        topAngle.setPosition(arrowX, getHeight() - topAngle.getHeight() - arrowY + .5f);
        bottomAngle.setVisible(top);
        topAngle.setVisible(!top);
        setVisible(true);

        // Reset to left because showUpgradeInfo centers these; without this, text stays centered
        // after an upgrade popup.
        titleLabel.setAlignment(Align.left);
        descriptionLabel.setAlignment(Align.left);
        subtitleLabel.setAlignment(Align.left);

        redStyle.fontColor = Color.valueOf("f22a1f");

        detailLabel.setVisible(true);
        extraLabel.setVisible(true);
        titleLabel.setText(Localization.format(spellCell == null ? spell.getImageName() : spellCell.getSpellId()));

        if (spellCell == null) {
            titleLabel.setPosition(10 + skillIcon.getWidth(), getHeight() - titleLabel.getHeight() - 5);

            subtitleLabel.setText(Localization.format("opened"));
            subtitleLabel.setPosition(10 + skillIcon.getWidth(), titleLabel.getY() - subtitleLabel.getHeight() - 3);

            detailLabel.setText(Localization.format(spell.getHero().getHeroId()) + ' ' + Localization.format("lvl", spell.getRequiredLevel()));
            detailLabel.setPosition(10 + skillIcon.getWidth(), subtitleLabel.getY() - detailLabel.getHeight() + 3);
            descriptionLabel.setText(Localization.format(spell.getImageName() + "_description_full"));
            descriptionLabel.setPosition(8, detailLabel.getY() - descriptionLabel.getHeight() - 5);
            // Widened because here the label sits at the bottom across the popup instead of beside
            // the icon; the other branch narrows it back.
            extraLabel.setWidth(getWidth() - 22);
            // The effect duration is passed as milliseconds, which setRollbackText turns into
            // hours and minutes.
            setRollbackText(extraLabel, spell.getEffect().getDuration());
            extraLabel.setPosition(10, 5);
        } else {
            backgroundImage.setSize(getWidth(), getHeight());
            titleLabel.setPosition(10 + skillIcon.getWidth(), getHeight() - titleLabel.getHeight() - 5);

            subtitleLabel.setText(Localization.format("requirements"));
            subtitleLabel.setPosition(10 + skillIcon.getWidth(), titleLabel.getY() - subtitleLabel.getHeight() - 3);

            // The requirement shown is for the next level: spellCell level + 1 goes to
            // UpgradeFormulas.unitsPerTier.
            detailLabel.setText(Localization.format("hero_lvl") + ClickTextState.spaceText + UpgradeFormulas.unitsPerTier(spellCell.getLevel() + 1));
            detailLabel.setPosition(10 + skillIcon.getWidth(), subtitleLabel.getY() - detailLabel.getHeight() + 3);

            extraLabel.setWidth(getWidth() - skillIcon.getWidth() - 24);
            extraLabel.setText(Localization.format("gold") + ClickTextState.spaceText + NumberFormatter.format(spellCell.getCost()));
            extraLabel.setPosition(10 + skillIcon.getWidth(), detailLabel.getY() - extraLabel.getHeight() + 3);
            // The description key is the spell id plus "_description", filled with the spell
            // data's level.
            descriptionLabel.setText(Localization.format(spellCell.getSpellId() + "_description", spellCell.getSpellData().getLevel()));
            descriptionLabel.setPosition(8, extraLabel.getY() - descriptionLabel.getHeight() - 5);
        }
    }

    /**
     * Only hides the group; popupOpen is left unchanged.
     */
    public void hide() {
        setVisible(false);
    }
}
