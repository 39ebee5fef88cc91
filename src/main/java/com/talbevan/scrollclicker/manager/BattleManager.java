/*
 * Runs the battle loop and its bookkeeping in static state: the target monster, the hero under
 * attack, the monsters fighting it, gold, kill and click totals, and the multipliers. The
 * constructor clears that state, binds a GameContext, loads saved totals, sets defaults and builds
 * the pools, so static helpers that use pools or maps need an instance first. Each update picks a
 * target, applies hero DPS to it, starts fights for monsters that reached the hero, and applies
 * their damage to the hero. Spawn and show methods animate pooled actors and end with a Runnable
 * that frees them.
 */
package com.talbevan.scrollclicker.manager;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Pool;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.callbacks.ItemData;
import com.talbevan.scrollclicker.callbacks.ProgressListener;
import com.talbevan.scrollclicker.callbacks.RefreshListener;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.helpers.SaveGameHelper;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonWorld;
import com.talbevan.scrollclicker.screen.GameScreen;
import com.talbevan.scrollclicker.ui.CoinActor;
import com.talbevan.scrollclicker.ui.CoinCollectorActor;
import com.talbevan.scrollclicker.ui.CollectedItemsPanel;
import com.talbevan.scrollclicker.ui.GoldDpsPanel;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroLayout;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.monster.Monster;
import com.talbevan.scrollclicker.monster.MonsterSpawner;
import com.talbevan.scrollclicker.tutorial.layout.HeroShopTable;
import com.talbevan.scrollclicker.upgrade.PooledClickEffect;
import com.talbevan.scrollclicker.upgrade.UpgradeCell;
import com.talbevan.scrollclicker.upgrade.UpgradeInfoPanel;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * Every field is static, so the instance mainly serves as the owner handed to the pools and as the
 * receiver of update; building a new instance wipes the previous one's state.
 */
public class BattleManager {
    /**
     * Set by attackBoss and cleared by the constructor; it is only read here through isPaused.
     */
    private static boolean paused;
    /**
     * Package-private so CoinPool can read it. It is chosen by selectTargets and nulled by
     * setStopped, and spawnCoin, spawnSkillEffect and spawnClickEffect dereference it without a
     * check.
     */
    static Monster target;

    /**
     * The first entry of HeroLayout.sortByX(heroes), picked by selectHero. Monsters fight this
     * hero, and clearTargets nulls it.
     */
    private static HeroActor hero;
    /**
     * Package-private so the pools can reach the assets and the current target's context.
     */
    static GameContext gameScreen;
    private static TreeMap<String, Monster> monsters;
    private static TreeMap<String, HeroActor> heroes;
    private static ProgressListener dpsListener;
    private static RefreshListener hud;
    /**
     * Monsters currently fighting the hero. activateMonsters adds each one once, onMonsterKilled
     * removes it, and clearTargets empties the list.
     */
    private static LinkedList<Monster> activeMonsters;
    /**
     * Sum of getDps over activeMonsters, applied to the hero per second; for example monsters with
     * 3 and 5 give 8, and a 0.5 s frame deals 4.
     */
    private static double effDps;

    private static double totalKilledMonsters;
    private static double totalKilledBosses;

    private static Pool<CoinActor> coinPool;
    static LabelStyle critLabelStyle;
    static LabelStyle damageLabelStyle;
    static Pool<ScaledLabel> bossTextPool;
    private static double goldFromBeginning;
    /**
     * Sum of the displayed values of every hero except hero_101, which instead attacks through
     * autoAttack.
     */
    private static double totalDps;
    private static boolean stopped;
    private static double gold;
    private static double totalClicks;
    /**
     * Layer that coins and effects spawned at the target use. It is set on the first target and
     * afterwards only ever lowered.
     */
    private static int targetZIndex;
    static Pool<ScaledLabel> goldTextPool;
    private static double goldPerHitSpellFactor;
    private static double permanentDps;
    static Pool<CoinCollectorActor> tapEffectPool;
    private static boolean autoPlay;
    /**
     * Makes the bottom panel update only on the first kill after construction.
     */
    private static boolean firstKillDone;
    /**
     * Percentage points that autoAttack adds to critChance, as is spellCritChance.
     */
    private static double bonusCritChance;
    /**
     * This and the other multipliers that spawnCoin, creditGold or autoAttack do not read are only
     * stored and returned here.
     */
    private static double bonusFactor;
    private static double spellCritChance;
    private static double totalDpsEquipmentMultiplier;
    private static double goldEquipmentMultiplier;
    private static double goldSpellMultiplier;
    static LabelStyle goldLabelStyle;
    /**
     * Instance accessor for the static total that recalcDps writes.
     */
    public double getDps() {
        return totalDps;
    }

    private static double goldSkillMultiplier;
    private static double clickMultiplier;
    /**
     * This and critPower both multiply autoAttack damage on a crit.
     */
    private static double critMultiplier;
    private static double critPower;
    private static double clickDamageSkillMultiplier;
    private static double clickDamageRadiusSkillBonus;
    private static double critChance;
    private static Pool<CoinCollectorActor> clickEffectPool;
    private static Monster previousTarget;
    private static Pool<PooledClickEffect> heroSpellPool;
    static Pool<PooledClickEffect> heroEffectPool;

    private static double clickDamageEquipmentMultiplier;
    private static double totalDpsSkillMultiplier;

    /**
     * Counts the kill, then drops the monster from the fight. If it was never active, the remove
     * is a no-op.
     */
    public static void onMonsterKilled(final Monster monster) {
        if (monster.getMonsterType().equals("monster_boss")) {
            addKilledBoss();
        } else {
            addKilledMonster();
        }
        activeMonsters.remove(monster);

        // Takes this monster's share out of the damage the hero receives; when effDps is already 0
        // it stays 0.
        if (effDps != 0) {
            effDps -= monster.getDps();
        }

        // the hero leaves the fight state once no monster attacks it anymore
        if (activeMonsters.size() == 0 && hero != null &&
            hero.getSprite().getState() == 1) {

            // State 1 is the one activateMonsters sets when a fight starts; the health bar gives
            // way to the label again.
            hero.getSprite().setState(0);
            hero.fadeOutHealthBar(0.5F);
            hero.fadeInLabel(0.5F);
        }
    }

    public static void setTotalClicks(double totalClicks) {
        BattleManager.totalClicks = totalClicks;
    }

    public static void setGold(double gold) {
        BattleManager.gold = gold;
    }
    /**
     * clearTargets nulls hero, so selectHero must run after it; the level check then sees the
     * refreshed DPS and hero.
     */
    public static void reset() {
        clearTargets();
        recalcDps();
        selectHero();
        Gameplay.checkLevelComplete(heroes);
    }

    /**
     * Refreshes damage and shop stats for every hero. hero_101 also has its selected skill
     * stopped, then the DPS total is rebuilt and reported with the true flag.
     */
    public static void refreshHeroes() {
        HeroShopTable tutorial = gameScreen.getHeroShopTable();

        for (HeroActor heroActor : gameScreen.getHeroesByName().values()) {
            heroActor.refreshDamage();
            tutorial.refreshHeroStats(heroActor);
        }
        HeroActor mainHero = gameScreen.getHeroes().get("hero_101");
        if (mainHero != null) {
            mainHero.stopSelectedSkill();
            mainHero.refreshDamage();
            tutorial.refreshHeroStats(mainHero);
        }
        recalcDps();
    }

    public static void setPaused(boolean paused) {
        BattleManager.paused = paused;
    }

    public static void setClickDamageRadiusSkillBonus(double clickDamageRadiusSkillBonus) {
        BattleManager.clickDamageRadiusSkillBonus = clickDamageRadiusSkillBonus;
    }

    public static void setCritPower(double critPower) {
        BattleManager.critPower = critPower;
    }

    /**
     * Flies a gold coin from (x, y) to the top panel's coin icon, where CoinCollectRunnable
     * credits its value, and floats a "+value" label upward.
     */
    public static void spawnGoldPopup(float x, float y, double value) {
        CoinActor coin = goldCoinPool.obtain();
        coin.setVisible(true);
        coin.setPosition(x, y);
        coin.setValue(value);
        Group group = gameScreen.getRoot().getParent();
        group.addActor(coin);
        GoldDpsPanel topPanel = gameScreen.getTopPanel();
        Image coinIcon = topPanel.getCoinIcon();
        // The coin's velocity vector is reused as scratch to turn the icon's local position into
        // stage coordinates, which overwrites it.
        Vector2 vector2 = coin.getVelocity();
        vector2.x = coinIcon.getX();
        vector2.y = coinIcon.getY();
        topPanel.localToStageCoordinates(vector2);
        // Keeps the coin drawn above the top panel while it lands on the icon.
        coin.setZIndex(topPanel.getZIndex() + 1);
        coin.addAction(sequence(
                parallel(
                        scaleTo(0.75F, 0.75F, 0.5F),
                        moveTo(vector2.x, vector2.y, 0.4F)
                ),
                run(new CoinCollectRunnable(coin))
        ));

        ScaledLabel label = goldTextPool.obtain();
        group.addActor(label);
        // Values under 100 are truncated to whole numbers, so 42.7 shows as "+42"; larger ones go
        // through NumberFormatter.
        label.setText("+" + (value < 100 ? (int) value : NumberFormatter.format(value)));
        label.setPosition(x - label.getWidth() / 4, y);
        label.setZIndex(GameScreen.getSidePanel().getZIndex() - 1);
        // The label rises 35 px in 0.4 s, holds for 0.2 s, and is then freed to goldTextPool.
        label.addAction(
                parallel(
                        sequence(
                                moveBy(0.0F, 35.0F, 0.4F),
                                delay(0.2F),
                                run(new LabelRemoveRunnable(label))
                        )
                )
        );
    }

    /**
     * Achievements see the new total. The bottom panel update runs only before firstKillDone is
     * set, and a null platform counts as not activated.
     */
    public static void addKilledMonster() {
        totalKilledMonsters += 1;
        AchievementManager.checkAchievement5(totalKilledMonsters);

        if (!firstKillDone) {
            ItemData itemData = ScrollClickerGame.getPlatform();
            gameScreen.updateBottomPanel(ClickTextState.clicksCount, ClickTextState.hitCount,
                    itemData == null ? false : itemData.isWasActivated());
        }

        firstKillDone = true;
    }

    public static boolean isPaused() {
        return paused;
    }

    /**
     * Heroes' DPS is scaled by the frame time: 120 DPS over a 0.016 s frame deals 1.92. Both flags
     * are false, whereas autoAttack passes true for the first and true for the second only on a
     * crit.
     */
    private void tickDps(float delta) {
        if (!stopped) {
            if (target != null && totalDps != 0) {
                double dmg = totalDps * delta;
                target.takeDamage(dmg, false, false);
            }
        }
    }

    static Pool<ScaledLabel> damageTextPool;
    static Pool<CoinActor> goldCoinPool;
    /**
     * resetState runs first because it nulls gameScreen and the maps, which are assigned right
     * after it. selectHero needs heroes, so it follows their assignment.
     */
    public BattleManager(GameContext gameScreen) {
        resetState();
        BattleManager.gameScreen = gameScreen;
        monsters = gameScreen.getMonsters();
        heroes = gameScreen.getHeroes();
        activeMonsters  = new LinkedList<>();
        paused = false;
        Monster.restoreOffscreenVelocity();
        selectHero();

        JsonWorld world = SaveGameHelper.getWorld();
        // Without a saved world every loaded total starts at 0.
        setGold(world == null ? 0 : world.gold);
        setGoldFromBeginning(world == null ? 0 : world.goldFromBeginning);
        setTotalClicks(world == null ? 0 : world.totalClicks);
        setTotalKilledMonsters(world == null ? 0 : world.totalKilledMonsters);
        setTotalKilledBosses(world == null ? 0 : world.totalKilledBosses);

        // These defaults differ from resetState in places: bonusFactor, totalDpsSkillMultiplier,
        // totalDpsEquipmentMultiplier and permanentDps become 1. clickDamageEquipmentMultiplier
        // keeps the 1 that resetState set.
        setCritChance(1);
        setCritPower(1);
        setBonusCritChance(0);
        setSpellCritChance(0);
        setCritPower(1);
        setGoldEquipmentMultiplier(1);
        setTotalDpsEquipmentMultiplier(1);
        setCritMultiplier(2);
        setBonusFactor(1);
        setTotalDpsSkillMultiplier(1);
        setGoldSpellMultiplier(1);
        setGoldSkillMultiplier(1);
        setClickMultiplier(1);
        setClickDamageSkillMultiplier(1);
        setClickDamageRadiusSkillBonus(0);
        setGoldPerHitSpellFactor(0);
        setPermanentDps(1);
        // Takes the saved multiplier, or 1 without a save, replacing the value set just above.
        setPermanentDps(world == null ? 1 : world.permanentDPSSpellMultiplier);

        // Runs last because the pools and label styles read fonts and atlases through gameScreen.
        initPools();
    }

    public static double getClickMultiplier() {
        return clickMultiplier;
    }

    public static double getClickDamageSkillMultiplier() {
        return clickDamageSkillMultiplier;
    }

    public static double getClickDamageEquipmentMultiplier() {
        return clickDamageEquipmentMultiplier;
    }

    public static double getSpellCritChance() {
        return spellCritChance;
    }

    /**
     * Same sum as recalcDps but reports with the false flag. For example, with hero_101 at 50 and
     * two others at 10 and 20 the total is 30.
     */
    public static void recalcDpsAndNotify() {
        totalDps = 0;
        for (HeroActor actor : heroes.values()) {
            if (actor.getHeroId().equals("hero_101") == false) {
                totalDps += actor.getDisplayedValue();
            }
        }
        if (dpsListener != null) {
            dpsListener.onProgress(totalDps, false);
        }
    }

    public static double getClickDamageRadiusSkillBonus() {
        return clickDamageRadiusSkillBonus;
    }

    public static double getGoldPerHitSpellFactor() {
        return goldPerHitSpellFactor;
    }

    public static double getGoldSkillMultiplier() {
        return goldSkillMultiplier;
    }

    public static HeroActor getHero() {
        return hero;
    }

    public static double getGoldEquipmentMultiplier() {
        return goldEquipmentMultiplier;
    }

    public static double getBonusFactor() {
        return bonusFactor;
    }

    /**
     * Flies an equipment icon, named by the upgrade id, from (x, y) to the info panel's skill icon
     * over 1 s, then hands the hero and cell to SkillRecycleRunnable and slides the panel in.
     */
    public static void spawnHeroEffect(float x, float y, final HeroActor hero, final UpgradeCell upgradeCell) {
        PooledClickEffect effect = heroEffectPool.obtain();
        effect.setDrawable(gameScreen.getSkin().getDrawable(upgradeCell.getUpgrade().getId()));
        effect.setVisible(true);
        effect.setPosition(x, y);
        gameScreen.getRoot().getParent().addActor(effect);
        UpgradeInfoPanel bonuses = gameScreen.getUpgradeInfoPanel();
        Image skillIcon = bonuses.getSkillIcon();
        // The cell's position vector serves as scratch for the stage conversion, so its contents
        // are overwritten.
        Vector2 vector2 = upgradeCell.getPosition();
        vector2.x = skillIcon.getX();
        vector2.y = skillIcon.getY();
        bonuses.localToStageCoordinates(vector2);
        // Drawn just below the side panel.
        effect.setZIndex(GameScreen.getSidePanel().getZIndex() - 1);
        effect.addAction(sequence(
                parallel(
                        scaleTo(0.95F, 0.95F, 0.5F),
                        moveTo(vector2.x, vector2.y, 1.0F)
                ),
                run(new SkillRecycleRunnable(effect, hero, upgradeCell))
        ));
        gameScreen.getUpgradeInfoPanel().slideIn();
    }

    public static boolean isStopped() {
        return stopped;
    }

    /**
     * Needs a non-null target. The effect pops at the target, rising 30 px and then falling 60 px,
     * so it settles 30 px below its start, and SkillRevealRunnable takes over.
     */
    public static void spawnSkillEffect(final HeroActor hero) {
        PooledClickEffect effect = heroSpellPool.obtain();
        // cycles one effect through the other pool, hidden
        PooledClickEffect clickEffect = heroEffectPool.obtain();
        clickEffect.setVisible(false);
        heroEffectPool.free(clickEffect);
        // The effect shows the drawable of a random equipment cell from this hero; the cell
        // travels with the effect.
        final UpgradeCell upgradeCell = hero.pickRandomEquipment();
        effect.setDrawable(gameScreen.getSkin().getDrawable(upgradeCell.getUpgrade().getId()));
        effect.setVisible(true);
        effect.setTarget(hero);
        effect.setCell(upgradeCell);
        effect.setPosition(
                target.getX() + target.getWidth() / 3,
                target.getY() + target.getHeight() / 2);
        gameScreen.getRoot().getParent().addActor(effect);
        effect.setZIndex(targetZIndex);
        effect.addAction(sequence(
                moveBy(0, 30, 0.15F),
                moveBy(0, -60, 0.25F),
                run(new SkillRevealRunnable(effect))));
    }

    public static void setAutoPlay(boolean autoPlay) {
        BattleManager.autoPlay = autoPlay;
    }

    /**
     * Sums the displayed value of every hero except hero_101 into totalDps and reports it with the
     * true flag.
     */
    public static void recalcDps() {
        double dps= 0;
        for (HeroActor actor : heroes.values()) {
            if (actor.getHeroId().equals("hero_101") == false) {
                dps += actor.getDisplayedValue();
            }
        }
        totalDps = dps;
        if (dpsListener != null) {
            dpsListener.onProgress(dps, true);
        }
    }

    /**
     * Each pool gets this instance. All three label styles share font_dps.ttf, which must already
     * be loaded in the context's assets; the damage style sets no color, gold uses GOLD and crit
     * uses RED.
     */
    private void initPools() {
        coinPool = new CoinPool(this);
        goldCoinPool = new GoldCoinPool(this);
        goldLabelStyle = new LabelStyle();
        goldLabelStyle.font = gameScreen.getAssets().get("font_dps.ttf", BitmapFont.class);
        goldLabelStyle.fontColor = Color.GOLD;
        goldTextPool = new GoldLabelPool(this);
        damageLabelStyle = new LabelStyle();
        damageLabelStyle.font = gameScreen.getAssets().get("font_dps.ttf", BitmapFont.class);
        damageTextPool = new DamageLabelPool(this);
        critLabelStyle = new LabelStyle();
        critLabelStyle.font = gameScreen.getAssets().get("font_dps.ttf", BitmapFont.class);
        critLabelStyle.fontColor = Color.RED;
        bossTextPool = new BossLabelPool(this);
        clickEffectPool = new ClickEffectPool(this);

        tapEffectPool = new TapEffectPool(this);
        heroSpellPool = new SkillPool(this);
        heroEffectPool = new HeroEffectPool(this);
    }

    /**
     * Needs a non-null target. The value is goldValue × goldSpellMultiplier × goldSkillMultiplier ×
     * goldEquipmentMultiplier. For example, 10 × 2 × 1 × 1.5 = 30.
     */
    public static void spawnCoin() {
        // Placed a quarter of the way across the target and at half its height, then it hops 50 px
        // up and 100 px down, ending 50 px below, before ActorRevealRunnable runs.
        CoinActor coinActor = coinPool.obtain();
        coinActor.setVisible(true);
        coinActor.setPosition(target.getX() + target.getWidth() / 4.0F,
                target.getY() + target.getHeight() / 2);
        coinActor.setValue(target.getGoldValue() * goldSpellMultiplier * goldSkillMultiplier * goldEquipmentMultiplier);
        gameScreen.getRoot().getParent().addActor(coinActor);
        // Drawn at the target's layer.
        coinActor.setZIndex(targetZIndex);
        coinActor.addAction(sequence(
                moveBy(0, 50, 0.15F),
                moveBy(0, -100, 0.25F),
                run(new ActorRevealRunnable(coinActor))));
    }

    // monsters that reach the hero start fighting it
    private void activateMonsters() {
        // Spawned types are checked in order. A monster starts fighting once its left edge passes
        // the hero's right edge: with the hero at x 100 and width 80, a monster at 179 joins and
        // one at 180 does not.
        if (hero != null) {
            for (int i = 0; i < MonsterSpawner.spawnedTypes.size(); i++) {
                String type = MonsterSpawner.spawnedTypes.get(i);

                if (monsters.containsKey(type)) {
                    Monster monster = monsters.get(type);

                    // The contains check stops one monster from being counted twice in effDps.
                    if (activeMonsters.contains(monster) == false &&
                        monster.getX() < hero.getX() + hero.getWidth()) {

                        activeMonsters.add(monster);
                        effDps += monster.getDps();

                        // Freezing also stops selectTargets from switching away while this monster
                        // is the target.
                        monster.setFrozen(true);
                        monster.getSprite().setState(1);
                        hero.getSprite().setState(1);
                    }
                }
            }
        }
    }

    /**
     * A nonzero effDps needs a hero; clearTargets zeroes effDps and nulls hero together.
     */
    private void applyActiveDps(float delta) {
        if (effDps != 0) {
            hero.takeDamage(effDps * delta);
        }
    }

    /**
     * Wipes the static fields a previous instance left behind. Several multipliers go to 0 here,
     * and the constructor then sets them again.
     */
    private void resetState() {
        target = null;
        previousTarget = null;
        hero = null;
        gameScreen = null;
        monsters = null;
        heroes = null;
        activeMonsters = null;
        dpsListener = null;
        hud = null;
        totalDps = 0;
        effDps = 0;
        stopped = false;
        gold = 0;
        goldFromBeginning = 0;
        totalClicks = 0;
        totalKilledMonsters = 0;
        totalKilledBosses = 0;
        coinPool = null;
        goldCoinPool = null;
        clickEffectPool = null;
        goldTextPool = null;
        bossTextPool = null;
        damageTextPool = null;
        targetZIndex = 0;
        paused = false;
        bonusFactor = 0;
        totalDpsSkillMultiplier = 0;
        totalDpsEquipmentMultiplier = 0;
        goldSpellMultiplier = 1;
        goldSkillMultiplier = 1;
        goldEquipmentMultiplier = 1;
        clickMultiplier = 1;
        clickDamageEquipmentMultiplier = 1;
        clickDamageSkillMultiplier = 1;
        clickDamageRadiusSkillBonus = 0;

        critChance = 1;
        bonusCritChance = 0;
        spellCritChance = 0;
        critMultiplier = 2;
        critPower = 1;
        permanentDps = 0;
        goldPerHitSpellFactor = 0;
        autoPlay = false;
        firstKillDone = false;
    }

    /**
     * Returns the live list, so callers that change it change the fight state.
     */
    public static LinkedList<Monster> getActiveMonsters() {
        return activeMonsters;
    }

    /**
     * The label starts near the monster's center and swings 20 px right and 50 px down.
     * DamageLabelRelease returns it to the pool.
     */
    public static void showDamageText(Monster monster, double damage) {
        // Drawn just below the achievement popup.
        ScaledLabel label = damageTextPool.obtain();
        gameScreen.getRoot().getParent().addActor(label);
        // Damage under 100 is truncated, so 57.9 shows as 57.
        label.setText(String.valueOf(damage < 100 ? (int) damage : NumberFormatter.format(damage)));
        label.setPosition(monster.getX() + monster.getWidth() / 2 - label.getWidth() / 4, monster.getY() + monster.getHeight() / 1.8F);
        label.setZIndex(gameScreen.getAchievementPopup().getZIndex() - 1);
        label.addAction(
                parallel(
                        sequence(
                                Actions.moveBy(20.0F,-50.0F, 0.6F, Interpolation.swingIn),
                                delay(0.1F),
                                Actions.run(new DamageLabelRelease(label))
                        )
                )
        );
    }

    /**
     * hero_101 hits the target for its displayed value, and each hit counts as a click.
     */
    public static void autoAttack() {
        if (!stopped) {
            HeroActor hero = heroes.get("hero_101");
            if (hero != null && target != null) {
                double damage = hero.getDisplayedValue();
                double actualCrit = Math.random();

                addClick();
                // The chances are percentages: 1 + 4 + 0 gives 0.05, compared with Math.random()
                // in [0, 1). On a crit, damage 10 with critMultiplier 2 and critPower 1 becomes
                // 20.
                if (actualCrit < (critChance + bonusCritChance + spellCritChance) / 100) {
                    damage = damage * critMultiplier * critPower;

                    target.takeDamage(damage, true, true);
                } else {
                    target.takeDamage(damage, true, false);
                }
            }
        }
    }

    public static double getTotalKilledMonsters() {
        return totalKilledMonsters;
    }

    /**
     * Adds the coin's value to both the current and the lifetime gold, then checks the matching
     * achievements.
     */
    public static void onCoinCollected(final CoinActor coin) {
        gold += coin.getValue();
        goldFromBeginning += coin.getValue();
        AchievementManager.checkAchievement4(gold);
        AchievementManager.checkAchievement3(goldFromBeginning);
        // tutorial hints once the first heroes become affordable
        if (getGold() >= gameScreen.getHeroSlots().get("hero_101").getHero().getCost()
                && !gameScreen.getTutorialManager().getCompletedSteps().get("step_6")) {
            gameScreen.getTutorialManager().showStepAt(725.0F, (ClickTextState.virtualHeight - 150.0F) / 2.0F, "step_6");
        }
        // Once step_7 is done and gold covers hero_102's cost: with the panel open, step_8 is
        // completed and step_9 points at hero_102's slot; otherwise step_8 shows at the fixed
        // spot.
        if (getGold() >= gameScreen.getHeroSlots().get("hero_102").getHero().getCost()
                && gameScreen.getTutorialManager().getCompletedSteps().get("step_7")
                && !gameScreen.getTutorialManager().getCompletedSteps().get("step_8")) {
            if (gameScreen.getGameScreen().isPanelOpen()) {
                gameScreen.getTutorialManager().completeStep("step_8");
                HeroSlot slot = gameScreen.getHeroSlots().get("hero_102");
                // The coin's velocity vector serves as scratch for the slot's stage coordinates.
                Vector2 vector2 = coin.getVelocity();
                vector2.x = slot.getX();
                vector2.y = slot.getY();
                slot.getParent().localToStageCoordinates(vector2);
                gameScreen.getTutorialManager().showStepAt(vector2.x - 12.0F + 255.0F, vector2.y - 85.0F, "step_9");
            } else {
                gameScreen.getTutorialManager().showStepAt(725.0F, (ClickTextState.virtualHeight - 150.0F) / 2.0F, "step_8");
            }
        }
        // hud must already be set through setHud before any coin is collected.
        hud.onRefresh();
        GameSession.refreshCoins();
    }

    public static double getTotalKilledBosses() {
        return totalKilledBosses;
    }

    /**
     * Counts a boss kill and checks the boss achievement.
     */
    public static void addKilledBoss() {
        totalKilledBosses += 1;
        AchievementManager.checkAchievement6(totalKilledBosses);
    }

    public static void setTotalKilledBosses(double totalKilledBosses) {
        BattleManager.totalKilledBosses = totalKilledBosses;
    }

    /**
     * goldFactor scales the monster's gold value, and the result is rounded half-up to a
     * whole amount. For example, 12.5 becomes 13 and 2.4 becomes 2.
     */
    public static void creditGold(final Monster from, double goldFactor) {
        // BigDecimal.valueOf uses the double's decimal form, so 2.5 rounds to 3, not to the even
        // 2.
        double effectiveGold = BigDecimal.valueOf(from.getGoldValue() * goldFactor).setScale(0, RoundingMode.HALF_UP).doubleValue();
        BattleManager.gold += effectiveGold;
        goldFromBeginning += effectiveGold;
        AchievementManager.checkAchievement4(BattleManager.gold);
        AchievementManager.checkAchievement3(goldFromBeginning);
        hud.onRefresh();
        GameSession.refreshCoins();

        // The rounded amount is what the floating label shows.
        showGoldText(from, effectiveGold);
    }

    public static double getGold() {
        return gold;
    }

    public static double getTotalDpsEquipmentMultiplier() {
        return totalDpsEquipmentMultiplier;
    }

    public static double getTotalDpsSkillMultiplier() {
        return totalDpsSkillMultiplier;
    }

    public static double getTotalClicks() {
        return totalClicks;
    }

    /**
     * Drawn higher on the monster than damage text: at height 90 it starts 69 px up rather than
     * 50. It rises 25 px, holds 0.2 s, and GoldLabelRelease frees it.
     */
    public static void showGoldText(Monster monster, double amount) {
        ScaledLabel label = goldTextPool.obtain();
        gameScreen.getRoot().getParent().addActor(label);
        label.setText("+" + (amount < 100 ? (int) amount : NumberFormatter.format(amount)));
        label.setPosition(monster.getX() + monster.getWidth() / 2 - label.getWidth() / 4, monster.getY() + monster.getHeight() / 1.3F);
        label.setZIndex(GameScreen.getSidePanel().getZIndex() - 1);
        label.addAction(
                parallel(
                        sequence(
                                moveBy(0.0F, 25.0F, 0.4F),
                                delay(0.2F),
                                run(new GoldLabelRelease(label))
                        )
                )
        );
    }

    /**
     * Same path as showDamageText, but it takes labels from bossTextPool and frees them through
     * BossLabelRelease.
     */
    public static void showBossDamageText(Monster monster, double damage) {
        ScaledLabel label = bossTextPool.obtain();
        gameScreen.getRoot().getParent().addActor(label);
        label.setText(String.valueOf(damage < 100 ? (int) damage : NumberFormatter.format(damage)));
        label.setPosition(monster.getX() + monster.getWidth() / 2 - label.getWidth() / 4, monster.getY() + monster.getHeight() / 1.8F);
        label.setZIndex(gameScreen.getAchievementPopup().getZIndex() - 1);
        label.addAction(
                parallel(
                        sequence(
                                moveBy(20.0F,-50.0F, 0.6F, Interpolation.swingIn),
                                delay(0.1F),
                                run(new BossLabelRelease(label))
                        )
                )
        );
    }

    public static Monster getTarget() {
        return target;
    }

    /**
     * Stopping drops the target and releases every fighting monster. selectTargets, tickDps and
     * autoAttack do nothing while stopped, and after unstopping the next selectTargets picks a
     * fresh target.
     */
    public static void setStopped(boolean stopped) {
        BattleManager.stopped = stopped;
        if (stopped) {
            target = null;
            clearTargets();
        }
    }

    /**
     * The HUD refreshes at once, so the listener must be non-null.
     */
    public void setHud(RefreshListener hud) {
        BattleManager.hud = hud;
        hud.onRefresh();
    }

    public static void setTotalDpsEquipmentMultiplier(double totalDpsEquipmentMultiplier) {
        BattleManager.totalDpsEquipmentMultiplier = totalDpsEquipmentMultiplier;
    }

    public void setDpsListener(ProgressListener dpsListener) {
        BattleManager.dpsListener = dpsListener;
    }

    /**
     * The target is chosen before the DPS tick, so a new target takes damage in the same frame;
     * activation comes before applyActiveDps, so a newly fighting monster hurts the hero at once.
     */
    public void update(float delta) {
        selectTargets();
        tickDps(delta);
        activateMonsters();
        applyActiveDps(delta);
    }

    public static double getPermanentDps() {
        return permanentDps;
    }

    public static void setGoldFromBeginning(double goldFromBeginning) {
        BattleManager.goldFromBeginning = goldFromBeginning;
    }

    public static double getGoldFromBeginning() {
        return goldFromBeginning;
    }

    /**
     * Flies the collected item's drawable from (x, y) to the items panel icon, drawn above that
     * panel, and StepTutorialRunnable gets the converted stage position.
     */
    public static void spawnTapEffect(float x, float y) {
        CoinCollectorActor clickEffect = tapEffectPool.obtain();
        clickEffect.setDrawable(gameScreen.getCollectedItemsPanel().getItemDrawable());
        clickEffect.setVisible(true);
        clickEffect.setPosition(x, y);
        gameScreen.getRoot().getParent().addActor(clickEffect);
        CollectedItemsPanel shopButtons = gameScreen.getCollectedItemsPanel();
        Image itemIcon = shopButtons.getItemIcon();
        // The effect's velocity vector serves as scratch for the stage conversion.
        Vector2 vector2 = clickEffect.getVelocity();
        vector2.x = itemIcon.getX();
        vector2.y = itemIcon.getY();
        shopButtons.localToStageCoordinates(vector2);
        clickEffect.setZIndex(shopButtons.getZIndex() + 1);
        clickEffect.addAction(sequence(
                parallel(
                        scaleTo(0.95F, 0.95F, 0.5F),
                        moveTo(vector2.x, vector2.y, 0.4F)
                ),
                run(new StepTutorialRunnable(vector2, clickEffect, shopButtons))
        ));
    }

    // the leftmost spawned monster becomes the target unless the current one is locked in a fight
    void selectTargets() {
        if (!stopped) {
            for (int i = 0; i < MonsterSpawner.spawnedTypes.size(); i++) {
                String type = MonsterSpawner.spawnedTypes.get(i);

                if (monsters.containsKey(type)) {
                    Monster monster = monsters.get(type);

                    // The first spawned monster found becomes both target and previousTarget, and
                    // sets the layer for effects.
                    if (target == null) {
                        target = monster;
                        previousTarget = monster;
                        targetZIndex = monster.getZIndex();
                    } else {
                        // A frozen target is fighting the hero, so it is kept until it is
                        // released.
                        if (!target.isFrozen()) {
                            // A monster further left wins: with the target at x 300, one at 250
                            // takes over and the old target's health bar is hidden.
                            if (monster.getX() < target.getX()) {
                                target.hideHealthBar();
                                target = monster;

                                if (monster.getZIndex() < targetZIndex) {
                                    targetZIndex = monster.getZIndex();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static RefreshListener getHud() {
        return hud;
    }

    public static void setBonusFactor(double bonusFactor) {
        BattleManager.bonusFactor = bonusFactor;
    }

    public static double getCritMultiplier() {
        return critMultiplier;
    }

    /**
     * Needs a non-null target. The effect starts at the target's center, rises 40 px and falls 80
     * px, and ItemRevealRunnable runs at the end.
     */
    public static void spawnClickEffect() {
        CoinCollectorActor clickEffect = clickEffectPool.obtain();
        clickEffect.setDrawable(gameScreen.getCollectedItemsPanel().getItemDrawable());
        clickEffect.setVisible(true);
        float x = target.getX(), y = target.getY();
        clickEffect.setPosition(
                target.getWidth() / 2F + x,
                target.getHeight() / 2F + y);
        gameScreen.getRoot().getParent().addActor(clickEffect);
        clickEffect.setZIndex(targetZIndex);

        // Until step_2 is completed, its hint shows 20 px below the target's corner on each click
        // effect.
        if (!gameScreen.getTutorialManager().getCompletedSteps().get("step_2")) {
            gameScreen.getTutorialManager().showStepAt(x, y - 20, "step_2");
        }

        clickEffect.addAction(sequence(
                moveBy(0, 40, 0.1F),
                moveBy(0, -80, 0.2F),
                run(new ItemRevealRunnable(clickEffect))));
    }

    public static double getCritPower() {
        return critPower;
    }

    public static double getCritChance() {
        return critChance;
    }

    public static double getBonusCritChance() {
        return bonusCritChance;
    }

    /**
     * An empty map leaves no hero, so nothing attacks and no monster joins a fight.
     */
    public static void selectHero() {
        if (heroes.size() == 0) {
            hero = null;
        } else {
            Iterator<HeroActor> iterator = HeroLayout.sortByX(heroes).values().iterator();
            if (iterator.hasNext()) {
                hero = iterator.next();
            }
        }
    }

    public static void setGoldEquipmentMultiplier(double goldEquipmentMultiplier) {
        BattleManager.goldEquipmentMultiplier = goldEquipmentMultiplier;
    }

    public static void setCritChance(double critChance) {
        BattleManager.critChance = critChance;
    }

    public static void setCritMultiplier(double critMultiplier) {
        BattleManager.critMultiplier = critMultiplier;
    }

    public static void setBonusCritChance(double bonusCritChance) {
        BattleManager.bonusCritChance = bonusCritChance;
    }

    public static void setTotalDpsSkillMultiplier(double totalDpsSkillMultiplier) {
        BattleManager.totalDpsSkillMultiplier = totalDpsSkillMultiplier;
    }

    /**
     * Needs a "monster_boss" entry in monsters; a missing key makes the call fail.
     */
    public static void respawnBoss() {
        monsters.get("monster_boss").respawn();
    }

    /**
     * Sends the parked boss in once enough kills were counted on a boss level. paused stays set
     * until Gameplay.reset, so Gameplay.tickMeter calls this only once per level.
     */
    public static void attackBoss() {
        paused = true;
        monsters.get("monster_boss").showBoss();
    }

    /**
     * Unfreezing lets monsters move again and lets selectTargets switch away from them. hero is
     * nulled as well, so callers must run selectHero before fights can start again.
     */
    public static void clearTargets() {
        for (Monster monster : activeMonsters) {
            monster.setFrozen(false);
            monster.getSprite().setState(0);
        }

        activeMonsters.clear();
        effDps = 0;
        hero = null;
    }

    public static void setSpellCritChance(double spellCritChance) {
        BattleManager.spellCritChance = spellCritChance;
    }

    public static void setGoldSpellMultiplier(double goldSpellMultiplier) {
        BattleManager.goldSpellMultiplier = goldSpellMultiplier;
    }

    public static void setClickDamageEquipmentMultiplier(double clickDamageEquipmentMultiplier) {
        BattleManager.clickDamageEquipmentMultiplier = clickDamageEquipmentMultiplier;
    }

    public static void setGoldSkillMultiplier(double goldSkillMultiplier) {
        BattleManager.goldSkillMultiplier = goldSkillMultiplier;
    }

    public static void setTotalKilledMonsters(double totalKilledMonsters) {
        BattleManager.totalKilledMonsters = totalKilledMonsters;
    }

    public static void setClickMultiplier(double clickMultiplier) {
        BattleManager.clickMultiplier = clickMultiplier;
    }

    /**
     * Each click raises the total by one and checks the click achievement.
     */
    public static void addClick() {
        totalClicks = totalClicks + 1;
        AchievementManager.checkAchievement2(totalClicks);
    }

    public static void setGoldPerHitSpellFactor(double goldPerHitSpellFactor) {
        BattleManager.goldPerHitSpellFactor = goldPerHitSpellFactor;
    }

    public static void setClickDamageSkillMultiplier(double clickDamageSkillMultiplier) {
        BattleManager.clickDamageSkillMultiplier = clickDamageSkillMultiplier;
    }

    public static void setPermanentDps(double permanentDps) {
        BattleManager.permanentDps = permanentDps;
    }

    public static boolean isAutoPlay() {
        return autoPlay;
    }

}
