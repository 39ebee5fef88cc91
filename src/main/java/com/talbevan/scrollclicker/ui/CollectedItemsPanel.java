/*
 * Builds a HUD panel showing the item the player must collect, its progress count, and a row of
 * round buttons for the previous, current and next combo level. Every shown value is read from
 * static Gameplay state at the moment of a call, so game code changes Gameplay first and then
 * calls updateLevels, updateItemInfo or updateCountLabel to redraw. highlightNext reveals a
 * pulsing green button over the next slot; pressing it calls advance, which plays the victory
 * animation through the GameScreen given to setCallback and restores the normal next button.
 * advance and highlightNext can dereference callback, so setCallback has to run before either.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.screen.GameScreen;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

public class CollectedItemsPanel extends Group {
    private Image background, darkBackground;
    private Image itemIcon;
    private TextureAtlas atlas;
    private Skin skin;
    private ScaledLabel nameLabel, countLabel;
    /**
     * Shared by every label in the panel and also read by RoundLevelButton for its level numbers,
     * so a font change here affects all of them.
     */
    Label.LabelStyle labelStyle;
    /**
     * Package-visible because LevelHoverListener toggles this button's transform directly.
     */
    RoundLevelButton prevLevelButton;
    private RoundLevelButton currentLevelButton, nextLevelButton, greenLevelButton;
    /**
     * Also read by RoundLevelButton to fetch its button drawables from the game skin.
     */
    GameContext game;
    private Group levelGroup;
    /**
     * Null until setCallback is called.
     */
    GameScreen callback;

    private Image leftLine, rightLine;

    public CollectedItemsPanel(GameContext game) {
        // With transform off the group draws its children without pushing its own matrix, which is
        // cheaper, but any scale or rotation set on the panel itself is not drawn.
        setTransform(false);
        this.game = game;
        atlas = game.getAssets().get("collected_items/collected_items.atlas");
        // Wrapping the item atlas in a Skin lets item pictures be fetched as Drawables by region
        // name, "Item_N".
        skin = new Skin();
        skin.addRegions(atlas);
        labelStyle = new Label.LabelStyle();
        labelStyle.font = game.getAssets().get("font_dps.ttf", BitmapFont.class);
        // Giving every digit the same advance width keeps the counts from shifting sideways as
        // numbers change.
        labelStyle.font.setFixedWidthGlyphs("0123456789");

        background = new Image(game.getMainAtlas().findRegion("GUI_bg_top_left"));
        background.setSize(background.getPrefWidth(), background.getPrefHeight() / 1.02f);


        // The panel takes the background's size, so every later position is measured inside that
        // box.
        setSize(background.getWidth(), background.getHeight());

        darkBackground = new Image(game.getMainAtlas().findRegion("bg_dark_top_left"));
        darkBackground.setSize(darkBackground.getPrefWidth(), darkBackground.getPrefHeight() / 1.02f);
        // Right-aligns the dark inner box 10px from the panel's right edge and centres it
        // vertically.
        darkBackground.setPosition(getWidth() - darkBackground.getWidth() - 10, (getHeight() - darkBackground.getHeight()) / 2);

        levelGroup = new Group();
        levelGroup.setTransform(false);
        levelGroup.setSize(getWidth(), getHeight());

        // The offsets 0 and 3 nudge the level number inside the round graphic; each button gets
        // its own pair.
        prevLevelButton = new RoundLevelButton(this, "round_lvl_finished", Gameplay.getCombo() - 1, Color.WHITE, 0, 3);
        prevLevelButton.setTransform(false);
        prevLevelButton.setPosition(5, (levelGroup.getHeight() - prevLevelButton.getHeight()) / 2 + 5);

        prevLevelButton.getButton().addListener(new PrevLevelListener(this));
        // Attached to the whole round button group, not only the inner button, so hover and touch
        // anywhere on it toggle its transform.
        prevLevelButton.addListener(new LevelHoverListener(this));


        // RoundLevelButton disables touch for this "round_lvl_active" region, so the current level
        // cannot be pressed.
        currentLevelButton = new RoundLevelButton(this, "round_lvl_active", Gameplay.getCombo(), Color.WHITE, 1, 1);
        currentLevelButton.setPosition(prevLevelButton.getX() + prevLevelButton.getWidth() + 5, (levelGroup.getHeight() - currentLevelButton.getHeight()) / 2 - 2);
        currentLevelButton.setTransform(false);

        // Shows the locked look when the player is at the highest combo reached; e.g. combo 5 with
        // max 5 makes level 6 "round_lvl_next", while combo 3 with max 5 makes level 4
        // "round_lvl_finished".
        nextLevelButton = new RoundLevelButton(this, Gameplay.getMaxCombo() == Gameplay.getCombo() ? "round_lvl_next" : "round_lvl_finished", Gameplay.getCombo() + 1, Color.WHITE, 0, 2);
        nextLevelButton.setPosition(currentLevelButton.getX() + currentLevelButton.getWidth() + 5, (levelGroup.getHeight() - nextLevelButton.getHeight()) / 2 + 5);

        greenLevelButton = new RoundLevelButton(this, "round_lvl_green", Gameplay.getCombo() + 1, Color.WHITE, 0, 2);
        // Placed 1px left of and below the next button so it overlaps that slot; it is added to
        // levelGroup after nextLevelButton and therefore draws on top of it.
        greenLevelButton.setPosition(currentLevelButton.getX() + currentLevelButton.getWidth() + 4, (levelGroup.getHeight() - nextLevelButton.getHeight()) / 2 + 4);

        greenLevelButton.getButton().addListener(new AdvanceListener(this));

        nextLevelButton.getButton().addListener(new NextLevelListener(this));

        leftLine = new Image(game.getMainAtlas().findRegion("round_bgn_line_lvl"));
        // Both connector lines are drawn at half their atlas size, like the halved button sizes.
        leftLine.setSize(leftLine.getPrefWidth() / 2, leftLine.getPrefHeight() / 2);
        leftLine.setPosition(prevLevelButton.getX() + prevLevelButton.getWidth() / 2 + 5, prevLevelButton.getY() + leftLine.getHeight() / 2 + 2);

        rightLine = new Image(game.getMainAtlas().findRegion("round_bgn_line_lvl_flipped"));
        rightLine.setSize(rightLine.getPrefWidth() / 2, rightLine.getPrefHeight() / 2);
        // Starts at the centre of the current button and shares the left line's y so the two
        // segments line up.
        rightLine.setPosition(currentLevelButton.getX() + currentLevelButton.getWidth() / 2 + 5, leftLine.getY());

        // At this point the item icon and labels do not exist yet, so the updateItemInfo call
        // inside updateLevels skips all three blocks; buildItemInfo creates them just after.
        updateLevels();

        // Add order sets drawing order: backgrounds first, item info over them, then the level row
        // with the lines beneath the buttons.
        addActor(background);
        addActor(darkBackground);
        buildItemInfo();
        levelGroup.addActor(leftLine);
        levelGroup.addActor(rightLine);


        levelGroup.addActor(prevLevelButton);
        levelGroup.addActor(currentLevelButton);
        levelGroup.addActor(nextLevelButton);
        levelGroup.addActor(greenLevelButton);

        addActor(levelGroup);


        // Places the right edge 6px past x = 800 and the bottom relative to
        // ClickTextState.virtualHeight.
        setPosition(800 - getWidth() + 6, ClickTextState.virtualHeight - getHeight() + 4);
    }

    /**
     * Hides the green highlight and stops every pulse, then points the next button at combo + 1
     * and re-picks its locked or finished look from the current max combo.
     */
    public void advance() {
        callback.playVictoryAnimation();
        greenLevelButton.setVisible(false);
        resetScales();
        nextLevelButton.setLevel(Gameplay.getCombo() + 1);
        nextLevelButton.updateStyle();
    }

    public void setCallback(GameScreen callback) {
        this.callback = callback;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * The icon index is ((combo - 1) % 100) + 1, e.g. combo 1 gives Item_1, combo 100 gives
     * Item_100, combo 101 gives Item_1 and combo 250 gives Item_50.
     */
    public void buildItemInfo() {
        // item pictures repeat every 100 levels
        itemIcon = new Image(skin.getDrawable("Item_" + ((((int) Gameplay.getCombo() - 1) % 100) + 1)));
        itemIcon.setPosition(darkBackground.getX() + 10, darkBackground.getY() + (darkBackground.getHeight() - itemIcon.getHeight()) / 2);

        // When Gameplay.isBelowMax() is true the line reads the completed text; otherwise it reads
        // the collect text with the limit and the localized item name for the same index as the
        // icon.
        nameLabel = new ScaledLabel(" " + (Gameplay.isBelowMax() ?
                Localization.format("task_completed") :
                (Localization.format("collect_items") + " " + Gameplay.getLimit() + " " + Localization.format("item_" + ((((int) Gameplay.getCombo() - 1) % 100) + 1)))), labelStyle);
        nameLabel.setFontScale(0.75f);
        addActor(nameLabel);
        nameLabel.setPosition(itemIcon.getX() + itemIcon.getWidth() + 5, itemIcon.getY() + itemIcon.getHeight() - nameLabel.getHeight() - 3);

        // When isBelowMax() is true the count shows the limit over itself as full; otherwise it
        // shows hits so far, e.g. limit 10 and 3 hits give " 3 / 10 collected" with the localized
        // word.
        countLabel = new ScaledLabel(" " + (Gameplay.isBelowMax() ? Gameplay.getLimit() : Gameplay.getHitCount()) + " / " + Gameplay.getLimit() + " " + Localization.format("collected"), labelStyle);
        countLabel.setFontScale(.65f);
        countLabel.setPosition(itemIcon.getX() + itemIcon.getWidth() + 5, itemIcon.getY() + 3);

        addActor(itemIcon);
        // nameLabel was already added above; in scene2d adding an existing child removes it and
        // appends it again, so it ends up drawn after the icon.
        addActor(nameLabel);
        addActor(countLabel);
    }

    /**
     * Each block is null-checked so the method can run before buildItemInfo, as it does from the
     * constructor; nameLabel and countLabel are only ever non-null after itemIcon is set, so their
     * positioning can read the icon.
     */
    public void updateItemInfo() {
        if (itemIcon != null) {
            itemIcon.setDrawable(skin.getDrawable("Item_" + ((((int) Gameplay.getCombo() - 1) % 100) + 1)));
            itemIcon.setPosition(darkBackground.getX() + 10, darkBackground.getY() + (darkBackground.getHeight() - itemIcon.getHeight()) / 2);
        }

        if (nameLabel != null) {
            nameLabel.setText(" " + (Gameplay.isBelowMax() ? Localization.format("task_completed") :
                    (Localization.format("collect_items") + " " + Gameplay.getLimit() + " " + Localization.format("item_" + ((((int) Gameplay.getCombo() - 1) % 100) + 1)))));
            // Positioned from the label's height after the new text, 3px below the icon's top
            // edge.
            nameLabel.setPosition(itemIcon.getX() + itemIcon.getWidth() + 5, itemIcon.getY() + itemIcon.getHeight() - nameLabel.getHeight() - 3);
        }

        if (countLabel != null) {
            countLabel.setText(" " + (Gameplay.isBelowMax() ? Gameplay.getLimit() : Gameplay.getHitCount()) + " / " + Gameplay.getLimit() + " " + Localization.format("collected"));
            countLabel.setPosition(itemIcon.getX() + itemIcon.getWidth() + 5, itemIcon.getY() + 3);
        }
    }

    /**
     * Refreshes only the progress line, for changes in hit count that leave the item and level
     * unchanged.
     */
    public void updateCountLabel() {
        if (countLabel != null) {
            countLabel.setText(" " + (Gameplay.isBelowMax() ? Gameplay.getLimit() : Gameplay.getHitCount()) + " / " + Gameplay.getLimit() + " " + Localization.format("collected"));
            countLabel.setPosition(itemIcon.getX() + itemIcon.getWidth() + 5, itemIcon.getY() + 3);
        }
    }

    /**
     * Uses the same 1..100 index as the icon, but returns the raw atlas region rather than a skin
     * Drawable.
     */
    public TextureRegion getItemRegion() {
        return atlas.findRegion("Item_" + ((((int) Gameplay.getCombo() - 1) % 100) + 1));
    }

    public Drawable getItemDrawable() {
        return skin.getDrawable("Item_" + ((((int) Gameplay.getCombo() - 1) % 100) + 1));
    }

    public Image getItemIcon() {
        return itemIcon;
    }

    /**
     * At combo 1 there is no previous level, so the previous button and its line are hidden and
     * the whole row slides 30px left to close the gap; otherwise the row returns to x = 0.
     */
    public void updateLevels() {
        if (Gameplay.getCombo() == 1) {
            levelGroup.setPosition(-30, 0);
            prevLevelButton.setVisible(false);
            leftLine.setVisible(false);
        } else {
            levelGroup.setPosition(0, 0);
            prevLevelButton.setVisible(true);
            leftLine.setVisible(true);
        }
        currentLevelButton.setLevel(Gameplay.getCombo());
        prevLevelButton.setLevel(Gameplay.getCombo() - 1);
        nextLevelButton.setLevel(Gameplay.getCombo() + 1);
        greenLevelButton.setLevel(Gameplay.getCombo() + 1);
        nextLevelButton.updateStyle();
        // Any pending green highlight is dropped whenever the levels are rebuilt; highlightNext
        // must be called again to show it.
        greenLevelButton.setVisible(false);
        updateItemInfo();
        // The next button keeps Group's default transform, so this scale pulse is drawn: up to
        // 1.25 in 0.25s and back, a 0.5s loop that runs until resetScales clears it.
        if (Gameplay.getCombo() < Gameplay.getMaxCombo()) {
            nextLevelButton.addAction(Actions.forever(
                    Actions.sequence(
                            Actions.scaleTo(1.25f, 1.25f, .25f),
                            Actions.scaleTo(1f, 1f, .25f))));
        }

    }

    /**
     * Clears earlier actions first so a second call does not stack pulses; the green pulse goes to
     * 1.4, larger than the next button's 1.25.
     */
    public void highlightNext() {
        greenLevelButton.clearActions();
        greenLevelButton.setVisible(true);
        greenLevelButton.addAction(Actions.forever(
                Actions.sequence(
                        Actions.scaleTo(1.4f, 1.4f, .25f),
                        Actions.scaleTo(1f, 1f, .25f))));
        SoundEffect.NEW_LEVEL.play();

        // The cast unboxes the map value, so "step_5" has to be present in the completed-steps map
        // or this throws; while the step is not done, an open panel on the game screen is closed
        // before the tutorial tip appears.
        if (!(Boolean) game.getTutorialManager().getCompletedSteps().get("step_5")) {
            if (callback.isPanelOpen()) {
                callback.togglePanel();
            }
            // Anchors the tip 37px right of and 35px below the position of the panel returned by
            // the game context.
            game.getTutorialManager().showStepAt(game.getCollectedItemsPanel().getX() + 37, game.getCollectedItemsPanel().getY() - 35f, "step_5");
        }

    }

    /**
     * scaleTo without a duration completes on the next act, snapping the buttons back to scale 1
     * after their pulses are cleared; the current-level button is not touched.
     */
    public void resetScales() {
        greenLevelButton.clearActions();
        prevLevelButton.clearActions();
        nextLevelButton.clearActions();
        prevLevelButton.addAction(Actions.scaleTo(1, 1));
        greenLevelButton.addAction(Actions.scaleTo(1, 1));
        nextLevelButton.addAction(Actions.scaleTo(1, 1));
        prevLevelButton.setTransform(false);
    }
}
