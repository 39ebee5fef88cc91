/*
 * Represents one enemy as a scene2d group holding an animated sprite and a health bar with a value
 * label. Each frame, act moves the monster by a velocity chosen from its position. Right of the
 * screen it uses a static offscreen velocity shared by all monsters; once it is on screen it uses
 * its own walk velocity. takeDamage lowers health and refreshes the bar. At zero health it grants
 * rewards, plays a pooled death effect and respawns: health resets and the monster moves to a new
 * spawn lane to the right. The boss type ignores lanes and returns to a fixed spot. The boss also
 * switches the shared offscreen velocity and auto play on and off.
 */
package com.talbevan.scrollclicker.monster;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.talbevan.scrollclicker.animation.AnimatedActor;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.balance.Position2;
import com.talbevan.scrollclicker.ui2.ScaledLabel;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.ui.EventHandler;
import com.talbevan.scrollclicker.ui.SoundEffect;
import com.talbevan.scrollclicker.ui.TutorialManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

public class Monster extends Group implements EventHandler {
    /**
     * Every non-boss monster shares this vector while it is still entering from the right.
     * clearOffscreenVelocity and restoreOffscreenVelocity change its x for all of them at once.
     */
    private static Vector2 offscreenVelocity = new Position2(-110f, 0f);
    /**
     * Frozen monsters add this zero vector, so their position stays where it is.
     */
    private static Vector2 stillVelocity = new Position2(0f, 0f);

    /**
     * Holds the last non-null parent. Death effects are added to this group rather than to the
     * monster.
     */
    private Group parentGroup;
    private String monsterType;
    private AnimatedActor sprite;
    private GameContext game;
    private double dps;
    private double maxHealth;
    private double health;
    private double goldValue;
    private Image healthBarBg;
    private boolean frozen = false;
    private Image healthBarFill;
    /**
     * The monster's working position. act copies it to the actor with setPosition every frame, so
     * changing this vector moves the monster.
     */
    private Vector2 position;
    /**
     * Points at walkVelocity or at the shared offscreenVelocity and is reassigned on each act. It
     * refers to those objects and does not copy them.
     */
    private Vector2 currentVelocity;
    private Vector2 walkVelocity;
    private ScaledLabel hpLabel;
    private Group healthBar;
    private Pool<AnimatedActor> effectPool;
    ArrayList<Animation> animations;
    /**
     * The lowest z index onFinished has seen across all monsters; it starts at 1000.
     */
    private int minZIndex = 1000;
    /**
     * Scratch vector, so act can scale a velocity by delta without changing the shared vectors.
     */
    private Vector2 tmpVelocity = new Vector2();

    public Monster(String type, ArrayList<Animation> animations, GameContext game) {
        setTransform(false);
        monsterType = type;
        sprite = new AnimatedActor(animations);
        this.game = game;
        this.animations = animations;
        BitmapFont font = game.getAssets().get("font_dps.ttf", BitmapFont.class);
        Label.LabelStyle style = new Label.LabelStyle();
        style.fontColor = Color.WHITE;
        style.font = font;
        position = new Position2();
        walkVelocity = new Position2();

        addActor(sprite);
        // The group takes the sprite's size. The health bar width and the lane offsets in
        // moveToSpawnLane depend on this.
        setSize(sprite.getWidth(), sprite.getHeight());
        createHealthBar();
        createEffectPool();
        // Starts hidden. act shows the monster once position.x drops below 800.
        setVisible(false);
    }

    /**
     * Both bounds are inclusive: randomInt(1, 3) computes nextInt(3) + 1, which gives 1, 2 or 3.
     */
    public static int randomInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    public static void clearOffscreenVelocity() {
        offscreenVelocity.x = 0f;
    }

    public static void restoreOffscreenVelocity() {
        offscreenVelocity.x = -110f;
    }

    /**
     * The effect goes into the parent group at the monster's current spot and takes its z index.
     * It therefore stays where the monster died while the monster itself respawns elsewhere.
     */
    private void playDeathEffect() {
        AnimatedActor effect = effectPool.obtain();
        effect.setVisible(true);
        effect.restart();
        effect.setPosition(getX(), getY());
        parentGroup.addActor(effect);
        effect.setZIndex(getZIndex());
    }

    private void updateHealthBar() {
        // The fill width is proportional to the remaining health. For example, a background 51
        // wide at 30 of 120 health gives 12.75, which the cast truncates to 12.
        healthBarFill.setSize((int) (healthBarBg.getWidth() * health / maxHealth), healthBarBg.getHeight());
        hpLabel.setText(NumberFormatter.format(getHealth()));
        // Recentred after every update because the width of the formatted text changes.
        hpLabel.setPosition((getWidth() - hpLabel.getWidth()) / 2, 1);
    }

    /**
     * Puts the boss back at its waiting spot, turns auto play on and restores the shared offscreen
     * velocity to -110, undoing showBoss.
     */
    private void onBossDefeated() {
        resetPosition();
        BattleManager.setAutoPlay(true);
        restoreOffscreenVelocity();
        setVisible(false);
    }

    private void resetPosition() {
        // Height 100 with a virtual height of 480 gives y = 240 - 25 = 215. The walk velocity is
        // zeroed, so the boss stays there until showBoss sets -30.
        int lane = (int) (ClickTextState.virtualHeight / 2f - getHeight() / 4);
        position.x = 800;
        position.y = lane;
        walkVelocity.x = 0;
        walkVelocity.y = 0;
        setPosition(800, lane);
    }

    /**
     * The background and fill are each half the sprite width plus one, 18 high, and centred
     * horizontally. The constructor runs this before initHealth, so the label at first formats a
     * maxHealth of 0.
     */
    private void createHealthBar() {
        healthBar = new Group();
        healthBar.setTransform(false);
        TextureAtlas atlas = game.getMainAtlas();
        NinePatch patch = new NinePatch(atlas.findRegion("health_bar_bg"),
                0, 0, 0, 0);
        NinePatch filledPatch = new NinePatch(atlas.findRegion("health_bar_filled"),
                0, 0, 0, 0);
        healthBarFill = new Image(filledPatch);
        float width = sprite.getWidth();
        healthBar.setSize(width, 18);
        healthBarFill.setSize(width / 2 + 1, 18);
        healthBarFill.setPosition((width - healthBarFill.getWidth()) / 2, 0);
        healthBarBg = new Image(patch);

        healthBarBg.setSize(width / 2 + 1, 18);
        healthBarBg.setPosition((width - healthBarBg.getWidth()) / 2, 0);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = game.getAssets().get("font_dps.ttf", BitmapFont.class);

        hpLabel = new ScaledLabel(NumberFormatter.format(getMaxHealth()), style);
        hpLabel.setFontScale(0.7f);

        // getWidth already equals the sprite width here, because the constructor sets the size
        // before calling this method.
        hpLabel.setPosition((getWidth() - hpLabel.getWidth()) / 2, 1);

        // Hidden until takeDamage reveals it.
        healthBar.setVisible(false);

        healthBar.addActor(healthBarBg);
        healthBar.addActor(healthBarFill);
        healthBar.addActor(hpLabel);

        addActor(healthBar);
    }

    private void resetHealth() {
        health = this.maxHealth;
        healthBarFill.setSize(healthBarBg.getWidth() + 2, healthBarBg.getHeight() + 2);
        hideHealthBar();
    }

    /**
     * Returns a value from min inclusive up to max exclusive.
     */
    public float randomFloat(float min, float max) {
        Random rand = new Random();

        return rand.nextFloat() * (max - min) + min;
    }

    /**
     * Gathers the z indices of all monsters and sorts them ascending. It then hands them out in
     * order of descending y. Example: indices {7, 3, 5} with A at y 300, B at y 100 and C at y 200
     * gives A = 3, C = 5 and B = 7, so lower monsters are drawn over higher ones. Nothing happens
     * while the battle is stopped.
     */
    @Override
    public void onFinished() {
        if (!BattleManager.isStopped()) {
            ArrayList<Integer> tmp = new ArrayList<Integer>();

            Map<String, Monster> sorted = game.getMonsters();

            for (Monster m : sorted.values()) {
                int zIndex = m.getZIndex();
                if (zIndex < minZIndex) {
                    minZIndex = zIndex;
                }
                tmp.add(zIndex);
            }

            Collections.sort(tmp);

            sorted = MonsterLayout.sortByYDescending(game.getMonsters());

            for (Monster m : sorted.values()) {
                // Both loops walk the same monster map, so tmp has exactly one index for each
                // monster.
                int zIndex = tmp.remove(0);
                m.setZIndex(zIndex);
            }
        }
    }

    public void setDps(double dps) {
        this.dps = dps;
    }

    /**
     * Hits are ignored while more than 15% of the width is still right of x = 800. With width 100,
     * damage counts only once x is below 715.
     */
    public void takeDamage(double damage, boolean physical, boolean critical) {
        if (position.x + (getWidth() * 0.85f) > 800) {
            return;
        }

        // Only physical hits show damage text, play a sound and credit the gold-per-hit bonus.
        if (physical) {
            if (critical) {
                BattleManager.showBossDamageText(this, damage);
                SoundEffect.CRITICAL_HIT.play();
            } else {
                BattleManager.showDamageText(this, damage);
                SoundEffect.HIT.play();
            }

            double dpsBonus = BattleManager.getGoldPerHitSpellFactor();
            if (dpsBonus != 0) {
                BattleManager.creditGold(this, dpsBonus);
            }
        }

        // The bar appears on any physical hit, or on a non-physical hit smaller than a tenth of
        // current health.
        if (damage < health/10 || physical) {
            healthBar.setVisible(true);
        }

        health -= damage;
        if (health <= 0) {
            // Clamped to 0 so the bar and label never show negative health.
            health = 0;
            // When play can continue and the meter is not below max: on a combo that is a multiple
            // of 5, a boss kill triggers a miss and a hero effect; any other combo checks whether
            // the meter is full.
            if (Gameplay.canContinue() && !Gameplay.isBelowMax()) {
                if (Gameplay.getCombo()%5 == 0) {
                    if (monsterType.equals("monster_boss")) {
                        Gameplay.handleMiss();
                        Gameplay.spawnEffectForRandomHero();
                    }
                } else {
                    Gameplay.checkMeterFull();
                }
            }

            BattleManager.spawnCoin();
            Gameplay.tickMeter();
            playDeathEffect();
            SoundEffect.MONSTER_DEATH.play();
            BattleManager.onMonsterKilled(this);
            // respawn resets health before updateHealthBar below, so the label and fill show the
            // restored health.
            respawn();
        }

        updateHealthBar();
    }

    /**
     * The boss ignores lane. Others start lane widths right of x = 800: lane 3 with width 100
     * gives x = 1100. y is a random 23–63% of ClickTextState.virtualHeight, and the walk speed is a
     * random 38–55 px/s leftward.
     */
    public void moveToSpawnLane(int lane) {
        if (monsterType.equals("monster_boss")) {
            resetPosition();
        } else {
            float f = randomFloat(23f, 63f) / 100f;
            int y = (int) (f * ClickTextState.virtualHeight);
            // Lane 0 places the monster at exactly x = 800.
            int x = (int) (800 + getWidth()*lane);

            position.x = x;
            position.y = y;

            // Negated so the monster walks leftward.
            walkVelocity.x = -randomFloat(38f, 55f);
            walkVelocity.y = 0;

            setPosition(x, y);
        }
    }

    @Override
    public void onEvent(AnimatedActor sender) {
        // Returns the finished effect actor to this monster's pool for reuse.
        effectPool.free(sender);
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // && binds tighter than ||. The walk velocity applies to the boss, to a monster fully on
        // screen, or to one partly entered while the offscreen velocity is cleared. With width
        // 100: at x 650 the monster walks, and at x 750 it uses -110 unless that has been cleared.
        if (monsterType.equals("monster_boss")
                || position.x < 800 - getWidth() || position.x < 800 && offscreenVelocity.x == 0) {
            currentVelocity = walkVelocity;
        } else {
            currentVelocity = offscreenVelocity;
        }

        if (position.x < 800 && !isVisible()) {
            setVisible(true);
        }

        // While the tutorial is not idle, the position stays fixed but is still synced below.
        if (TutorialManager.isTutorialIdle()) {
            if (frozen) {
                position.add(stillVelocity);
            } else {
                tmpVelocity.set(currentVelocity);
                tmpVelocity.scl(delta);
                position.add(tmpVelocity);
            }
        }

        setPosition(position.x, position.y);

        // A monster that leaves fully past the left edge respawns without a kill, and then the z
        // order is rebuilt.
        if (position.x + getWidth() < 0f) {
            respawn();
            onFinished();
        }

    }

    void createEffectPool() {
        effectPool = new EffectPool(this);
    }

    public void initHealth(double health) {
        this.health = health;
        this.maxHealth = health;
    }

    public void showBoss() {
        // The boss walks at 30 px/s. Clearing the shared offscreen velocity makes partly entered
        // monsters switch to walking, while those still at x 800 or beyond stand still.
        walkVelocity.x = -30f;

        setVisible(true);

        clearOffscreenVelocity();
    }

    public void setGoldValue(double goldValue) {
        this.goldValue = goldValue;
    }

    public void hideHealthBar() {
        healthBar.setVisible(false);
    }

    public void respawn() {
        // Resets the frozen flag, sets sprite state 0, hides the monster and restores full health
        // before choosing a new lane.
        frozen = false;

        sprite.setState(0);
        setVisible(false);

        // Reset monster
        hideHealthBar();
        resetHealth();

        // Weak monsters (max health under half the game's dps) or combos under 5 use near lanes 1
        // to 3. Otherwise the lane is an even number from 2 to 12; with width 100, lane 12 puts x
        // at 2000.
        if (maxHealth < GameSession.getGame().getDps() / 2 || Gameplay.getCombo() < 5) {
            moveToSpawnLane(randomInt(1, 3));
        } else {
            moveToSpawnLane(randomInt(1, 6) * 2);
        }

        if (monsterType.equals("monster_boss")) {
            // For the boss, moveToSpawnLane has already reset the position. This call also
            // re-enables auto play, restores the offscreen velocity and hides the boss.
            onBossDefeated();
        }

    }

    public Vector2 getPosition() {
        // Returns the live vector, not a copy.
        return position;
    }

    public AnimatedActor getSprite() {
        return sprite;
    }

    public String getMonsterType() {
        return monsterType;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public double getDps() {
        return dps;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public double getHealth() {
        return health;
    }

    public double getGoldValue() {
        return goldValue;
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);

        // Removal passes null, so the previous group is kept for later death effects.
        if (parent != null) {
            this.parentGroup = parent;
        }
    }
}
