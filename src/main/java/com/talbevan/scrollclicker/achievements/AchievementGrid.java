/*
 * Builds a scrollable grid with one badge slot per level of every achievement that
 * AchievementManager holds. Slots go into row groups of seven, and a dark overlay covers each
 * locked level. The constructor fills the skin from the atlas, builds the shared detail popup,
 * adds every slot, appends a spacer and then hides the overlays of unlocked levels. That order
 * matters, because each step reads what the one before created. Each slot gets a scale-on-touch
 * listener and a selection listener. The popup's labels and images are shared fields, filled
 * through updateLabel, and the owner's content group serves as the popup's backdrop.
 */
package com.talbevan.scrollclicker.achievements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talbevan.scrollclicker.ui2.ScaledLabel;
import com.talbevan.scrollclicker.manager.AchievementManager;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.ui.ButtonSoundStyle;
import com.talbevan.scrollclicker.ui.ScaledButton;

import java.util.TreeMap;

/**
 * Grid of achievement level buttons, seven slots per row, plus one shared detail popup (content)
 * shown over the owner's content group when a level is selected.
 */
public class AchievementGrid extends Table {

    /**
     * The single detail popup, centred over overlay. It starts hidden, and getContent hands it to
     * the owner.
     */
    Group content;
    ScaledLabel descriptionLabel;
    ScaledLabel bonusLabel;
    ScaledLabel progressLabel;
    /**
     * Backdrop group taken from the owner rather than created here. buildContent hides it and
     * attaches the close-on-click listener to it.
     */
    Group overlay;
    Image badgeImage;
    Image previewImage;
    /**
     * Running count of slots added across all achievements. It decides both when a new row group
     * starts and each slot's x position.
     */
    private int itemCount;
    /**
     * Row group that new slots go into. It carries over between addAchievement calls until
     * itemCount reaches the next multiple of 7.
     */
    private Group currentRow;
    /**
     * Shared buffer for label text. updateLabel only appends to it.
     */
    StringBuilder textBuilder = new StringBuilder();
    private String separator = " / ";

    private TextureAtlas atlas;
    private AchievementsPanel owner;
    private Label.LabelStyle labelStyle;

    /**
     * Locked-level overlays keyed by achievement name plus 0-based level index. addAchievement
     * fills it and hideUnlockedOverlays reads it.
     */
    private TreeMap<String, Image> overlaysByKey;
    Skin skin;
    private Image templateImage;

    public AchievementGrid(TextureAtlas textureAtlas, AchievementsPanel achievementsPanel) {
        atlas = textureAtlas;
        owner = achievementsPanel;
        labelStyle = new Label.LabelStyle();
        // The font must already be loaded in the owner's AssetManager, because get does not load
        // it.
        labelStyle.font = achievementsPanel.getGame().getAssets().get("font_dps.ttf", BitmapFont.class);
        // Sets the line height on the font's data object itself, so every label drawn with this
        // font uses 1.5 times the cap height as line spacing.
        labelStyle.font.getData().setLineHeight(labelStyle.font.getData().capHeight * 1.5f);
        labelStyle.fontColor = Color.WHITE;

        overlaysByKey = new TreeMap<String, Image>();

        // buildContent and addAchievement both look up drawables by region name, so the skin must
        // be filled from the atlas before either runs.
        this.skin = new Skin();
        this.skin.addRegions(textureAtlas);

        // Half-size copy of the first badge, used only as the size of one slot when sizing rows
        // and the trailing spacer.
        templateImage = new Image(atlas.findRegion("achievement_1"));
        templateImage.setSize(templateImage.getWidth() / 2f,templateImage.getHeight() / 2f);
        buildContent();
        // Slots appear in the map's iteration order, so that order fixes where each achievement
        // sits on screen.
        for (AchievementData ac : AchievementManager.getAchievements().values()) {
            addAchievement(ac);
        }
        // Spacer half a row tall after the last row; a 100-pixel template gives (100 + 9) / 2 =
        // 54.5.
        Group g = new Group();
        g.setSize(1f, (templateImage.getHeight() + 9f) / 2f);
        add(g);

        // Must run after every addAchievement call, because it reads the overlays those calls
        // store.
        hideUnlockedOverlays();
    }

    /**
     * index is 1-based, so level index - 1 is checked. A locked level shows the current value, the
     * separator and the localized target, and an unlocked one hides the label. Text is appended to
     * textBuilder without clearing it, so callers reset it first. Names other than ach_1 to ach_6
     * leave the label unchanged.
     */
    final void updateLabel(final int index, final AchievementData ac, ScaledLabel label) {
        // The six checks are independent, but a name can equal at most one literal, so at most one
        // branch writes the label. For ach_1 the shown value is the max combo minus one, cast to
        // int: a max combo of 13 shows 12.
        if (ac.getName().equals("ach_1")) {
            if (!ac.getLevels().get(index - 1)) {
                label.setVisible(true);
                label.setText(textBuilder.append((int)(Gameplay.getMaxCombo() - 1)).append(separator).append(Localization.format(ac.getName() + "_" + index)));
            } else {
                label.setVisible(false);
            }
        }
        if (ac.getName().equals("ach_2")) {
            if (!ac.getLevels().get(index - 1)) {
                label.setVisible(true);
                // For example, a locked ach_2 level 3 with 250 total clicks shows 250, then " / ",
                // then the localized text for key ach_2_3.
                label.setText(textBuilder.append((int)BattleManager.getTotalClicks()).append(separator).append(Localization.format(ac.getName() + "_" + index)));
            } else {
                label.setVisible(false);
            }
        }

        if (ac.getName().equals("ach_3")) {
            if (!ac.getLevels().get(index - 1)) {
                label.setVisible(true);
                // ach_3 shows gold earned since the beginning and ach_4 shows current gold. Both
                // go through NumberFormatter instead of an int cast, unlike the counts of ach_2,
                // ach_5 and ach_6.
                label.setText(textBuilder.append(NumberFormatter.format(BattleManager.getGoldFromBeginning())).append(separator).append(Localization.format(ac.getName() + "_" + index)));
            } else {
                label.setVisible(false);
            }
        }

        if (ac.getName().equals("ach_4")) {
            if (!ac.getLevels().get(index - 1)) {
                label.setVisible(true);
                label.setText(textBuilder.append(NumberFormatter.format(BattleManager.getGold())).append(separator).append(Localization.format(ac.getName() + "_" + index)));
            } else {
                label.setVisible(false);
            }
        }

        if (ac.getName().equals("ach_5")) {
            if (!ac.getLevels().get(index - 1)) {
                label.setVisible(true);
                label.setText(textBuilder.append((int)BattleManager.getTotalKilledMonsters()).append(separator).append(Localization.format(ac.getName() + "_" + index)));
            } else {
                label.setVisible(false);
            }
        }

        if (ac.getName().equals("ach_6")) {
            if (!ac.getLevels().get(index - 1)) {
                label.setVisible(true);
                label.setText(textBuilder.append((int)BattleManager.getTotalKilledBosses()).append(separator).append(Localization.format(ac.getName() + "_" + index)));
            } else {
                label.setVisible(false);
            }
        }
    }

    private void buildContent() {
        content = new Group();
        Image background = new Image(skin.getDrawable("info_back"));
        // The popup takes the background drawable's preferred size, and every child below is
        // placed relative to it, so this size must be set first.
        content.setSize(background.getPrefWidth(), background.getPrefHeight());

        // The owner's content group is the backdrop, and a click anywhere on it closes the popup.
        overlay = owner.getContent();
        overlay.addListener(new CloseOnClickListener(this));
        // Centres the popup on the backdrop. For example, a 400-wide popup on an 800-wide backdrop
        // gets x = (800 - 400) / 2 = 200.
        content.setPosition((overlay.getWidth() - content.getWidth()) / 2f,
                (overlay.getHeight() - content.getHeight()) / 2f);

        badgeImage =  new Image(skin.getDrawable("achievement_1"));
        // Dividing by 1.65 shrinks the drawable. For example, a 165-pixel badge becomes 100 by
        // 100, placed 20 pixels in from the top-left corner.
        badgeImage.setSize(badgeImage.getPrefWidth() / 1.65f, badgeImage.getPrefHeight() / 1.65f);
        badgeImage.setPosition(20f, content.getHeight() - badgeImage.getHeight() - 20f);

        previewImage =  new Image(skin.getDrawable("ach_1"));
        previewImage.setSize(previewImage.getPrefWidth() / 1.65f, previewImage.getPrefHeight() / 1.65f);
        // Same position as badgeImage. It is added after it, so it is drawn on top.
        previewImage.setPosition(20f, content.getHeight() - previewImage.getHeight() - 20f);

        ButtonSoundStyle style = new ButtonSoundStyle();
        style.up = skin.getDrawable("exit");
        Group buttonGroup = new Group();
        ScaledButton closeButton = new ScaledButton(style);
        // Button and wrapper share one size, so the wrapper's bounds match exactly the area the
        // button shows.
        closeButton.setSize(closeButton.getPrefWidth() / 1.8f, closeButton.getPrefHeight() / 1.8f);
        buttonGroup.setSize(closeButton.getWidth(), closeButton.getHeight());
        closeButton.setPressTarget(buttonGroup);
        // Puts the close button flush with the popup's top-right corner.
        buttonGroup.setPosition(content.getWidth() - buttonGroup.getWidth(),
                content.getHeight() - buttonGroup.getHeight());

        buttonGroup.addActor(closeButton);

        // Listens on the wrapper group that was given to the button as its press target.
        buttonGroup.addListener(new CloseOnChangeListener(this));

        // Placeholder texts, replaced when a level is selected.
        descriptionLabel = new ScaledLabel("описание", labelStyle);
        // Disabled labels are skipped by hit detection, so touches over the text reach the actors
        // beneath.
        descriptionLabel.setTouchable(Touchable.disabled);
        bonusLabel = new ScaledLabel(Localization.format("achievement_bonus"), labelStyle);
        bonusLabel.setTouchable(Touchable.disabled);
        // Right-aligned 20 pixels from the edge. Its width depends on the text, so it is
        // repositioned whenever the text changes.
        bonusLabel.setPosition(content.getWidth() - bonusLabel.getWidth() - 20f, 20f);
        progressLabel = new ScaledLabel("10/10", labelStyle);
        progressLabel.setTouchable(Touchable.disabled);
        progressLabel.setPosition(20f, 20f);

        // Added first so it is drawn behind the other children.
        content.addActor(background);

        content.addActor(buttonGroup);
        content.addActor(badgeImage);
        content.addActor(previewImage);
        content.addActor(descriptionLabel);
        content.addActor(bonusLabel);
        content.addActor(progressLabel);

        // Both start hidden, so nothing of the popup shows until something makes them visible
        // again.
        overlay.setVisible(false);
        content.setVisible(false);
    }

    /**
     * Returns the popup group, not the owner's backdrop held in overlay.
     */
    public Group getContent() {
        return content;
    }

    /**
     * Adds one slot per level. A new row group starts only when itemCount is a multiple of 7 on
     * entry. Otherwise the previous row group keeps receiving slots.
     */
    void addAchievement(final AchievementData ac) {
        // a new row group is started whenever the item count is a multiple of 7
        boolean newRow = itemCount % 7 == 0;
        if (newRow) {
            currentRow = new Group();
            // Without transform, the row draws its children without pushing its own matrix, so
            // scaling or rotating the row itself has no effect on them.
            currentRow.setTransform(false);
        }
        for (int i = 0; i < ac.getLevels().size(); i++) {
            Group g = new Group();
            // Incremented before the position is computed, so the first slot overall has itemCount
            // 1 and lands at slot index 0.
            itemCount++;
            g.setTransform(false);
            ButtonSoundStyle style = new ButtonSoundStyle();
            // The badge frame follows the level number: level 0 uses achievement_1, level 1 uses
            // achievement_2.
            style.up = skin.getDrawable("achievement_" + (i + 1));
            ScaledButton button = new ScaledButton(style);
            // Slots are half the drawable's preferred size, matching the halved templateImage that
            // sizes rows.
            button.setSize(button.getPrefWidth() / 2f, button.getPrefHeight() / 2f);
            g.setSize(button.getWidth(), button.getHeight());
            button.setPressTarget(g);
            g.addActor(button);

            // The icon's drawable is named exactly as the achievement, so the skin needs a region
            // for each achievement name.
            Image image = new Image(skin.getDrawable(ac.getName()));
            image.setTouchable(Touchable.disabled);

            // Dark translucent cover marking a locked level. hideUnlockedOverlays hides it for
            // unlocked ones.
            Image overlay = new Image(atlas.findRegion("back_dark"));
            overlay.setTouchable(Touchable.disabled);
            // A zero-duration alpha action completes on the overlay's first act, so the 0.6 alpha
            // takes effect then.
            overlay.addAction(Actions.alpha(0.6f));
            overlay.setSize(overlay.getPrefWidth() / 2f, overlay.getPrefHeight() / 2f);
            overlay.setVisible(true);
            // The key is the name plus the 0-based level, e.g. ach_3 level 2 gives "ach_32".
            overlaysByKey.put(ac.getName() + i, overlay);

            image.setSize(image.getWidth() / 2f, image.getHeight() / 2f);
            g.addActor(image);
            // Child order is button, icon, overlay, so the overlay draws over the icon.
            g.addActor(overlay);
            // Slot x wraps every 7 items. The 9th item overall lands in slot (9 - 1) % 7 = 1, one
            // slot width plus 7 pixels from the left.
            g.setPosition((g.getWidth() + 7f) * ((itemCount - 1) % 7), 4);

            final String name = ac.getName();
            g.addListener(new ScaleOnTouchListener(this, g));
            // The level passed is the same 0-based i that keys the overlay in overlaysByKey.
            g.addListener(new AchievementSelectListener(this, name, i, ac));
            currentRow.addActor(g);
        }
        // The row is always sized for 7 template-sized slots with 7-pixel gaps, whatever the level
        // count.
        currentRow.setSize((templateImage.getWidth() + 7f) * 7, templateImage.getHeight() + 9f);
        // A row group that keeps receiving slots is already in the table.
        if (newRow) {
            // row() closes the table row, so the next new row group is placed below this one.
            add(currentRow);
            row();
        }
    }

    /**
     * Only hides overlays and never shows them again. It expects the same achievements and level
     * counts as at construction. A missing key makes get return null and throws
     * NullPointerException.
     */
    public void hideUnlockedOverlays() {
        // Walks the achievements and levels in the same order as construction, rebuilding each key
        // as name plus 0-based level.
        for (AchievementData ac : AchievementManager.getAchievements().values()) {
            for (int i = 0; i < ac.getLevels().size(); i++) {
                if (ac.getLevels().get(i)) {
                    overlaysByKey.get(ac.getName() + i).setVisible(false);
                }
            }
        }
    }
}
