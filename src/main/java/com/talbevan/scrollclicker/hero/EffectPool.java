/*
 * Recycles animated effects for one hero: each new effect uses the hero's animation frames, starts
 * in state 2 and reports to the hero, whose onEvent frees it back into this pool.
 */
package com.talbevan.scrollclicker.hero;

import com.badlogic.gdx.utils.Pool;
import com.talbevan.scrollclicker.animation.AnimatedActor;

class EffectPool extends Pool<AnimatedActor> {
    final HeroActor hero;

    EffectPool(HeroActor hero) {
        this.hero = hero;
    }

    protected AnimatedActor createEffect() {
        AnimatedActor effect = new AnimatedActor(this.hero.frames);
        effect.setState(2);
        effect.setCallback(this.hero);
        return effect;
    }

    @Override
    protected AnimatedActor newObject() {
        return createEffect();
    }
}
