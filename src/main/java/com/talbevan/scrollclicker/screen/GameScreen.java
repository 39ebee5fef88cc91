/*
 * Builds and runs the main play screen. The constructor registers the screen as callback with
 * GameSession, Gameplay and the collected-items panel. It adds monsters straight to the stage,
 * heroes to a moving world group and the overlay panels above them, then builds the side panel.
 * The three level transitions clear monsters, stop the battle and slide the world group out and
 * back to x 20 with actions, running a package runnable between the moves. togglePanel slides the
 * side panel, and HidePanelTask or ShowPanelTask finish the close or open. sidePanel and
 * inputLocked are static, so the package listeners share them with the screen.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.callbacks.CompletionListener;
import com.talbevan.scrollclicker.callbacks.ProgressListener;
import com.talbevan.scrollclicker.callbacks.RefreshListener;
import com.talbevan.scrollclicker.callbacks.StartListener;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.helpers.SaveGameHelper;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.ui.CollectedItemsPanel;
import com.talbevan.scrollclicker.ui.ScrollStage;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroLayout;
import com.talbevan.scrollclicker.monster.Monster;
import com.talbevan.scrollclicker.monster.MonsterLayout;
import com.talbevan.scrollclicker.spellbar.Spell;

import java.util.Iterator;
import java.util.Map;

public class GameScreen extends BaseScreen implements StartListener, CompletionListener, ProgressListener, RefreshListener {
    /**
     * Assigned in buildSidePanel; because it is static, building a second screen replaces it for
     * every caller of getSidePanel.
     */
    private static com.badlogic.gdx.scenes.scene2d.ui.Table sidePanel;
    /**
     * Cleared by WorldInputListener on each touch-down; its touch-up closes an open panel only
     * while the flag is still false.
     */
    private static boolean inputLocked = false;
    /**
     * Sized by buildSidePanel to the full panel; shown when the panel starts opening and hidden by
     * HidePanelTask once it has closed.
     */
    Image shade;
    ScrollPane scrollPane;
    /**
     * openX is where the panel moves when opening (stage width minus panel width). closedX is the
     * stage's right edge, where the closed panel rests.
     */
    private float openX;
    private float closedX;
    /**
     * Stage height minus shade height; the shade is as tall as the stage, so this is 0.
     */
    private float panelY;
    /**
     * Set true only by ShowPanelTask when the 0.5 s opening slide ends, so isPanelOpen stays false
     * while the panel is still moving in; togglePanel clears it as closing starts.
     */
    boolean panelOpen;
    private Group worldGroup;
    GameContext screenContext;
    /**
     * One rectangle shared with the context and, as their target, with every hero-queue
     * ClickCircle, so moving it in togglePanel retargets them all without reassigning.
     */
    private Rectangle panelBounds;
    private ScrollStage stage;
    Array<Actor> actors;
    CollectedItemsPanel collectedItemsPanel;

    public GameScreen(final ScrollStage stage, final GameContext screenContext) {
        super(stage);
        this.panelOpen = false;
        screenContext.setGameScreen(this);
        stage.setGameScreen(this);
        (this.worldGroup = new Group()).setTransform(false);
        // With transform off the group is only translated, never scaled or rotated. getHeroQueue
        // must not be empty. Example: a first circle 100 wide gives a 400 × 400 world.
        final float worldSize = 4.0f * screenContext.getHeroQueue().get(0).getWidth();
        this.worldGroup.setSize(worldSize, worldSize);
        this.screenContext = screenContext;
        this.panelBounds = new Rectangle();
        this.stage = stage;
        this.actors = new Array<Actor>();
        this.collectedItemsPanel = screenContext.getCollectedItemsPanel();
        this.collectedItemsPanel.setCallback(this);
        this.worldGroup.addListener(new WorldInputListener(this));
        stage.addListener(new BackKeyListener(this));
        stage.addListener(new TouchDownListener(this));
        // From here on the screen is the game's DPS listener and HUD and Gameplay's spawner and
        // level listener; DPS is recalculated only after these are set.
        GameSession.refreshCoins();
        GameSession.getGame().setDpsListener(this);
        GameSession.getGame().setHud(this);
        Gameplay.setSpawner(this);
        Gameplay.setLevelListener(this);
        BattleManager.recalcDpsAndNotify();
        screenContext.setRoot(this.worldGroup);
        screenContext.setBounds(this.panelBounds);
        // Monsters go on the stage itself, not the world group, in the map's iteration order. Each
        // later one draws above the earlier ones, and actions on the world group do not move them.
        final Map<String, Monster> sortByYDescending = MonsterLayout.sortByYDescending(screenContext.getMonsters());
        for (final Monster monster : sortByYDescending.values()) {
            stage.addActor(monster);
        }
        final Iterator<ClickCircle> iterator2 = screenContext.getHeroQueue().iterator();
        while (iterator2.hasNext()) {
            this.worldGroup.addActor(iterator2.next());
        }
        for (final HeroActor heroActor : screenContext.getHeroes().values()) {
            this.worldGroup.addActor(heroActor);
            // getHeroImages must hold an entry for every hero id.
            screenContext.getHeroShopTable().getHeroImages().get(heroActor.getHeroId()).setVisible(true);
        }
        // Runs after every hero is in the group so the new z order covers them all.
        HeroLayout.reassignZIndex(screenContext);
        // Centres the world vertically on ClickTextState.virtualHeight / 2, raised 5 units. x = 20 is
        // the rest position every transition returns to.
        this.worldGroup.setPosition(20.0f, ClickTextState.virtualHeight / 2.0f - this.worldGroup.getHeight() / 2.0f + 5.0f);
        // Add order is draw order: the world first, then the panels and popups, with the rate
        // popup last and on top.
        stage.addActor(this.worldGroup);
        stage.addActor(screenContext.getTopPanel());
        stage.addActor(screenContext.getSpellStrip());
        stage.addActor(screenContext.getTopRightButtonBar());
        stage.addActor(screenContext.getAchievementPopup());
        stage.addActor(screenContext.getUpgradeInfoPanel());
        stage.addActor(this.collectedItemsPanel);
        stage.addActor(screenContext.getSpellBar());
        final Iterator<Spell> iterator4 = screenContext.getSpellBar().getSlots().values().iterator();
        while (iterator4.hasNext()) {
            iterator4.next().showLabel();
        }
        // Runs here so the side panel sits above the spell bar and below the info popup. It also
        // sets shade, scrollPane, sidePanel and the panel positions that togglePanel and
        // updateWorldPosition use.
        this.buildSidePanel(stage);
        stage.addActor(screenContext.getInfoPopup());
        stage.addActor(screenContext.getBottomPanel());
        // The arrow button joins the world group, so it slides with the world during transitions.
        this.worldGroup.addActor(screenContext.getArrowButton());
        stage.addActor(screenContext.getStatsPanel());
        stage.addActor(screenContext.getWelcomePopup());
        stage.addActor(screenContext.getRatePopup());
        screenContext.getWelcomePopup().refresh();
    }

    /**
     * Reloads monsters for level and swaps the background when level and previousLevel fall in
     * different blocks of five. It then parks the world off the left edge, restacks the overlays
     * and saves. Example: level = 6, previousLevel = 5 → blocks 1 and 0, so the background changes;
     * level = 5, previousLevel = 1 → both 0, no change.
     */
    private void updateWorldPosition(final double level, final double previousLevel) {
        // Re-added monsters land on top of the stage, which is why the spell bar, its labels and
        // every overlay are brought forward afterwards.
        this.screenContext.reloadMonsters(level);
        final Map<String, Monster> sortByYDescending = MonsterLayout.sortByYDescending(this.screenContext.getMonsters());
        for (final Monster monster : sortByYDescending.values()) {
            this.getStage().addActor(monster);
        }
        this.screenContext.getSpellBar().toFront();
        final Iterator<Spell> iterator2 = this.screenContext.getSpellBar().getSlots().values().iterator();
        while (iterator2.hasNext()) {
            iterator2.next().getLabel().toFront();
        }
        if (Math.abs(((int)level - 1) / 5 - ((int)previousLevel - 1) / 5) > 0) {
            // The background index comes from Gameplay.getCombo(), not level: (combo−1)/5 mod 11 + 100
            // cycles through 100..110. Combo 12 → 102.
            this.stage.changeBackground("world_texture_" + (((int)Gameplay.getCombo() - 1) / 5 % 11 + 100));
            final Skin skin = this.screenContext.getHeroShopTable().getWorldsSkin();
            for (final Image image : this.screenContext.getHeroShopTable().getHeroImages().values()) {
                // Hero images take the "loc_" drawable with the same index as the background.
                image.setDrawable(skin.getDrawable("loc_" + (((int)(Gameplay.getCombo() - 1.0) / 5 % 11 + 100))));
            }
        }
        // Parks the world at x = −(width + 100): a 400-wide world sits at −500, fully left of the
        // stage.
        this.worldGroup.setPosition(-this.worldGroup.getWidth() - 100.0f, this.worldGroup.getY());
        // The battle restarts and Gameplay is reset before the overlays are restacked and the game
        // is saved.
        BattleManager.setStopped(false);
        Gameplay.reset();
        // Order matters: each toFront lands above the previous one, so the welcome popup ends up on top.
        this.screenContext.getAchievementPopup().toFront();
        this.screenContext.getUpgradeInfoPanel().toFront();
        this.screenContext.getCollectedItemsPanel().toFront();
        com.talbevan.scrollclicker.screen.GameScreen.sidePanel.toFront();
        this.screenContext.getInfoPopup().toFront();
        this.screenContext.getBottomPanel().toFront();
        this.screenContext.getStatsPanel().toFront();
        this.screenContext.getRatePopup().toFront();
        this.screenContext.getWelcomePopup().toFront();
        // Saves last, after the reload, reset and restacking.
        SaveGameHelper.save(this.screenContext);
    }

    /**
     * Lays out the side panel and fixes openX, closedX and panelY for togglePanel; the constructor
     * calls it once.
     */
    private void buildSidePanel(final Stage stage) {
        final Button sellButton = this.screenContext.getSellButton();
        // With touch disabled, taps on the sell button fall through to the hero button image below
        // it, which carries the toggle listener.
        sellButton.setTouchable(Touchable.disabled);
        final Image heroButtonImage = this.screenContext.getHeroButtonImage();
        // Two thirds of the preferred size, truncated: 120 × 90 becomes 80 × 60. The shade then
        // gets half the stage width minus half the button: an 800-wide stage and an 80-wide button
        // give 360.
        heroButtonImage.setSize((int)(heroButtonImage.getPrefWidth() / 1.5f), (int)(heroButtonImage.getPrefHeight() / 1.5f));
        (this.shade = this.screenContext.getBackgroundImage()).setSize(stage.getWidth() / 2.0f - heroButtonImage.getWidth() / 2.0f, stage.getHeight());
        this.shade.setVisible(false);
        (com.talbevan.scrollclicker.screen.GameScreen.sidePanel = new com.badlogic.gdx.scenes.scene2d.ui.Table()).setSize(this.shade.getWidth(), this.shade.getHeight());
        this.panelBounds.setSize(this.shade.getWidth(), this.shade.getHeight());
        this.openX = stage.getWidth() - this.shade.getWidth();
        this.closedX = stage.getWidth();
        this.panelY = stage.getHeight() - this.shade.getHeight();
        (this.scrollPane = this.screenContext.getScrollPane()).setOverscroll(false, false);
        // 30 shorter and raised 11, leaving 11 below and 19 above, the same gaps as the cell pads
        // added later.
        this.scrollPane.setSize(this.shade.getWidth(), this.shade.getHeight() - 30.0f);
        this.scrollPane.setPosition(0.0f, 11.0f);
        this.scrollPane.setVisible(false);
        // x = −36 puts the button left of the panel's edge, so while the panel rests at closedX,
        // 36 units of it stay inside the stage; it is centred vertically.
        heroButtonImage.setPosition(-36.0f, com.talbevan.scrollclicker.screen.GameScreen.sidePanel.getHeight() / 2.0f - heroButtonImage.getHeight() / 2.0f);
        // Centres the sell button over the hero button.
        sellButton.setPosition(heroButtonImage.getX() + (heroButtonImage.getWidth() - sellButton.getWidth()) / 2.0f, heroButtonImage.getY() + (heroButtonImage.getHeight() - sellButton.getHeight()) / 2.0f);
        heroButtonImage.addListener(new PanelToggleListener(this));
        // The panel starts closed, and panelBounds matches that position without the 15 offset
        // togglePanel adds.
        com.talbevan.scrollclicker.screen.GameScreen.sidePanel.setPosition(this.closedX, this.panelY);
        this.panelBounds.setPosition(com.talbevan.scrollclicker.screen.GameScreen.sidePanel.getX(), com.talbevan.scrollclicker.screen.GameScreen.sidePanel.getY());
        com.talbevan.scrollclicker.screen.GameScreen.sidePanel.addActor(heroButtonImage);
        com.talbevan.scrollclicker.screen.GameScreen.sidePanel.addActor(this.shade);
        com.talbevan.scrollclicker.screen.GameScreen.sidePanel.addActor(this.scrollPane);
        // The cell's pads keep the pane's size and place above when the table lays it out.
        com.talbevan.scrollclicker.screen.GameScreen.sidePanel.add(this.scrollPane).expand().fill().padTop(19.0f).padBottom(11.0f);
        com.talbevan.scrollclicker.screen.GameScreen.sidePanel.addActor(sellButton);
        stage.addActor(com.talbevan.scrollclicker.screen.GameScreen.sidePanel);
        final Iterator<ClickCircle> iterator = this.screenContext.getHeroQueue().iterator();
        while (iterator.hasNext()) {
            iterator.next().setTarget(this.panelBounds);
        }
    }

    // Lets the transition runnables of this package reach updateWorldPosition.
    static void applyWorldChange(final GameScreen screen, final double level, final double previousLevel) {
        screen.updateWorldPosition(level, previousLevel);
    }

    public static void setInputLocked(final boolean locked) {
        inputLocked = locked;
    }

    public static boolean isInputLocked() {
        return inputLocked;
    }

    public static Group getSidePanel() {
        return GameScreen.sidePanel;
    }

    /**
     * Clears monsters, resets heroes, stops the battle and disables the collected-items panel. The world then
     * slides off to the right in 2.5 s, ReloadWorldRunnable runs, the world slides back to x 20
     * in 2 s, and EnableTouchLateRunnable runs. Nothing here re-enables the collected-items panel.
     */
    final void restartLevel() {
        for (final Monster monster : this.screenContext.getMonsters().values()) {
            monster.remove();
        }
        Monster.clearOffscreenVelocity();
        for (final HeroActor heroActor : this.screenContext.getHeroes().values()) {
            heroActor.getSprite().setFrame(0);
            heroActor.resetHealth();
        }
        BattleManager.setStopped(true);
        GameSession.pauseBriefly();
        GameScreen.sidePanel.toFront();
        this.collectedItemsPanel.setTouchable(Touchable.disabled);
        // Each step of the sequence waits for the previous one, so the runnable acts while the
        // world is past the right edge; y never changes.
        this.worldGroup.addAction(Actions.sequence(Actions.moveTo(this.getStage().getWidth(), this.worldGroup.getY(), 2.5f), Actions.run(new ReloadWorldRunnable(this)), Actions.moveTo(20.0f, this.worldGroup.getY(), 2.0f), Actions.run(new EnableTouchLateRunnable(this))));
    }

    @Override
    public void onBegin() {
        this.screenContext.getCollectedItemsPanel().highlightNext();
    }

    /**
     * Forwards each DPS value and blink flag to the top panel.
     */
    @Override
    public void onProgress(final double dps, final boolean blink) {
        this.screenContext.getTopPanel().update(dps, blink);
    }

    @Override
    public void onComplete() {
        // Disables the collected-items panel and hands over to EndLevelTask after 3 seconds.
        Monster.restoreOffscreenVelocity();
        this.screenContext.getCollectedItemsPanel().resetScales();
        this.collectedItemsPanel.setTouchable(Touchable.disabled);
        this.getStage().addAction(Actions.sequence(Actions.delay(3.0f), Actions.run(new EndLevelTask(this))));
    }

    @Override
    public void onRefresh() {
        this.screenContext.getTopPanel().refreshGold();
    }

    /**
     * Same steps as restartLevel, but also slides out the upgrade info panel and uses NextWorldRunnable and
     * EnableTouchRateRunnable.
     */
    public void playVictoryAnimation() {
        this.screenContext.getUpgradeInfoPanel().slideOut();
        for (final Monster monster : this.screenContext.getMonsters().values()) {
            monster.remove();
        }
        Monster.clearOffscreenVelocity();
        for (final HeroActor heroActor : this.screenContext.getHeroes().values()) {
            heroActor.getSprite().setFrame(0);
            heroActor.resetHealth();
        }
        BattleManager.setStopped(true);
        GameSession.pauseBriefly();
        GameScreen.sidePanel.toFront();
        this.collectedItemsPanel.setTouchable(Touchable.disabled);
        this.worldGroup.addAction(Actions.sequence(Actions.moveTo(this.getStage().getWidth(), this.worldGroup.getY(), 2.5f), Actions.run(new NextWorldRunnable(this)), Actions.moveTo(20.0f, this.worldGroup.getY(), 2.0f), Actions.run(new EnableTouchRateRunnable(this))));
    }

    /**
     * Unlike the other two transitions, it leaves sidePanel where it is in the stacking order and
     * sends the world left: to x −(width + 100) in 1 s, then PreviousWorldRunnable, back to x 20
     * in 2 s, then EnableTouchRunnable.
     */
    public void playDefeatAnimation() {
        this.screenContext.getUpgradeInfoPanel().slideOut();
        for (final Monster monster : this.screenContext.getMonsters().values()) {
            monster.remove();
        }
        Monster.clearOffscreenVelocity();
        for (final HeroActor heroActor : this.screenContext.getHeroes().values()) {
            heroActor.getSprite().setFrame(0);
            heroActor.resetHealth();
        }
        this.collectedItemsPanel.setTouchable(Touchable.disabled);
        BattleManager.setStopped(true);
        GameSession.pauseBriefly();
        this.worldGroup.addAction(Actions.sequence(Actions.moveTo(-this.worldGroup.getWidth() - 100.0f, this.worldGroup.getY(), 1.0f), Actions.run(new PreviousWorldRunnable(this)), Actions.moveTo(20.0f, this.worldGroup.getY(), 2.0f), Actions.run(new EnableTouchRunnable(this))));
    }

    /**
     * Closing clears panelOpen and moves panelBounds at once, then slides the panel out in 0.3 s
     * before HidePanelTask runs. Opening shows the pane and shade first and fades each DPS label
     * in after 0.5 s, as the 0.5 s slide ends; ShowPanelTask sets panelOpen. The bounds sit 15
     * right of the panel: openX 440 → x 455.
     */
    public void togglePanel() {
        if (this.panelOpen) {
            GameScreen.sidePanel.addAction(Actions.sequence(Actions.moveTo(this.closedX, this.panelY, 0.3f, Interpolation.exp5In), Actions.run(new HidePanelTask(this))));
            this.panelBounds.setPosition(15.0f + this.closedX, this.panelY);
            this.panelOpen = false;
        }
        else {
            this.scrollPane.setVisible(true);
            this.shade.setVisible(true);
            for (final HeroActor heroActor : this.screenContext.getHeroes().values()) {
                heroActor.getDpsLabel().addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true), Actions.alpha(1.0f, 0.2f)));
            }
            GameScreen.sidePanel.addAction(Actions.sequence(Actions.moveTo(this.openX, this.panelY, 0.5f, Interpolation.exp5Out), Actions.run(new ShowPanelTask(this))));
            this.panelBounds.setPosition(15.0f + this.openX, this.panelY);
        }
    }

    public boolean isPanelOpen() {
        return this.panelOpen;
    }

    public ScrollStage getGameStage() {
        return this.stage;
    }

    /**
     * While tutorial step_1 is not completed, each frame sets the current target's position x to
     * 600 and shows the step 10 below the target; getCompletedSteps must hold "step_1".
     */
    @Override
    public void render(final float dt) {
        super.render(dt);
        GameSession.getGame().update(dt);
        if (!this.screenContext.getTutorialManager().getCompletedSteps().get("step_1")) {
            final Monster target = BattleManager.getTarget();
            if (target != null) {
                target.getPosition().x = 600.0f;
                this.screenContext.getTutorialManager().showStepAt(target.getX(), target.getY() - 10.0f, "step_1");
            }
        }
    }
}
