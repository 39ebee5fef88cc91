/*
 * Builds the hero shop as a table with one row per hero slot. Each row is a group holding the
 * hero, a frame, a health bar, skill and equipment cells, name, level and damage labels, and a
 * price panel. Inactive heroes get a buy panel and active ones an upgrade panel. Labels are stored
 * in maps keyed by hero id so refreshHeroStats can rewrite their text, and each label's listener
 * repositions it after a change. upgradeHero and promoteHero spend gold, change game state and
 * then refresh the labels.
 */
package com.talbevan.scrollclicker.tutorial.layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.balance.Position2;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.ui.ButtonSoundStyle;
import com.talbevan.scrollclicker.ui.GoldDpsPanel;
import com.talbevan.scrollclicker.ui.ScaledButton;
import com.talbevan.scrollclicker.ui.SoundEffect;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.upgrade.UpgradeCell;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

import java.util.TreeMap;

public class HeroShopTable extends Table {
    /**
     * Package visible so the layout and listener classes in this package can reach the game
     * context, as StepHintTask does for the tutorial manager.
     */
    GameContext game;
    private BitmapFont largeFont;
    private BitmapFont smallFont;
    /**
     * One shared style whose font and colour are reassigned in place before labels are built, by
     * addHero and by both panel builders.
     */
    private LabelStyle labelStyle;
    /**
     * Large-font style in green, used for the plus-value labels on the price panels.
     */
    private LabelStyle highlightStyle;
    private Skin skin;

    private ButtonSoundStyle buttonStyle;
    private StringBuilder textBuilder;
    /**
     * Localised level prefix, kept so refreshHeroStats can append it without formatting it again.
     */
    private StringBuilder levelPrefix;
    private TreeMap<String, HeroSlot> heroes;
    /**
     * Keyed by hero id, this map holds each row's hidden location image from the worlds skin.
     */
    private TreeMap<String, Image> heroImages = new TreeMap<String, Image>();
    private TreeMap<String, Group> heroGroups = new TreeMap<String, Group>();
    /**
     * Every label map below is keyed by hero id, and a later put for the same id replaces the
     * earlier label. Price labels come from both panel builders. upgradeValueLabels is filled only
     * by the buy panel and upgradeAmountLabels only by the upgrade panel, so lookups can return
     * null.
     */
    private TreeMap<String, ScaledLabel> buyPriceLabels = new TreeMap<String, ScaledLabel>();
    private TreeMap<String, ScaledLabel> levelLabels = new TreeMap<String, ScaledLabel>();
    private TreeMap<String, ScaledLabel> valueLabels = new TreeMap<String, ScaledLabel>();
    private TreeMap<String, ScaledLabel> levelCountLabels = new TreeMap<String, ScaledLabel>();
    private TreeMap<String, ScaledLabel> upgradeAmountLabels = new TreeMap<String, ScaledLabel>();
    private TreeMap<String, ScaledLabel> upgradeValueLabels = new TreeMap<String, ScaledLabel>();

    public HeroShopTable(GameContext game) {
        super(game.getSkin());
        // This skin is built from the worlds atlas and is separate from the game skin passed to
        // super; addHero takes its location drawables from it.
        skin = new Skin((TextureAtlas) game.getAssets().get("worlds/worlds.atlas"));
        this.game = game;
        largeFont = game.getAssets().get("shop_font_large.ttf", BitmapFont.class);
        smallFont = game.getAssets().get("shop_font_small.ttf", BitmapFont.class);
        labelStyle = new LabelStyle();
        highlightStyle = new LabelStyle();
        highlightStyle.font = largeFont;
        highlightStyle.fontColor = Color.valueOf("b3eb59");

        buttonStyle = new ButtonSoundStyle(6, 6);
        textBuilder = new StringBuilder();
        // Only the top and bottom 33 pixels of the button region are kept from stretching when the
        // button is resized.
        Image btnBar = new Image(new NinePatch(game.getMainAtlas().findRegion("btn_green_big"), 0, 0, 33, 33));


        levelPrefix = new StringBuilder(Localization.format("equipment_lvl"));

        buttonStyle.up = btnBar.getDrawable();
        heroes = game.getHeroSlots();
        // Rows are added in the map's key order, since heroes is a TreeMap with String keys.
        for (HeroSlot hero : heroes.values()) {
            addHero(hero);
        }
    }

    /**
     * Skips null because not every map holds a label for every hero. Notifying afterwards lets the
     * label's layout listener reposition it for the new text width.
     */
    private void setLabelText(ScaledLabel label, CharSequence text) {
        if (label != null) {
            label.setText(text);
            label.notifyListener();
        }
    }

    private void addHero(HeroSlot hero) {
        if (hero == null) {
            return;
        }
        // Shrinks the hero actor to 75% each time a slot is added, and all later positions in this
        // method use the reduced size.
        hero.setSize(hero.getWidth() * 0.75f, hero.getHeight() * 0.75f);
        Image slotImage = new Image(game.getMainAtlas().findRegion("bg_hero_select_2"));
        slotImage.setPosition(6f, 0f);

        // The frame is stacked directly on top of the slot image, so the group height set below is
        // the sum of their two heights.
        Image portraitFrame = new Image(new NinePatch(game.getMainAtlas().findRegion("bg_hero_select"), 0, 0, 20, 20));
        portraitFrame.setHeight(104);
        portraitFrame.setPosition(6f, slotImage.getY() + slotImage.getHeight());

        // Picks a location drawable from the combo. Combo 12 gives (11 / 5) % 11 = 2, so the
        // drawable is loc_102; the % 11 keeps the suffix between 100 and 110. The image is drawn
        // at 40% size and starts hidden.
        Image skin = new Image(this.skin.getDrawable("loc_" + (100 + (((int) (Gameplay.getCombo() - 1) / 5) % 11))));
        skin.setSize(skin.getWidth() / 2.5f, skin.getHeight() / 2.5f);
        skin.setVisible(false);

        Group heroSlot = new Group();

        // Without transform, the group draws its children only at offset positions, so scaling or
        // rotating the group itself has no effect on them.
        heroSlot.setTransform(false);
        heroSlot.setSize(portraitFrame.getWidth(), portraitFrame.getHeight() + slotImage.getHeight());
        heroSlot.addActor(portraitFrame);
        heroSlot.addActor(slotImage);
        String id = hero.getHero().getHeroId();
        heroGroups.put(id, heroSlot);
        // hero_116 sits lower than the other heroes: its offset is height / 3.2 instead of height
        // / 2.2.
        if (id.equals("hero_116")) {
            hero.setPosition(-5, hero.getHeight() / 3.2f);
        } else {
            hero.setPosition(-5, hero.getHeight() / 2.2f);
        }
        skin.setPosition(-5 + (hero.getWidth() - skin.getWidth()) / 2f, skin.getHeight() + 5);
        heroImages.put(hero.getHero().getHeroId(), skin);
        heroSlot.addActor(skin);
        heroSlot.addActor(hero);
        Group priceGroup = new Group();


        if (!hero.getHero().isActive()) {

            addBuyPanel(hero, heroSlot, priceGroup);
        } else {
            addUpgradePanel(hero, heroSlot, priceGroup);
        }

        TextureAtlas atlas = game.getMainAtlas();
        NinePatch drawable = new NinePatch(atlas.findRegion("health_bar_bg"), 0, 0, 0, 0);
        NinePatch drawable2 = new NinePatch(atlas.findRegion("health_bar_filled"), 0, 0, 0, 0);

        Image bar = new Image(drawable);
        // The background bar must be sized before the HealthBar is created, because HealthBar
        // records this bar's width and height as its full size in its constructor.
        bar.setSize(hero.getWidth() * 0.7f, 18);
        bar.setPosition(13, 6);
        HealthBar bar2 = new HealthBar(drawable2, bar);
        hero.getHero().setBarController(bar2);
        bar2.setSize(bar.getWidth(), bar.getHeight());
        bar2.setPosition(13, 6);

        // Resets the shared style to the small font, since the panel builders above left it on the
        // large one.
        labelStyle.font = smallFont;
        textBuilder = new StringBuilder();

        int maxHealth = (int) hero.getHero().getMaxHealth();
        // A hero with zero max health shows the empty placeholder rather than a 0 hp value, the
        // same rule refreshHeroStats follows.
        if (maxHealth == 0) {
            textBuilder.append(ClickTextState.emptyText);
        } else {
            textBuilder.append(maxHealth).append(ClickTextState.hpSuffix);
        }
        ScaledLabel label2 = new ScaledLabel(textBuilder, labelStyle);
        levelCountLabels.put(hero.getHero().getHeroId(), label2);
        label2.setTouchable(Touchable.disabled);
        label2.setListener(new ImageLayoutRule(this, label2, bar));
        label2.notifyListener();

        heroSlot.addActor(bar);
        heroSlot.addActor(bar2);

        float heroImageWidth = hero.getWidth();
        HeroActor actor = hero.getHero();

        // Skill cells form a row at the bottom and equipment cells a row near the top. Both rows
        // start at 85% of the hero width, with each cell width plus 3.5 between starts. Hero width
        // 100 and cell width 40 give x positions 85, 128 and 172, where the int cast drops 128.5
        // to 128.
        int i = 0;
        TreeMap<String, SpellCell> actives = actor.getSkillSlots();
        for (SpellCell cell : actives.values()) {
            cell.setPosition((int) (heroImageWidth * 0.85f + (i * cell.getWidth() + i * 3.5f)), 6f);
            heroSlot.addActor(cell);
            i++;
        }
        i = 0;
        TreeMap<String, UpgradeCell> equipment = actor.getEquipmentSlots();
        for (UpgradeCell cell : equipment.values()) {
            // Each equipment cell ends 10 units below the group's top edge.
            cell.setPosition((int) (heroImageWidth * 0.85f + (i * cell.getWidth() + i * 3.5f)), heroSlot.getHeight() - cell.getHeight() - 10f);
            heroSlot.addActor(cell);
            i++;
        }


        ScaledLabel label3 = new ScaledLabel(Localization.format("equipment_lvl") + actor.getLevel(), labelStyle);
        levelLabels.put(actor.getHeroId(), label3);
        label3.setTouchable(Touchable.disabled);
        label3.setListener(new HeroLabelLayoutRule(this, actor, label3, hero));

        label3.notifyListener();


        // hero_101 is the only hero whose value reads as per click; every other hero's value reads
        // as DPS. refreshHeroStats keeps the same rule.
        ScaledLabel label2b = new ScaledLabel(actor.getDpsLabel().getText().toString()
                + (actor.getHeroId().equals("hero_101") ? " " + Localization.format("click") : " DPS"), labelStyle);
        valueLabels.put(actor.getHeroId(), label2b);
        label2b.setTouchable(Touchable.disabled);
        label2b.setListener(new SideLabelLayoutRule(this, actor, label2b, priceGroup, hero));


        label2b.notifyListener();
        labelStyle.font = smallFont;
        ScaledLabel label1 = new ScaledLabel(Localization.format(id), labelStyle);
        label1.setTouchable(Touchable.disabled);
        // The name label starts at 85% of the hero width and wraps within 154 units.
        label1.setPosition(heroImageWidth * 0.85f, (heroSlot.getHeight() + label1.getHeight()) / 2f);
        label1.setWrap(true);
        label1.setAlignment(Align.left);
        label1.setWidth(154f);
        heroSlot.addActor(label1);


        heroSlot.addActor(label2);
        heroSlot.addActor(label3);
        heroSlot.addActor(label2b);

        // Level and value labels show only for active heroes; an inactive row shows its buy panel
        // instead.
        label3.setVisible(actor.isActive());
        label2b.setVisible(actor.isActive());
        // Each slot gets its own table row, with 4 units of space after it.
        add(heroSlot);
        row().space(4f);
    }

    /**
     * Builds the buy panel for an inactive hero. It has a button filling the panel, a coin and
     * price label centred as a pair, the buy text above the price and the damage gain below it.
     * BuyHeroListener handles presses.
     */
    private void addBuyPanel(HeroSlot hero, Group heroSlot, Group priceGroup) {
        labelStyle.font = largeFont;
        labelStyle.fontColor = Color.WHITE;

        Image coin = new Image(game.getMainAtlas().findRegion("coin_w"));
        coin.setOrigin(coin.getWidth() / 2f, coin.getHeight() / 2f);
        coin.setScale(0.8f, 0.8f);
        coin.setTouchable(Touchable.disabled);


        ScaledButton button = new ScaledButton(buttonStyle);
        // Width is the button's preferred width divided by 1.55 and truncated; height is fixed at
        // 88, and the panel takes the same size.
        button.setSize((int) (button.getPrefWidth() / 1.55f), 88);
        priceGroup.setSize(button.getWidth(), button.getHeight());
        priceGroup.setPosition((int) (heroSlot.getWidth() - priceGroup.getWidth()), heroSlot.getHeight() - priceGroup.getHeight() - 8);
        HeroActor actor = hero.getHero();
        actor.setSlotGroup(priceGroup);
        actor.updateSlotAlpha();
        ScaledLabel label2 = new ScaledLabel(NumberFormatter.format(hero.getHero().getCost()), labelStyle);
        label2.setTouchable(Touchable.disabled);
        buyPriceLabels.put(hero.getHero().getHeroId(), label2);
        // Final placement: flush with the slot's right edge and 10 units below its top.
        priceGroup.setPosition((int) (heroSlot.getWidth() - priceGroup.getWidth()), heroSlot.getHeight() - priceGroup.getHeight() - 10);
        label2.setListener(new CoinLabelLayout(this, label2, priceGroup, coin));
        // The price label must be positioned now, because the buy text and the gain label below
        // are both placed from its y.
        label2.notifyListener();

        ScaledLabel text = new ScaledLabel(Localization.format("buy"), labelStyle);
        text.setTouchable(Touchable.disabled);
        text.setOrigin(text.getWidth() / 2f, text.getHeight() / 2f);

        text.setPosition((priceGroup.getWidth() - text.getWidth()) / 2f, label2.getY() + 0.8f * label2.getHeight() + 10f);


        ScaledLabel label2b = new ScaledLabel("+" + actor.getDpsLabel().getText().toString()
                + (actor.getHeroId().equals("hero_101") ? " " + Localization.format("click") : " DPS"), highlightStyle);
        label2b.setOrigin(label2b.getWidth() / 2f, label2b.getHeight() / 2f);
        upgradeValueLabels.put(actor.getHeroId(), label2b);

        // The gain label is drawn at 70% font size, so centring multiplies its width by 0.7 to
        // match. Later notifications let LabelBelowLayout recentre it from getWidth.
        label2b.setFontScale(0.7f);
        label2b.setPosition((priceGroup.getWidth() - 0.7f * label2b.getWidth()) / 2f, label2.getY() - label2b.getHeight() - 7f);
        label2b.setListener(new LabelBelowLayout(this, label2b, priceGroup, label2));

        label2b.setTouchable(Touchable.disabled);

        // BuyHeroListener keeps this point for converting the hero position to stage coordinates,
        // as StepHintTask does.
        final Position2 tmpPosition = new Position2();
        button.addListener(new BuyHeroListener(this, hero, tmpPosition, heroSlot, priceGroup));

        // The button is added first so the coin and labels draw on top of it.
        priceGroup.addActor(button);
        priceGroup.addActor(coin);
        priceGroup.addActor(text);
        priceGroup.addActor(label2);
        priceGroup.addActor(label2b);
        heroSlot.addActor(priceGroup);

        button.setPressTarget(priceGroup);
    }

    /**
     * Builds the same kind of panel for an active hero, with the level-up text and the upgrade
     * gain, wired to UpgradeHeroListener.
     */
    private void addUpgradePanel(HeroSlot hero, Group heroSlot, Group priceGroup) {
        labelStyle.font = largeFont;
        labelStyle.fontColor = Color.WHITE;
        HeroActor actor = hero.getHero();


        // Centring the origin makes the scale pulse in upgradeHero grow and shrink around the
        // hero's middle.
        hero.setOrigin(Align.center);
        Image coin = new Image(game.getMainAtlas().findRegion("coin_w"));
        coin.setOrigin(coin.getWidth() / 2f, coin.getHeight() / 2f);
        coin.setScale(0.8f, 0.8f);
        coin.setTouchable(Touchable.disabled);


        ScaledButton button = new ScaledButton(buttonStyle);
        button.setSize((int) (button.getPrefWidth() / 1.55f), 88);
        priceGroup.setSize(button.getWidth(), button.getHeight());
        priceGroup.setPosition((int) (heroSlot.getWidth() - priceGroup.getWidth()), heroSlot.getHeight() - priceGroup.getHeight() - 8);
        actor.setSlotGroup(priceGroup);
        actor.updateSlotAlpha();
        ScaledLabel label2 = new ScaledLabel(NumberFormatter.format(actor.getCost()), labelStyle);
        buyPriceLabels.put(actor.getHeroId(), label2);
        label2.setTouchable(Touchable.disabled);
        label2.setListener(new ArrowLayoutRule(this, label2, priceGroup, coin));

        ScaledLabel text = new ScaledLabel(Localization.format("lvl_up"), labelStyle);
        text.setTouchable(Touchable.disabled);
        text.setOrigin(text.getWidth() / 2f, text.getHeight() / 2f);
        // This is notified before the text below is placed, since the text's y comes from this
        // label's position.
        label2.notifyListener();

        text.setPosition((priceGroup.getWidth() - text.getWidth()) / 2f, label2.getY() + 0.8f * label2.getHeight() + 10f);
        labelStyle.font = smallFont;
        ScaledLabel label2b = new ScaledLabel("+" + actor.getUpgradeText(), highlightStyle);
        label2b.setTouchable(Touchable.disabled);

        upgradeAmountLabels.put(actor.getHeroId(), label2b);
        label2b.setOrigin(label2b.getWidth() / 2f, label2b.getHeight() / 2f);

        label2b.setFontScale(0.7f);
        label2b.setPosition((priceGroup.getWidth() - 0.7f * label2b.getWidth()) / 2f, label2.getY() - label2b.getHeight() - 7f);
        label2b.setListener(new LabelLayoutRule(this, label2b, priceGroup, label2));

        Position2 tmpPosition = new Position2();
        button.addListener(new UpgradeHeroListener(this, hero, tmpPosition));

        priceGroup.addActor(button);
        priceGroup.addActor(coin);
        priceGroup.addActor(text);
        priceGroup.addActor(label2);
        priceGroup.addActor(label2b);
        heroSlot.addActor(priceGroup);

        button.setPressTarget(priceGroup);
    }

    public TreeMap<String, Image> getHeroImages() {
        return heroImages;
    }

    /**
     * Rewrites every label of one hero from its current stats. Each text goes into a builder owned
     * by the hero, which is cleared with setLength(0) and refilled, so no new builders are made
     * per refresh. setLabelText skips any label that is missing.
     */
    public void refreshHeroStats(HeroActor hero) {
        setLabelText(buyPriceLabels.get(hero.getHeroId()), NumberFormatter.format(hero.getCost()));
        StringBuilder builder = hero.getDpsBuilder();
        builder.setLength(0);
        builder.append(levelPrefix).append(ClickTextState.spaceText).append(hero.getLevel());
        setLabelText(levelLabels.get(hero.getHeroId()), builder);

        StringBuilder builder2 = hero.getHealthBuilder();
        builder2.setLength(0);
        // Inactive heroes get a leading plus, showing the gain a purchase would bring; active
        // heroes show their current value without one.
        builder2.append(hero.isActive() ? ClickTextState.emptyText : ClickTextState.plusSign).append(hero.getDpsLabel().getText()).append(ClickTextState.spaceText).append(hero.getHeroId().equals("hero_101") ? Localization.format(ClickTextState.clickLabel) : ClickTextState.dpsLabel);
        setLabelText(valueLabels.get(hero.getHeroId()), builder2);

        StringBuilder builder3 = hero.getLevelBuilder();
        builder3.setLength(0);
        // As at build time, a hero with zero max health shows no hp value.
        if ((int) hero.getMaxHealth() != 0) {
            builder3.append((int) hero.getMaxHealth()).append(ClickTextState.hpSuffix);
        }
        setLabelText(levelCountLabels.get(hero.getHeroId()), builder3);

        StringBuilder builder4 = hero.getGoldBuilder();
        builder4.setLength(0);
        builder4.append(ClickTextState.plusSign).append(hero.getUpgradeText());
        setLabelText(upgradeAmountLabels.get(hero.getHeroId()), builder4);


        // Holds the same text as the value label, written to the buy panel's gain label.
        StringBuilder builder5 = hero.getStatBuilder();
        builder5.setLength(0);
        builder5.append(hero.isActive() ? ClickTextState.emptyText : ClickTextState.plusSign)
                .append(hero.getDpsLabel().getText()).append(ClickTextState.spaceText).append(hero.getHeroId().equals("hero_101") ? Localization.format(ClickTextState.clickLabel) : ClickTextState.dpsLabel);
        setLabelText(upgradeValueLabels.get(hero.getHeroId()), builder5);
    }

    /**
     * Levels a hero after a press on its upgrade button. The hero's cost is taken from gold, then
     * the HUD and coin display are refreshed. The DPS is recorded in GoldDpsPanel before recalcDps
     * runs, and the hero's labels are refreshed last so they show the new numbers.
     */
    public void upgradeHero(HeroSlot hero) {
        BattleManager.setGold(BattleManager.getGold() - hero.getHero().getCost());
        BattleManager.getHud().onRefresh();
        hero.getHero().levelUp();
        GameSession.refreshCoins();
        GoldDpsPanel.setPreviousValue(GameSession.getGame().getDps());
        // If hero_101 is present, its selected skill is triggered after each upgrade.
        HeroActor select = game.getHeroes().get("hero_101");
        if (select != null) {
            select.triggerSelectedSkill();
        }


        BattleManager.recalcDps();
        refreshHeroStats(hero.getHero());
        // Clearing earlier actions lets quick repeated upgrades restart the pulse instead of
        // stacking. The pulse snaps to 1, rises to 1.2 over 0.01 s, drops to 0.95 over 0.1 s and
        // returns to 1 over 0.02 s.
        hero.clearActions();
        hero.addAction(
                Actions.sequence(Actions.scaleTo(1f, 1f),
                        Actions.scaleTo(1.2f, 1.2f, 0.01f),
                        Actions.scaleTo(0.95f, 0.95f, 0.1f),
                        Actions.scaleTo(1f, 1f, 0.02f)
                )
        );

        SoundEffect.UPGRADE.play();
    }

    /**
     * Buys an inactive hero: marks it active, pays its cost, appends a row for a newly created
     * slot and gives the old row an upgrade panel in place of its buy panel.
     */
    public void promoteHero(HeroSlot hero, Group heroSlot, Group priceGroup) {
        hero.setActive(true);
        BattleManager.setGold(BattleManager.getGold() - hero.getHero().getCost());
        BattleManager.getHud().onRefresh();
        GameSession.refreshCoins();
        heroSlot.removeActor(priceGroup);
        addHero(game.getHeroManager().createSlot(hero.getHero().getHeroId()));

        // The table's parent must be a ScrollPane, or the cast throws. Validating first lays out
        // the new row, so scrolling to 1 reaches the true bottom.
        ScrollPane scroll = (ScrollPane) this.getParent();
        scroll.validate();
        scroll.setScrollPercentY(1f);
        // A new empty group holds the upgrade panel, since the old price group was removed above.
        addUpgradePanel(hero, heroSlot, new Group());
        refreshHeroStats(hero.getHero());
        hero.placeInFirstFreeSlot();

        SoundEffect.UPGRADE.play();
    }

    public Skin getWorldsSkin() {
        return skin;
    }

    public TreeMap<String, Group> getHeroGroups() {
        return heroGroups;
    }
}
