/*
 * Builds the whole play-screen state in one constructor from assets that are already loaded, and
 * hands it to other code through getters. The constructor order matters: the skin comes before any
 * style, the session skill objects before heroes, and the save before the combo. The wave and
 * click circles come before layout, the top panel before the spell strip, the session start before
 * the popups, and the tutorial last. Many components take this object in their constructors and
 * read fields set earlier in it. The screen, root and bounds are set later through setters, and
 * reloadMonsters and updateBottomPanel change state after construction.
 */
package com.talbevan.scrollclicker.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.helpers.SaveGameHelper;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonWorld;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.manager.SkillManager;
import com.talbevan.scrollclicker.manager.SkillUpgrader;
import com.talbevan.scrollclicker.callbacks.ItemData;
import com.talbevan.scrollclicker.screen.GameCallback;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.ui.CollectedItemsPanel;
import com.talbevan.scrollclicker.ui.GoldDpsPanel;
import com.talbevan.scrollclicker.ui.InfoPopup;
import com.talbevan.scrollclicker.ui.NinePatchPanel;
import com.talbevan.scrollclicker.ui.RatePopup;
import com.talbevan.scrollclicker.ui.ShopPopup;
import com.talbevan.scrollclicker.ui.SoundEffect;
import com.talbevan.scrollclicker.ui.TopRightButtonBar;
import com.talbevan.scrollclicker.ui.TutorialManager;
import com.talbevan.scrollclicker.ui.WelcomePopup;
import com.talbevan.scrollclicker.achievements.AchievementPopup;
import com.talbevan.scrollclicker.achievements.AchievementsPanel;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroLayout;
import com.talbevan.scrollclicker.hero.HeroManager;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.tutorial.layout.HeroShopTable;
import com.talbevan.scrollclicker.monster.Monster;
import com.talbevan.scrollclicker.monster.MonsterLayout;
import com.talbevan.scrollclicker.monster.MonsterSpawner;
import com.talbevan.scrollclicker.spellbar.Spell;
import com.talbevan.scrollclicker.spellbar.SpellBar;
import com.talbevan.scrollclicker.spellbar.SpellStrip;
import com.talbevan.scrollclicker.upgrade.UpgradeInfoPanel;

import java.util.LinkedList;
import java.util.TreeMap;

/**
 * Builds and holds the atlases, skin, heroes, monsters and panels of the play screen. Most fields
 * are filled once by the constructor and read through the getters.
 */
public class GameContext {
    /**
     * This field is static, so it holds the callback of the most recently constructed screen,
     * shared by all instances.
     */
    private static GameCallback gameCallback;

    /**
     * Null until setGameScreen is called; root is likewise null until setRoot is called.
     */
    private com.talbevan.scrollclicker.screen.GameScreen gameScreen;
    private Group root;
    private Rectangle bounds;
    private Image bottomPanel;
    private SpellBar spellBar;
    /**
     * Holds one ClickCircle per active hero slot, added in slot order by the constructor.
     */
    private LinkedList<ClickCircle> heroQueue = new LinkedList<ClickCircle>();
    /**
     * The constructor replaces these empty maps with the hero manager's results, so none of them
     * is null once it finishes.
     */
    private TreeMap<String, HeroActor> heroes = new TreeMap<String, HeroActor>();
    private TreeMap<String, HeroActor> heroesByName = new TreeMap<String, HeroActor>();
    private TreeMap<String, HeroSlot> heroSlots = new TreeMap<String, HeroSlot>();
    /**
     * reloadMonsters replaces this map with each new wave.
     */
    private TreeMap<String, Monster> monsters = new TreeMap<String, Monster>();

    private AssetManager assets;
    private TextureAtlas mainAtlas, spellsAtlas;
    private Skin skin;

    private TextButtonStyle sellButtonStyle;
    private Button sellButton;
    private Image menuButtonImage;
    private NinePatchPanel arrowButton;
    private Image backgroundImage;

    private HeroManager heroManager;
    private MonsterSpawner monsterSpawner;
    private HeroShopTable heroShopTable;
    /**
     * Actually holds a ScrollWatcher wrapping the hero shop table.
     */
    ScrollPane scrollPane;
    private GoldDpsPanel topPanel;
    private SpellStrip spellStrip;

    private TopRightButtonBar topRightButtonBar;
    private CollectedItemsPanel collectedItemsPanel;
    private AchievementsPanel achievementsPanel;
    private AchievementPopup achievementPopup;
    private UpgradeInfoPanel upgradeInfoPanel;
    private InfoPopup infoPopup;
    private WelcomePopup welcomePopup;
    private RatePopup ratePopup;
    private ShopPopup statsPanel;

    private TutorialManager tutorialManager;

    /**
     * Package-private so that ScrollWatcher can compare it with the current scroll offset and
     * update it.
     */
    float lastScrollY = 0;

    public GameContext(AssetManager assets, GameCallback gameCallback){
        this.assets = assets;

        // Both atlases and the font must already be loaded in the AssetManager, because get does
        // not load them.
        mainAtlas = assets.get("main/main.atlas");
        spellsAtlas = assets.get("spells/spells.atlas");

        // Sound effects are resolved from the same AssetManager, so their files must be loaded as
        // well.
        SoundEffect.resolveAll(assets);
        // Assigned through the class name because the field is static, and it is overwritten by
        // every new instance.
        GameContext.gameCallback = gameCallback;

        // The skin needs the atlas regions and "default-font" before any style below looks up a
        // drawable or region.
        skin = new Skin();
        skin.addRegions(mainAtlas);
        // The font is registered under the name "default-font" in the skin.
        skin.add("default-font", assets.get("shop_font_small.ttf", BitmapFont.class), BitmapFont.class);

        sellButtonStyle = new TextButtonStyle();
        // The sell button's up drawable is the "sword" region from the main atlas.
        sellButtonStyle.up = skin.getDrawable("sword");
        sellButton = new Button(sellButtonStyle);

        menuButtonImage = new Image(mainAtlas.findRegion("btn_open_menu"));

        arrowButton = new NinePatchPanel(skin.getRegion("arrow_second"));
        // The pivot is the left edge at half the image height, so rotating or scaling keeps that
        // point fixed.
        arrowButton.setOrigin(0, arrowButton.getImage().getHeight() / 2);
        arrowButton.setVisible(false);

        // No left or right border; the top and bottom 40 units stay unstretched.
        backgroundImage = new Image(new NinePatch(mainAtlas.findRegion("main_bg_magaz"), 0, 0, 40, 40));

        // Set before any other HeroLayout call below.
        HeroLayout.setLayoutMode(9);
        // Session skill manager and skill upgrader are registered before the hero manager and the level start
        // use this screen.
        GameSession.setSkillManager(new SkillManager(this));
        GameSession.setSkillUpgrader(new SkillUpgrader(this));

        heroManager = new HeroManager(assets, this);
        // All three hero maps come from one HeroManager, which is built with this object and so
        // can read the fields set above.
        heroesByName = heroManager.loadHeroes();
        heroSlots = heroManager.loadShopSlots();
        heroes = heroManager.loadBattleHeroes();

        // Null when there is no save. Every read below then falls back to a default: sound on, not
        // rated, reminder time 0, and combo and max combo of 1.
        JsonWorld jsonWorld = SaveGameHelper.getWorld();
        SoundEffect.soundEnabled = jsonWorld == null ? true : jsonWorld.muteOn;
        RatePopup.rated = jsonWorld == null ? false : jsonWorld.wasRated;
        RatePopup.remindAfter = jsonWorld == null ? 0l : jsonWorld.fiveStarsPopupNextTime;

        monsterSpawner = new MonsterSpawner(assets, this);
        // The combo must be set before spawnWave, which reads it.
        Gameplay.startLevel(this);
        // With no save, both values fall back to 1, so the first wave is spawned at combo 1.
        Gameplay.setCombo(jsonWorld == null ? 1 : jsonWorld.mapNumber);
        Gameplay.setMaxCombo(jsonWorld == null ? 1 : jsonWorld.maxMapNumber);
        monsters = monsterSpawner.spawnWave(Gameplay.getCombo());
        // One click circle per active slot, indexed 0 to count minus 1.
        for (int i = 0; i < HeroLayout.getActiveSlotCount(); i++) {
            // Each circle gets its slot index, which HeroLayout uses next to arrange the slots and
            // place heroes.
            heroQueue.add( new ClickCircle(this, i) );
        }

        // Runs after the wave and the queue exist. Slots are arranged before heroes are placed
        // into them.
        MonsterLayout.layoutMonsters(monsters);
        HeroLayout.arrangeSlots(heroQueue);
        HeroLayout.placeHeroes(heroQueue, heroes);

        heroShopTable = new HeroShopTable(this);
        // The hero shop table is the scroll pane's content.
        scrollPane = new ScrollWatcher(this, heroShopTable);
        // This first call also creates the bottom panel and its spell bar lazily.
        updateBottomPanel(ClickTextState.clicksCount, ClickTextState.hitCount, false);

        topPanel = new GoldDpsPanel(this);
        spellStrip = new SpellStrip(this);
        spellStrip.setVisible(false);
        // Right-aligned in the 800-wide viewport with a 5-unit margin, 2 units above the top
        // panel, so topPanel must exist first.
        spellStrip.setPosition(800 - spellStrip.getWidth() - 5, topPanel.getY() + topPanel.getHeight() + 2);

        topRightButtonBar = new TopRightButtonBar(this);
        collectedItemsPanel = new CollectedItemsPanel(this);

        // The session starts before the popups below are built.
        GameSession.start(this);

        achievementsPanel = new AchievementsPanel(this);
        achievementPopup = new AchievementPopup(this);
        upgradeInfoPanel = new UpgradeInfoPanel(this);
        infoPopup = new InfoPopup(this);
        welcomePopup = new WelcomePopup(this);
        ratePopup = new RatePopup(this);
        statsPanel = new ShopPopup(this);
        // Built last and given jsonWorld, which may be null. getTutorialManager returns null until this
        // line runs.
        tutorialManager = new TutorialManager(jsonWorld, this);
    }

    /**
     * Returns null until the first GameContext is constructed.
     */
    public static GameCallback getGameCallback() {
        return gameCallback;
    }

    public AssetManager getAssets() {
        return assets;
    }

    public TreeMap<String, HeroActor> getHeroesByName() {
        return heroesByName;
    }

    public HeroManager getHeroManager() {
        return heroManager;
    }

    public InfoPopup getInfoPopup() {
        return infoPopup;
    }

    public RatePopup getRatePopup() {
        return ratePopup;
    }

    public Image getHeroButtonImage() {
        return menuButtonImage;
    }

    /**
     * Null until setGameScreen is called.
     */
    public com.talbevan.scrollclicker.screen.GameScreen getGameScreen() {
        return gameScreen;
    }

    /**
     * Replaces the map, so callers still holding the old map from getMonsters keep stale
     * monsters.
     */
    public void reloadMonsters(double level){
        // The level is passed straight to spawnWave, and layout runs only on the new map.
        monsters = monsterSpawner.spawnWave(level);
        MonsterLayout.layoutMonsters(monsters);
    }

    /**
     * Resizes the bottom panel and, when a platform is present, reports whether it is opened. The
     * panel is created on the first call.
     */
    public void updateBottomPanel(int clicks, int hits, boolean visible) {
        if (bottomPanel == null) {
            // Creating the spell bar here means getSpellBar and getBottomPanel are never null
            // after construction, because the constructor makes the first call.
            bottomPanel = new Image(mainAtlas.findRegion("GUI_bg_bottom_left"));
            spellBar = new SpellBar(this);
        }
        // screen pixels to the 800-wide virtual viewport
        float ratio = 800f / Gdx.graphics.getWidth();
        // For example, a screen 1600 wide gives ratio 0.5, so clicks 100 and hits 40 give a size
        // of 56 by 26.
        bottomPanel.setSize((clicks + 12) * ratio, (hits + 12) * ratio);
        bottomPanel.setVisible(visible);
        // The spell bar sits 2 units above the panel's top when it is visible, otherwise 2 units
        // above the panel's y.
        spellBar.setPosition(5, bottomPanel.getY() + (visible?bottomPanel.getHeight():0) + 2);
        
        for (Spell spellCircle : spellBar.getSlots().values()) {
            // Slot labels are repositioned after the bar moves.
            spellCircle.updateLabelPosition();
        }
        ItemData platform = ScrollClickerGame.getPlatform();
        // With no platform set, the opened state is not reported.
        if (platform != null) {
            // Passes the same flag that set the panel's visibility.
            platform.setOpened(visible);
        }
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    public void setRoot(Group root) {
        this.root = root;
    }

    public void setGameScreen(com.talbevan.scrollclicker.screen.GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    public AchievementPopup getAchievementPopup() {
        return achievementPopup;
    }

    /**
     * Never null after construction, because the constructor's updateBottomPanel call creates it.
     */
    public SpellBar getSpellBar() {
        return spellBar;
    }

    /**
     * Returns the live map, which reloadMonsters replaces with a new one.
     */
    public TreeMap<String, Monster> getMonsters() {
        return monsters;
    }

    public NinePatchPanel getArrowButton() {
        return arrowButton;
    }

    public AchievementsPanel getAchievementsPanel() {
        return achievementsPanel;
    }

    /**
     * This returns the top-right button bar held in topRightButtonBar.
     */
    public TopRightButtonBar getTopRightButtonBar() {
        return topRightButtonBar;
    }

    /**
     * This returns the collected-items panel held in collectedItemsPanel.
     */
    public CollectedItemsPanel getCollectedItemsPanel() {
        return collectedItemsPanel;
    }

    public LinkedList<ClickCircle> getHeroQueue() {
        return heroQueue;
    }

    public TreeMap<String, HeroActor> getHeroes() {
        return heroes;
    }

    public ShopPopup getStatsPanel() {
        return statsPanel;
    }

    public UpgradeInfoPanel getUpgradeInfoPanel() {
        return upgradeInfoPanel;
    }

    public TutorialManager getTutorialManager() {
        return tutorialManager;
    }

    public Button getSellButton() {
        return sellButton;
    }

    public Image getBackgroundImage() {
        return backgroundImage;
    }

    public Image getBottomPanel() {
        return bottomPanel;
    }

    public GoldDpsPanel getTopPanel() {
        return topPanel;
    }

    public ScrollPane getScrollPane() {
        return scrollPane;
    }

    public SpellStrip getSpellStrip() {
        return spellStrip;
    }

    public Skin getSkin() {
        return skin;
    }

    public TreeMap<String, HeroSlot> getHeroSlots() {
        return heroSlots;
    }

    public HeroShopTable getHeroShopTable() {
        return heroShopTable;
    }

    public WelcomePopup getWelcomePopup() {
        return welcomePopup;
    }

    public Group getRoot() {
        // Null until setRoot is called.
        return root;
    }

    public TextureAtlas getMainAtlas() {
        return mainAtlas;
    }
}
