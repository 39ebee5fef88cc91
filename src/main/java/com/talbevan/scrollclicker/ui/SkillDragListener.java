/*
 * Drives dragging of a placed hero circle. touchDown highlights circles in range and lifts the
 * circle and its hero slot to the front, touchDragged stretches and rotates an arrow from the
 * circle's center to the pointer, and touchUp restores order, fades the circles and lets the
 * circle try to merge. When the circle has overflowed, touchUp also removes its hero, releasing
 * skills and refunding gear. Shared state is the circle's fields and the static
 * ClickCircle.matcher, which is set in touchDown and cleared in touchUp.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroLayout;
import com.talbevan.scrollclicker.upgrade.UpgradeCell;
import com.talbevan.scrollclicker.screen.GameScreen;

import java.util.Iterator;

class SkillDragListener extends InputListener {
    final ClickCircle circle;
    final GameContext game;

    SkillDragListener(ClickCircle circle, GameContext context) {
        this.circle = circle;
        game = context;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (circle.placed) {
            // The first selected permanent spell of this hero becomes the matcher, and circles
            // within its range are tinted green below.
            Iterator select = circle.getSlot().getSkillSlots().values().iterator();

            SpellCell cell;
            while (select.hasNext()) {
                cell = (SpellCell) select.next();
                if (cell.isSelected() && cell.getSpellData().isPermanent()) {
                    ClickCircle.matcher = cell;
                    break;
                }
            }

            for (int i = 0; i < circle.circles.size(); ++i) {
                ClickCircle slot = circle.circles.get(i);
                if (ClickCircle.matcher != null && ClickCircle.matcher.getSpellData().isInRange(circle, slot)) {
                    slot.setDrawable(game.getSkin().getDrawable("circle_light_green"));
                }
                slot.addAction(Actions.alpha(1.0F, 0.2F));
            }

            // The arrow's left end sits at the circle's center, vertically centered on its image,
            // and touchDragged measures from this anchor.
            circle.arrow.setPosition(circle.getX() + circle.getWidth() / 2F, circle.getY() + circle.getHeight() / 2F - circle.arrow.getImage().getHeight() / 2F);
            circle.arrow.toFront();
            // The z-index is saved before toFront so touchUp can put the circle back in its place.
            circle.savedZIndex = circle.getZIndex();
            circle.toFront();
            circle.getSlot().toFront();
            circle.setSelected(true);
            // Returning true in both branches makes this listener receive the drag and up events
            // of the touch.
            return true;
        } else {
            GameScreen dialog = game.getGameScreen();
            if (dialog != null && dialog.isPanelOpen()) {
                dialog.togglePanel();
            }
            return true;
        }
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (circle.placed) {
            float xx = circle.getX() + x;
            // yy and xc are the pointer's offset from the circle center, because the arrow sits at
            // center x and at center y minus half its image height. For xc 60 and yy 80 the angle
            // is about 53.1 degrees and dist is 100, so the arrow is 100 long. For xc 30 and yy 40
            // dist is 50, and the arrow hides.
            float yy = circle.getY() + y - circle.arrow.getImage().getHeight() / 2F - circle.arrow.getY();
            float xc = xx - circle.arrow.getX();
            float angle = (float) (Math.atan2(yy, xc) / Math.PI * 180.0D);
            double dist = Math.sqrt(xc * xc + yy * yy);
            // The drag arrow only shows once the pointer is far enough away
            if (dist > 64.0) {
                circle.arrow.setVisible(true);
                circle.arrow.setSize((float) dist, 28.0F);
                circle.arrow.setRotation(angle);
            } else {
                circle.arrow.setVisible(false);
            }

            circle.dragPoint.setPosition(circle.getX() + x, circle.getY() + y);
            circle.updateState(dist);
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Cleanup runs on every release, placed or not, so the matcher never carries over to the
        // next touch.
        circle.setZIndex(circle.savedZIndex);
        circle.hideArrow();
        ClickCircle.matcher = null;
        GameScreen.setInputLocked(true);

        for (int i = 0; i < circle.circles.size(); ++i) {
            ClickCircle slot = circle.circles.get(i);
            slot.addAction(Actions.alpha(0.0F, 0.3F));
            slot.setDrawable(game.getSkin().getDrawable("circle_light"));
        }

        if (circle.placed) {
            circle.tryMerge();
            circle.setSelected(false);
            if (circle.hoveredCircle != null) {
                circle.hoveredCircle.setSelected(false);
            }

            // An overflowed circle dismisses its hero. With no slot it returns early, skipping the
            // z-order and DPS refresh below.
            if (circle.overflow) {
                if (circle.getSlot() == null) {
                    return;
                }

                // Stores the DPS from before the removal as the panel's previous value.
                GoldDpsPanel.setPreviousValue(GameSession.getGame().getDps());
                circle.getSlot().addAction(Actions.sequence(Actions.alpha(0.0F, 0.5F), Actions.removeActor(circle.getSlot())));
                circle.getSlot().getSprite().setFrame(0);
                circle.getSlot().hideHealthBar();
                circle.heroes.remove(circle.getSlot().getHeroId());
                // The hero id is read here and in the following steps while circle.slot is still
                // set; it is nulled only at the end.
                game.getHeroShopTable().getHeroImages().get(circle.slot.getHeroId()).setVisible(false);

                Iterator skillIterator = circle.getSlot().getSkillSlots().values().iterator();

                SpellCell cell;
                while (skillIterator.hasNext()) {
                    cell = (SpellCell) skillIterator.next();
                    if (cell.isSelected()) {
                        cell.notifyRemoved();
                    }
                }

                skillIterator = circle.getSlot().getEquipmentSlots().values().iterator();

                UpgradeCell upgrade;
                while (skillIterator.hasNext()) {
                    upgrade = (UpgradeCell) skillIterator.next();
                    if (upgrade.isUnlocked()) {
                        upgrade.refund();
                    }
                }

                skillIterator = game.getHeroes().values().iterator();

                HeroActor hero;
                while (skillIterator.hasNext()) {
                    // Each remaining hero retriggers its selected skill after the removed hero's
                    // skills were released.
                    hero = (HeroActor) skillIterator.next();
                    hero.triggerSelectedSkill();
                }

                circle.heroSlots.get(circle.getSlot().getHeroId()).addAction(Actions.touchable(Touchable.enabled));
                circle.overflow = false;
                circle.slot = null;
                circle.setPlaced(false);
                BattleManager.selectHero();
            }

            // Runs for every placed release, merged or removed, so z-order and DPS follow the new
            // layout.
            HeroLayout.reassignZIndex(game);
            BattleManager.recalcDps();
        }
    }
}
