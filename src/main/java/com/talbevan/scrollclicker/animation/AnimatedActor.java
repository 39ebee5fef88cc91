/*
 * Draws one frame of a libGDX Animation per frame for a scene2d actor, choosing among several
 * animations by index and scaling frames to the actor's size. act advances one shared clock and,
 * for a one-shot animation, fires the handler once. draw picks the frame at that clock and
 * restores any whitespace the atlas packer stripped. setState, setFrame and restart all reset the
 * clock, and the reported flag limits the handler to one report per play.
 */
package com.talbevan.scrollclicker.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talbevan.scrollclicker.ui.EventHandler;

import java.util.ArrayList;

/**
 * Plays one of the animations it is built with; the state is the index in the list. Heroes and
 * monsters use 0 walk/idle and 1 attack, both looping, and 2 dead, played once (PlayMode.NORMAL).
 * The actor takes the size of the first frame of animation 0.
 * When a one-shot animation ends, an actor with an EventHandler hides itself, leaves its parent and
 * reports once: onEvent(this), so the owner frees it to its pool, then onFinished, so the owner
 * re-sorts its draw order. Without a handler the actor keeps showing the last frame.
 */
public class AnimatedActor extends Actor {
    private final ArrayList<Animation> animations;
    private int state;
    /**
     * Seconds since the current animation started. restart resets it to 0, and act adds each
     * frame's delta.
     */
    private float stateTime;
    /**
     * Set once the end of a one-shot play has been reported. Only restart clears it.
     */
    private boolean reported;
    private EventHandler callback;
    /**
     * Size of the first frame; frames are drawn at their own size scaled by the actor's size
     * over this one.
     */
    private final float baseWidth;
    private final float baseHeight;

    public AnimatedActor(ArrayList<Animation> animations) {
        this.animations = animations;
        // The list must hold at least one animation with a frame, or this lookup fails.
        TextureRegion first = (TextureRegion) animations.get(0).getKeyFrame(0f);
        baseWidth = frameWidth(first);
        baseHeight = frameHeight(first);
        setSize(baseWidth, baseHeight);
    }

    public int getState() {
        return state;
    }

    /**
     * Switches to animation state from its first frame. Setting the current state again changes
     * nothing, so a running loop is not restarted.
     */
    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            restart();
        }
    }

    /**
     * Plays the current animation again from its first frame; a one-shot reports again when it
     * ends.
     */
    public void restart() {
        stateTime = 0;
        reported = false;
    }

    /**
     * Shows animation index from its first frame, even if it is the current one. Used with 0 to
     * put a sprite back on its walk/idle loop.
     */
    public void setFrame(int index) {
        state = index;
        restart();
    }

    public void setCallback(EventHandler callback) {
        this.callback = callback;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        stateTime += delta;

        Animation animation = animations.get(state);
        // isAnimationFinished compares only elapsed time with the frame count. The NORMAL check
        // keeps looping animations from ever reporting.
        if (!reported && callback != null && animation.getPlayMode() == Animation.PlayMode.NORMAL
                && animation.isAnimationFinished(stateTime)) {
            reported = true;
            setVisible(false);
            remove();
            callback.onEvent(this);
            callback.onFinished();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion region = (TextureRegion) animations.get(state).getKeyFrame(stateTime);
        // A null frame skips drawing for this frame only.
        if (region == null) {
            return;
        }
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // For example, an actor 200 wide over a base of 100 gives scaleX 2, so a 60-pixel region
        // draws 120 wide.
        float scaleX = getWidth() / baseWidth;
        float scaleY = getHeight() / baseHeight;
        float x = 0;
        float y = 0;
        float width = region.getRegionWidth() * scaleX;
        float height = region.getRegionHeight() * scaleY;
        if (region instanceof TextureAtlas.AtlasRegion) {
            // A packed region may have had blank edges stripped: put it back where it was in the
            // original frame.
            TextureAtlas.AtlasRegion atlasRegion = (TextureAtlas.AtlasRegion) region;
            // For example, at scale 2 a region packed 80 wide with offsetX 10 draws 160 wide,
            // starting 20 to the right.
            x = atlasRegion.offsetX * scaleX;
            y = atlasRegion.offsetY * scaleY;
            width = atlasRegion.packedWidth * scaleX;
            height = atlasRegion.packedHeight * scaleY;
        }
        // Subtracting the offset from the origin keeps the rotation and scale pivot at the actor's
        // origin, not at the packed region's corner.
        batch.draw(region, getX() + x, getY() + y, getOriginX() - x, getOriginY() - y, width, height,
                getScaleX(), getScaleY(), getRotation());
    }

    private static float frameWidth(TextureRegion region) {
        if (region instanceof TextureAtlas.AtlasRegion) {
            // originalWidth is the size before whitespace was stripped, so every frame of an
            // animation shares one base even when packed sizes differ.
            return ((TextureAtlas.AtlasRegion) region).originalWidth;
        }
        return region.getRegionWidth();
    }

    private static float frameHeight(TextureRegion region) {
        if (region instanceof TextureAtlas.AtlasRegion) {
            return ((TextureAtlas.AtlasRegion) region).originalHeight;
        }
        return region.getRegionHeight();
    }
}
