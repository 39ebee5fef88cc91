/*
 * A shop icon that lets the player drag a hero onto a formation cell. HeroTouchListener lifts the
 * hero onto the stage, HeroDragListener moves it and this slot's hit circle, updateTarget selects
 * the cell the circle overlaps, and touch-up calls placeHero. The package-private fields hitArea,
 * slots, scrollPane and savedListeners are the state shared with those listeners. Placing a hero
 * records the DPS shown before, activates its learned skills and unlocked equipment, and sends any
 * hero it displaces back to the shop with that hero's skills and equipment withdrawn.
 */
package com.talbevan.scrollclicker.hero;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.Position2;
import com.talbevan.scrollclicker.ui2.ScaledLabel;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.ui.GoldDpsPanel;
import com.talbevan.scrollclicker.upgrade.UpgradeCell;

import java.util.LinkedList;

public class HeroSlot extends Image {
    private HeroActor hero;

    private GameContext screen;

    /**
     * The cell the hero will drop into; set by updateTarget and not cleared when the hit circle
     * leaves it.
     */
    private ClickCircle target;

    /**
     * Radius 1, so it acts almost as a point, which the drag listener keeps just under the dragged
     * hero.
     */
    Circle hitArea;

    /**
     * The screen's hero queue, the cells heroes can be placed in.
     */
    LinkedList<ClickCircle> slots;

    ScrollPane scrollPane;

    /**
     * The scroll pane's listeners, held here between touch-down and touch-up while the pane has
     * none.
     */
    Array<EventListener> savedListeners = new Array<EventListener>();

    public HeroSlot(HeroActor hero, GameContext screen) {
        super(hero.getFrame());
        this.hero = hero;
        this.screen = screen;
        this.hitArea = new Circle();
        hitArea.radius = 1.0f;
        this.slots = screen.getHeroQueue();
        final Position2 position = new Position2();
        this.addListener(new HeroTouchListener(this, position, hero));
        final Position2 position2 = new Position2();
        this.addListener(new HeroDragListener(this, position2, hero));
        // A hero not yet bought shows faded and cannot be picked up.
        if(!hero.isActive()){
            this.addAction(alpha(0.4f));
            this.setTouchable(Touchable.disabled);
        } else
        {
            this.addAction(alpha(1f));
            this.setTouchable(Touchable.enabled);
        }
    }

    private boolean overlaps(Rectangle r2){
        return Intersector.overlaps(hitArea, r2);
    }

    /**
     * Removes the lifted hero without placing it when no cell was targeted or no cell is still
     * selected, which is the case when the drop point has left every cell.
     */
    final void placeHero(){
        if (target == null)
        {
            getStage().getRoot().removeActor(hero);
            return;
        }
        int placed = 0;
        for (ClickCircle slot : slots)
        {
            placed = slot.isSelected() ? ++placed : placed;
        }
        if (placed < 1)
        {
            getStage().getRoot().removeActor(hero);
            return;
        } else {
            hero.addAction(alpha(1));
            hero.setTouchable(Touchable.disabled);
            setTouchable(Touchable.disabled);
            getStage().getRoot().removeActor(hero);
            screen.getRoot().addActor(hero);
            screen.getHeroes().put(hero.getHeroId(), hero);

            Image icon = screen.getHeroShopTable().getHeroImages().get(hero.getHeroId());
            icon.setVisible(true);

            // Stores the DPS before the new hero's skills and equipment take effect.
            GoldDpsPanel.setPreviousValue(GameSession.getGame().getDps());

            // the target slot is taken: send its hero back to the shop
            if (target.isPlaced())
            {
                // The displaced hero leaves the screen, its battle icon is hidden, its shop slot
                // takes touches again, and its learned skills and found equipment are withdrawn.
                screen.getRoot().removeActor(target.getSlot());
                screen.getHeroes().remove(target.getSlot().getHeroId());
                Image tutIcon = screen.getHeroShopTable().getHeroImages().get(target.getSlot().getHeroId());
                tutIcon.setVisible(false);
                HeroSlot slot = screen.getHeroSlots().get(target.getSlot().getHeroId());
                slot.setTouchable(Touchable.enabled);

                for (SpellCell spell : target.getSlot().getSkillSlots().values())
                {
                    if (spell.isSelected()) spell.notifyRemoved();
                }

                for (UpgradeCell upgrade : target.getSlot().getEquipmentSlots().values())
                {
                    if (upgrade.isUnlocked()) upgrade.refund();
                }
            }

            hero.setPosition(target.getX() - (hero.getWidth() - target.getWidth()) / 2, target.getY());

            target.setSlot(hero);
            target.setPlaced(true);
            target.setSelected(false);

            for (SpellCell spell : hero.getSkillSlots().values())
            {
                if (spell.isSelected()) spell.notifyActive();
            }

            for (UpgradeCell upgrade : hero.getEquipmentSlots().values())
            {
                if (upgrade.isUnlocked()) upgrade.apply();
            }
            // Skills are retriggered on every placed hero, not just the new one.
            for (HeroActor actor : screen.getHeroes().values())
            {
                actor.triggerSelectedSkill();
            }

            ScaledLabel label = hero.getDpsLabel();
            label.setVisible(true);
            label.addAction(alpha(1f));
            // Placement changes the hero's y, so drawing order is recomputed.
            HeroLayout.reassignZIndex(screen);

        }
    }

    public void updateTarget(){
        // Newly overlapped cells are selected and become the target, so with several overlaps the
        // last newly selected one in list order wins; cells the circle has left are deselected. A
        // cell whose hit box equals the circle is skipped.
        for (int i = 0; i < slots.size(); i++) {
            ClickCircle slot = slots.get(i);
            if(slot.getHitBox().equals(hitArea)) continue;
            if(overlaps(slot.getHitBox())){
                if (!slot.isSelected())
                {
                    slot.setSelected(true);
                    target = slot;
                }

            } else {
                if(slot.isSelected())
                    slot.setSelected(false);
            }
        }
    }

    /**
     * Lets other code choose the cell before placeHeroInTarget.
     */
    public void setTarget(ClickCircle t){
        this.target = t;
    }

    /**
     * Marks the hero bought and makes the icon fully visible and touchable.
     */
    public void setActive(boolean v){
        this.hero.setActive(v);
        setTouchable(Touchable.enabled);
        addAction(alpha(1));
    }

    public void placeInFirstFreeSlot() {
        // Scans from the last cell backward, so the free cell with the highest index is used; with
        // no free cell nothing is placed, but z order and DPS are still recomputed.
        for (int i = slots.size()-1; i > -1; i--) {
            ClickCircle slot = slots.get(i);
            if (slot.isPlaced()) continue;
            hero.setTouchable(Touchable.disabled);
            setTouchable(Touchable.disabled);
            // The hero was never lifted onto the stage here, so it is only added to the screen
            // root.
            screen.getRoot().addActor(hero);
            screen.getHeroes().put(hero.getHeroId(), hero);

            Image icon = screen.getHeroShopTable().getHeroImages().get(hero.getHeroId());
            icon.setVisible(true);

            hero.setPosition(slot.getX() - (hero.getWidth() - slot.getWidth()) / 2, slot.getY());

            slot.setSlot(hero);
            slot.setPlaced(true);

            ScaledLabel label = hero.getDpsLabel();
            label.setVisible(true);
            label.addAction(alpha(1f));

            GoldDpsPanel.setPreviousValue(GameSession.getGame().getDps());

            for (SpellCell spell : hero.getSkillSlots().values())
            {
                if (spell.isSelected()) spell.notifyActive();
            }

            for (UpgradeCell upgrade : hero.getEquipmentSlots().values())
            {
                if (upgrade.isUnlocked()) upgrade.apply();
            }

            for (HeroActor actor : screen.getHeroes().values())
            {
                actor.triggerSelectedSkill();
            }
            break;
        }
        HeroLayout.reassignZIndex(screen);
        BattleManager.recalcDps();
        BattleManager.selectHero();
    }

    /**
     * Places the hero in the cell already held in target, the same way placeHero does but without
     * checking for a selected cell; nothing happens when target is null.
     */
    public void placeHeroInTarget(){
        if (target != null) {
            hero.addAction(alpha(1));
            hero.setTouchable(Touchable.disabled);
            setTouchable(Touchable.disabled);
            getStage().getRoot().removeActor(hero);
            screen.getRoot().addActor(hero);
            screen.getHeroes().put(hero.getHeroId(), hero);

            Image icon = screen.getHeroShopTable().getHeroImages().get(hero.getHeroId());
            icon.setVisible(true);

            if (target.isPlaced())
            {
                screen.getRoot().removeActor(target.getSlot());
                screen.getHeroes().remove(target.getSlot().getHeroId());
                Image tutIcon = screen.getHeroShopTable().getHeroImages().get(target.getSlot().getHeroId());
                tutIcon.setVisible(false);
                HeroSlot slot = screen.getHeroSlots().get(target.getSlot().getHeroId());
                slot.setTouchable(Touchable.enabled);

                for (SpellCell spell : target.getSlot().getSkillSlots().values())
                {
                    if (spell.isSelected()) spell.notifyRemoved();
                }

                for (UpgradeCell upgrade : target.getSlot().getEquipmentSlots().values())
                {
                    if (upgrade.isUnlocked()) upgrade.refund();
                }
            }

            hero.setPosition(target.getX() - (hero.getWidth() - target.getWidth()) / 2, target.getY());

            target.setSlot(hero);
            target.setPlaced(true);
            target.setSelected(false);

            // Here the previous DPS is recorded after the displaced hero's skills and equipment
            // are withdrawn.
            GoldDpsPanel.setPreviousValue(GameSession.getGame().getDps());

            for (SpellCell spell : hero.getSkillSlots().values())
            {
                if (spell.isSelected()) spell.notifyActive();
            }

            for (UpgradeCell upgrade : hero.getEquipmentSlots().values())
            {
                if (upgrade.isUnlocked()) upgrade.apply();
            }

            for (HeroActor actor : screen.getHeroes().values())
            {
                actor.triggerSelectedSkill();
            }
        }
    }

    public HeroActor getHero() {
        return hero;
    }
}
