/*
 * Moves a lifted hero with the pointer while its shop slot is dragged, and carries the slot's hit
 * circle along so the slot can pick the cell under it.
 */
package com.talbevan.scrollclicker.hero;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

class HeroDragListener extends DragListener {

    final HeroSlot slot;

    final Vector2 position;

    final HeroActor hero;

    HeroDragListener(HeroSlot slot, Vector2 position, HeroActor hero) {
        this.slot = slot;
        this.position = position;
        this.hero = hero;
    }

    @Override
    public void drag (InputEvent event, float x, float y, int pointer) {
        position.x = x;
        position.y = y;
        slot.localToStageCoordinates(position);
        hero.setPosition((int)(position.x - hero.getWidth()/2), (int)(position.y - hero.getHeight()/2));
        // The hit circle sits a quarter of the hero's width in from its left edge and a tenth of
        // its height below its bottom.
        slot.hitArea.setPosition(hero.getX() + hero.getWidth()/4, hero.getY() - hero.getHeight()/10);
        slot.updateTarget();
    }

}
