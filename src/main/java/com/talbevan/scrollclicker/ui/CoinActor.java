/*
 * Animates a pooled coin image. While flying it moves left each frame from its own position
 * vector. It ends either by being collected, which shows a gold popup and plays a sound, or by
 * passing the left edge of the screen; both paths hide it and hand it back to the pool. Drift
 * pauses while the tutorial shows a step, and a coin that is not flying just runs its ordinary
 * actions.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.talbevan.scrollclicker.balance.Position2;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.monster.Monster;

public class CoinActor extends Image {
    /**
     * Shared by every coin: 35 units per second leftward, so a frame with delta 0.02 moves a coin
     * 0.7 units.
     */
    private static Vector2 drift = new Position2(-35, 0);

    private double value;
    private Monster target;

    private boolean flying;

    private Vector2 velocity, position;
    private Vector2 velocityStep = new Vector2();

    protected Pool pool;

    public CoinActor(Pool pool, TextureRegion region) {
        super(region);
        this.pool = pool;
        position = new Position2(0, 0);
        velocity = new Position2();
        setTouchable(Touchable.disabled);
        setOrigin(Align.center);
    }

    public Vector2 getVelocity() {
        return velocity;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setTarget(Monster target) {
        this.target = target;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    @Override
    public void act(float delta) {
        if (flying) {
            // Coins drift left only while no tutorial step is shown
            if (TutorialManager.isTutorialIdle()) {
                // velocityStep is reused as scratch, so the per-frame step allocates nothing.
                velocityStep.set(drift);
                velocityStep.scl(delta);
                position.add(velocityStep);
            }

            HeroActor actor = BattleManager.getHero();
            if (actor != null && position.x < actor.getX() + actor.getWidth()) {
                collect();
            } else {
                // With a target set, a paused session or a stopped battle collects the coin at
                // once instead of leaving it in flight.
                if (target != null && (GameSession.isPaused() || BattleManager.isStopped())) {
                    collect();
                } else {
                    setPosition(position.x, position.y);
                }
            }

            if (getX() + getWidth() < 0) {
                setVisible(false);
                pool.free(this);
                setFlying(false);
            }
        } else {
            super.act(delta);
        }
    }

    /**
     * Call before setFlying(true). Otherwise position keeps its old value, such as (0, 0) from the
     * constructor, which lies left of the hero's right edge and collects the coin on its first
     * frame.
     */
    public void syncPosition() {
        position.x = getX();
        position.y = getY();
    }

    public void collect() {
        BattleManager.spawnGoldPopup(getX(), getY(), getValue());
        SoundEffect.COIN.play();
        setVisible(false);
        pool.free(this);
        setFlying(false);
    }

    public double getValue() {
        return value;
    }
}
