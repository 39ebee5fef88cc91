/*
 * Pools death-effect actors that share the owning monster's animation list. Each new one starts in
 * animation state 2 and has that monster set as its callback.
 */
package com.talbevan.scrollclicker.monster;

import com.badlogic.gdx.utils.Pool;
import com.talbevan.scrollclicker.animation.AnimatedActor;

class EffectPool extends Pool<AnimatedActor> {
    final Monster monster;

    EffectPool(Monster parent) {
        monster = parent;
    }

    protected AnimatedActor createEffect() {
        AnimatedActor effect = new AnimatedActor(monster.animations);
        effect.setState(2);
        effect.setCallback(monster);
        return effect;
    }

    @Override
    protected AnimatedActor newObject() {
        return createEffect();
    }
}
