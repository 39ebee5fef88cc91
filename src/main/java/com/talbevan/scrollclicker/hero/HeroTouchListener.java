/*
 * Starts and ends a drag from a shop slot: touch-down lifts the hero onto the stage above the
 * shop, and touch-up puts the slot icon back and hands the drop to HeroSlot.placeHero. The scroll
 * pane's listeners are removed for the whole gesture and restored on touch-up.
 */
package com.talbevan.scrollclicker.hero;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.ui.ClickCircle;

class HeroTouchListener extends InputListener {

    final HeroSlot slot;

    final Vector2 position;

    final HeroActor hero;

    HeroTouchListener(HeroSlot slot, Vector2 position, HeroActor hero) {
        this.slot = slot;
        this.position = position;
        this.hero = hero;
    }

    @Override
    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
        // keep the scroll pane from scrolling while the hero is dragged
        slot.scrollPane = (ScrollPane) slot.getParent().getParent().getParent();
        slot.savedListeners.clear();
        slot.savedListeners.addAll(slot.scrollPane.getListeners());
        slot.scrollPane.clearListeners();
        for (ClickCircle c : slot.slots)
            c.addAction(alpha(1,0.2f));
        // Starts the hero 12 units left of the slot and 12 below it, shifted down by half the
        // slot's height, in stage coordinates.
        position.x = slot.getX() - 12;
        position.y = slot.getY() - slot.getHeight()/2 - 12;
        slot.localToStageCoordinates(position);
        hero.setPosition(position.x, position.y);
        hero.addAction(alpha(0.7f));
        hero.getDpsLabel().setVisible(false);
        // Adding to the stage root draws the hero above the shop while it is dragged.
        slot.getStage().getRoot().addActor(hero);
        // Returning true makes this listener receive the touch-up for this pointer.
        return true;
    }

    @Override
    public void touchDragged (InputEvent event, float x, float y, int pointer) {

    }

    @Override
    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
        slot.scrollPane.getListeners().addAll(slot.savedListeners);
        if (hero.getHeroId().equals("hero_116")) {
            // hero_116 rests lower in its icon than the other heroes.
            slot.setPosition(-5, slot.getHeight() / 3.2f);
        } else slot.setPosition(-5, slot.getHeight() / 2.2f);
        slot.addAction(alpha(1));
        for (ClickCircle c : slot.slots)
            c.addAction(alpha(0,0.3f));
        slot.placeHero();
        BattleManager.recalcDps();
        BattleManager.selectHero();
    }

}
