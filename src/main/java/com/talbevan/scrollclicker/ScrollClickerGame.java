/*
 * Boots the game: create fixes a virtual screen size, loads two atlases at once to show the
 * loading screen, then queues the remaining assets, config and save data. The loading screen gets
 * this object as its GameCallback. onComplete then builds one GameContext shared by a world screen
 * and an achievements screen, and onProgress switches between them by moving the input processor
 * and the shared bottom panel. The static fields platform, config and currentMode hold state
 * readable from anywhere. pause and resume save, reload and schedule notifications only once
 * onComplete has built the context and both screens.
 */
package com.talbevan.scrollclicker;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.talbevan.scrollclicker.callbacks.ItemData;
import com.talbevan.scrollclicker.config.Config;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.ui2.FontLoader;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.helpers.SaveGameHelper;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.assets.AtlasLoader;
import com.talbevan.scrollclicker.manager.AchievementManager;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.net.AndroidUserData;
import com.talbevan.scrollclicker.net.ServerApi;
import com.talbevan.scrollclicker.screen.AchievementsScreen;
import com.talbevan.scrollclicker.screen.GameCallback;
import com.talbevan.scrollclicker.screen.GameScreen;
import com.talbevan.scrollclicker.screen.LoadingScreen;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.ui.NinePatchPanel;
import com.talbevan.scrollclicker.ui.ScrollStage;
import com.talbevan.scrollclicker.ui.SoundEffect;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;

/**
 * Builds the loading screen first, then the world and achievements screens once loading completes. It
 * switches between them by mode number.
 */
public class ScrollClickerGame extends Game implements GameCallback {

    /**
     * Set only by the one-argument constructor and otherwise null. currentTime, sendUserData and
     * scheduleHeroNotifications all check it for null before use, so the game also runs without
     * it.
     */
    private static ItemData platform;
    /**
     * Written only by onProgress, as 1 for the world screen or 2 for the achievements screen; it
     * stays 0 until the first switch.
     */
    public static int currentMode;
    /**
     * Created in create before any loading and released in dispose; every loader and screen here
     * receives this same manager.
     */
    private AssetManager assets;

    private AtlasLoader loader;
    private FontLoader fontLoader;
    /**
     * gameContext, worldScreen and achievementsScreen are all null until onComplete assigns them
     * together; pause and resume treat that trio as the readiness check.
     */
    private GameContext gameContext;
    private com.talbevan.scrollclicker.screen.GameScreen worldScreen;
    private AchievementsScreen achievementsScreen;
    /**
     * Assigned in create and returned by getConfig, which gives null if called before create
     * reaches the parse step.
     */
    private static Config config;

    public ScrollClickerGame() {
    }

    /**
     * Because platform is static, an instance later built with the no-argument constructor still
     * sees the value stored here.
     */
    public ScrollClickerGame(ItemData data) {
        platform = data;
    }


    public static ItemData getPlatform() {
        return platform;
    }

    /**
     * Uses the wall clock only when no platform was supplied; otherwise it uses the platform's
     * getStartTime, which is also the base for notification timestamps.
     */
    public static long currentTime() {
        return platform == null ? System.currentTimeMillis() : platform.getStartTime();
    }

    public static Config getConfig() {
        return config;
    }

    @Override
    public void create() {
        float width;
        float height;

        // The first launch measures the screen and stores it; later launches reuse the stored
        // size, so the virtual height stays the same across runs. A stored 0 in either value,
        // which is also the default when the key is missing, triggers a fresh measurement.
        Preferences preferences = Gdx.app.getPreferences("height_preferences");
        width = preferences.getFloat("device_width", 0);
        height = preferences.getFloat("device_height", 0);

        if (width == 0 || height == 0) {
            width = Gdx.graphics.getWidth();
            height = Gdx.graphics.getHeight();
            preferences.putFloat("device_width", width);
            preferences.putFloat("device_height", height);
            preferences.flush();
        }

        // Virtual viewport is 800 units wide; height keeps the device aspect ratio
        ClickTextState.virtualHeight = height / (width / 800);
        // Example: a 1080×1920 screen gives 1080 / 800 = 1.35 pixels per unit and a virtual height
        // of 1920 / 1.35 ≈ 1422.2.
        ClickTextState.pixelsPerUnit = width / 800;

        // The manager must exist and virtualHeight must be set before showStartScreen, which loads
        // through the manager and sizes its stage from that height.
        assets = new AssetManager();
        showStartScreen();

        Localization.load();

        // The config is parsed from this inline literal and then initialised. ClickTextState is
        // reset and the save is loaded only after that, keeping this order.
        config = Config.buildFromResource("{  skills:[    {id: 1,items:[[MAGIC,1],      [CLICK,2],      [CLICK,2],      [CLICK,2.5],    [CLICK,3.0],     [AROUND,0.03]]},    {id: 2,items:[[SELF,2],       [SELF,2],       [LINE,1.5],     [SELF,2],       [SELF,2.5],      [CLICK,1.2]]},    {id: 3,items:[[SELF,2],       [SELF,2],       [SELF,2],       [SELF,2.5],     [CLICK,1.2]]},    {id: 4,items:[[BACK,1.3],     [SELF,2],       [SELF,2],       [SELF,2],       [SELF,2.5]]},    {id: 5,items:[[SELF,2],       [SELF,2],       [SELF,2],       [SELF,2],       [CLICK,1.2]]},    {id: 6,items:[[SELF,2],       [MAGIC,2],      [SELF,2],       [GOLD,1.2],     [SELF,2],        [SELF,2.5]]},    {id: 7,items:[[ALL_1,1.1],    [ALL_1,1.1],      [ALL_1,1.1],      [ALL_1,1.1],      [MAGIC,3]]},    {id: 8,items:[[SELF,2],       [SELF,2],       [SELF,2],       [SELF,2.5]]},    {id: 9,items:[[SELF,2],       [SELF,2],       [SELF,2],       [SELF,2.5]]},    {id:10,items:[[SELF,2.5],     [FORWARD, 1.5], [CHANCE,0.03],  [MAGIC,4],      [CRIT,2]]},    {id:11,items:[[HEALTH,0.3],   [SELF,2],       [SELF,2],       [SELF,2],       [SELF,2.5]]},    {id:12,items:[[SELF,2],       [SELF,2],       [SELF,2],       [ALL_2,1.15],   [SELF,2.5]]},    {id:13,items:[[SELF,2],       [SELF,2],       [SELF,2],       [SELF,2.5],     [CHANCE,0.03]]},    {id:14,items:[[GOLD,1.25],    [GOLD,1.25],    [GOLD,1.25],    [GOLD,1.50],    [MAGIC,5],       [CHANCE,0.03]]},    {id:15,items:[[SELF,2],       [ALL_1,1.1],    [SELF,2],       [SELF,2],       [SELF,2.5]]},    {id:16,items:[[SELF,2],       [SELF,2],       [SELF,2],       [SELF,2.5]]},    {id:17,items:[[SELF,2],       [SELF,2],       [ALL_1,1.1],    [CRIT,3],       [SELF,2.5]]},    {id:18,items:[[SELF,2],       [SELF,2],       [SELF,2],       [SELF,2.5]]},    {id:19,items:[[MAGIC,6],      [SELF,2],       [ALL_2,1.15],   [SELF,2],       [SELF,2],        [SELF,2.5]]},    {id:20,items:[[SELF,3],       [SELF,2],       [ALL_1,1.1],    [ALL_2,1.15]]},    {id:21,items:[[SELF,2],       [MAGIC,7],      [SELF,2],       [SELF,2.5]]},    {id:22,items:[[SELF,2],       [SELF,2],       [SELF,2],       [SELF,2.5]]},    {id:23,items:[[SELF,2],       [MAGIC,8],      [SELF,2],       [SELF,2.5]]},    {id:24,items:[[SELF,2],       [SELF,2],       [SELF,2],       [SELF,2.5]]},    {id:25,items:[[SELF,2],       [SELF,2],       [SELF,2],       [SELF,2.5]]}  ],  equipments: [    {id: 1,items:[[CRIT,1.5,2,2.5,3],          [CLICK,1.25,1.5,2,5],    [CHANCE,0.01,0.02,0.03,0.04]]},    {id: 2,items:[[ALL,1.05,1.1,1.15,1.4], [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id: 3,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id: 4,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id: 5,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id: 6,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id: 7,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id: 8,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id: 9,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:10,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:11,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:12,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:13,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:14,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:15,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:16,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:17,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:18,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:19,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:20,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:21,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:22,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:23,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:24,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]},    {id:25,items:[[SELF,1.25,1.5,2,5],     [SELF,1.25,1.5,2,5],    [ALL,1.05,1.1,1.15,1.4]]}  ]}");
        config.init();
        ClickTextState.reset();
        SaveGameHelper.load();

        // Both loaders share the same manager. Unlike showStartScreen, create calls no
        // finishLoading after these requests, so it returns without waiting for them.
        loader = new AtlasLoader(assets);
        fontLoader = new FontLoader(assets);

        loader.loadHeroes();
        loader.loadMain();
        loader.loadWorlds();
        loader.loadTutorial();
        loader.loadTutorHero();
        loader.loadMonsters();
        loader.loadBosses();
        loader.loadCollectedItems();
        loader.loadSpells();
        loader.loadAchievements();
        loader.loadPopups();

        SoundEffect.loadAll(assets);
        fontLoader.loadFonts();
    }

    private void showStartScreen() {
        // finishLoading blocks until both atlases are ready, so the LoadingScreen can use them as
        // soon as it is constructed.
        assets.load("start_screen/start_screen.atlas", TextureAtlas.class);
        assets.load("main/main.atlas", TextureAtlas.class);
        assets.finishLoading();

        // The stage is 800 units wide and virtualHeight tall, stretched to the window, matching
        // the stages built in onComplete.
        Stage stage = new Stage(new StretchViewport(800, ClickTextState.virtualHeight));
        // This object is passed as the GameCallback, which is how onComplete and onProgress get
        // called back here.
        setScreen(new LoadingScreen(assets, stage, this));
    }

    @Override
    public void dispose() {
        // super.dispose hides the current screen before the asset manager unloads every asset it
        // holds.
        super.dispose();
        assets.dispose();
    }

    public boolean isUpgradeMode() {
        // Mode 2 is set when the achievements screen is shown.
        return currentMode == 2;
    }

    @Override
    public void pause() {
        super.pause();

        // Skipped while loading is still running, since the context and screens do not exist until
        // onComplete.
        if (gameContext != null && worldScreen != null && achievementsScreen != null) {
            SaveGameHelper.save(gameContext);

            // Notifications are scheduled after the save, from the hero and gold state current at
            // pause time.
            scheduleHeroNotifications();
        }
    }

    @Override
    public void resume() {
        super.resume();

        if (gameContext != null && worldScreen != null && achievementsScreen != null) {
            // State is reloaded from the save on resume, and the welcome popup is refreshed only
            // when it is not already showing.
            SaveGameHelper.load();

            if (!gameContext.getWelcomePopup().isVisible()) {
                gameContext.getWelcomePopup().refresh();
            }
        }
    }


    /**
     * Called once from onComplete, after gameContext exists; it sends nothing when no platform was
     * supplied.
     */
    private void sendUserData() {
        if (platform != null) {
            AndroidUserData data = new AndroidUserData();

            // Each platform getter is copied into the AndroidUserData setter beside it, exactly as
            // mapped here.
            data.setAndroidId(platform.getSpellName());
            data.setManufacturer(platform.getHeroName());
            data.setModel(platform.getSkillName());
            data.setVersionOS(platform.getLevel());
            data.setVersionOSRelease(platform.getEquipmentName());
            data.setBuildVersionCode(platform.getId());

            data.setGold(String.valueOf(NumberFormatter.format(BattleManager.getGold())));
            data.setGoldFromBeginning(String.valueOf(NumberFormatter.format(BattleManager.getGoldFromBeginning())));

            // One slot is left out of the hero count, and the combo values are truncated to int.
            data.setHeroes(gameContext.getHeroSlots().size() - 1);
            data.setMapNumber((int) Gameplay.getCombo());
            data.setMaxMapNumber((int) Gameplay.getMaxCombo());

            data.setTotalClicks((long) BattleManager.getTotalClicks());
            data.setTotalKilledMonsters((long) BattleManager.getTotalKilledMonsters());
            data.setTotalKilledBosses((long) BattleManager.getTotalKilledBosses());

            ServerApi.sendUserData(data);
        }
    }

    // Schedules a notification for each of up to five heroes not yet affordable,
    // at the time their cumulative cost should be earned
    private void scheduleHeroNotifications() {
        if (platform != null) {
            // counter caps notifications at five; heroes are visited in the map's value order.
            int counter = 0;
            double totalGold = 0;

            for (HeroActor actor : gameContext.getHeroesByName().values()) {
                if (actor.isActive() || counter >= 5) {
                    continue;
                }

                // Every inactive hero adds to the running total, including ones already
                // affordable. Example: with 100 gold and costs 50 then 80, the first gives need
                // −50 and no notification, and the second gives 130 − 100 = 30 and a notification.
                totalGold += actor.getCost();
                double need = totalGold - BattleManager.getGold();

                if (need > 0) {
                    // Rate is gold per minute (ticks × gold skill × gold equipment multipliers × 15), so need /
                    // rate × 60000 gives milliseconds. Example: need 3000 with multipliers
                    // multiplying to 10 gives 3000 / 150 = 20 min = 1,200,000 ms.
                    long time = (long) (need /
                            (UpgradeFormulas.ticksForLevel((long) Gameplay.getGoldMap()) * BattleManager.getGoldSkillMultiplier() *
                                    BattleManager.getGoldEquipmentMultiplier() * 15) * 60000.0);

                    // The notification time is the computed delay added to the platform start
                    // time; the title and body are localized strings, and the body starts with the
                    // hero's localized name.
                    platform.setSaveInfo(time + platform.getStartTime(), Localization.format("hero_is_available"),
                            Localization.format(actor.getHeroId()) + " " + Localization.format("hero_for_purchase"));
                    counter++;
                }
            }
        }
    }

    @Override
    public void onComplete() {
        // The context gets the manager and this callback; both screens built below share it.
        gameContext = new GameContext(assets, this);

        // World background cycles through 11 textures, switching every 5 maps
        ScrollStage scrollStage = new ScrollStage(assets, new StretchViewport(800, ClickTextState.virtualHeight),
                "world_texture_" + (100 + (int) (Gameplay.getCombo() - 1) / 5 % 11));
        worldScreen = new com.talbevan.scrollclicker.screen.GameScreen(scrollStage, gameContext);

        // The achievements screen gets its own stage with the same 800 × virtualHeight viewport.
        Stage stage = new Stage(new StretchViewport(800, ClickTextState.virtualHeight));
        achievementsScreen = new AchievementsScreen(stage, gameContext);

        // Sent only after the context exists, because the hero count is read from its hero slots.
        sendUserData();
    }

    @Override
    public void onProgress(int number) {
        // Only 1 (world) and 2 (achievements) are handled; any other number changes nothing.
        switch (number) {
            case 1: {
                currentMode = 1;
                // Only the active screen's stage gets input, so touches never reach the hidden
                // screen.
                ScrollStage scrollStage = worldScreen.getGameStage();
                Gdx.input.setInputProcessor(scrollStage);

                // scene2d re-parents the shared bottom panel, taking it off the achievements stage.
                scrollStage.addActor(gameContext.getBottomPanel());
                setScreen(worldScreen);

                NinePatchPanel arrowButton = gameContext.getArrowButton();
                // The arrow button is collapsed to zero width and hidden on each return to the
                // world screen.
                arrowButton.setSize(0, 28);
                arrowButton.setVisible(false);

                GameScreen.setInputLocked(true);

                // Queued hero circles fade to transparent over 0.3 seconds; they stay on the stage
                // and are not removed.
                for (ClickCircle circle : gameContext.getHeroQueue()) {
                    circle.addAction(Actions.alpha(0, 0.3f));
                }

                break;
            }
            case 2: {
                currentMode = 2;
                Stage stage = achievementsScreen.getStage();
                Gdx.input.setInputProcessor(stage);

                // The bottom panel moves to this stage, and the achievements panel is refreshed
                // before the screen is shown so it shows current data.
                stage.addActor(gameContext.getBottomPanel());
                gameContext.getAchievementsPanel().refresh();
                setScreen(achievementsScreen);

                break;
            }
        }
    }

    /**
     * The new width and height are stored in ClickTextState.clicksCount and hitCount. The bottom
     * panel is updated only once the context exists, so resizes during loading touch only those
     * two fields.
     */
    public void onResize(int width, int height, boolean windowChange) {
        ClickTextState.clicksCount = width;
        ClickTextState.hitCount = height;

        if (gameContext != null) {
            gameContext.updateBottomPanel(width, height, windowChange);
        }
    }

    public void collectReward(String scroll) {
        // scroll must be a key in the stats panel's prices map whose value is a Double.
        double reward = (Double) gameContext.getStatsPanel().getPrices().get(scroll);

        // The reward is added to both the current gold and the lifetime total, then the HUD and
        // coin displays are refreshed.
        BattleManager.setGold(BattleManager.getGold() + reward);
        BattleManager.setGoldFromBeginning(reward + BattleManager.getGoldFromBeginning());
        BattleManager.getHud().onRefresh();
        GameSession.refreshCoins();

        // Achievements are checked against the updated totals before the stats panel is hidden.
        AchievementManager.checkAchievement4(BattleManager.getGold());
        AchievementManager.checkAchievement3(BattleManager.getGoldFromBeginning());
        gameContext.getStatsPanel().setVisible(false);
    }
}
