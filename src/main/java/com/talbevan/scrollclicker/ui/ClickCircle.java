/*
 * A drop circle in the hero queue that a dragged hero can move into or swap with. updateState
 * marks the circle under the radius-1 dragPoint as selected and recolours the circles that the
 * shared static matcher puts in range. tryMerge then either swaps heroes with the hovered circle
 * or hands this circle's hero over to it. All circles share one queue list, hero maps and arrow
 * panel from GameContext, and a SkillDragListener is attached to each circle when it is built.
 * Each circle holds at most one HeroActor, and setSlot sets that hero's tier to the circle's
 * index.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.manager.GameSession;

import java.util.LinkedList;
import java.util.TreeMap;

public class ClickCircle extends Image {

    TreeMap<String, HeroActor> heroes = new TreeMap<>();
    TreeMap<String, HeroSlot> heroSlots = new TreeMap<>();
    /**
     * The queue list from GameContext, shared by every circle; every scan in this class walks it
     * in order.
     */
    LinkedList<ClickCircle> circles;
    GameContext context;
    NinePatchPanel arrow;
    HeroActor slot;
    int savedZIndex;
    private Rectangle hitBox;
    boolean placed = false;
    private boolean selected = false;
    boolean overflow = false;
    private Rectangle target;
    /**
     * Static, so one spell serves all circles; when it is null, every highlight resets to the
     * plain drawable.
     */
    static SpellCell matcher = null;
    private int index;
    /**
     * The overlap tests and the overflow check read its centre, so it has to be positioned before
     * updateState runs.
     */
    Circle dragPoint;
    /**
     * The last circle the drag point entered; it is not cleared when the point leaves that circle.
     */
    ClickCircle hoveredCircle;

    public ClickCircle(GameContext context, int index) {
        super(context.getMainAtlas().findRegion("circle_light"));
        Color color = this.getColor();
        // Alpha 0 keeps the circle image invisible until something raises it.
        color.a = 0f;
        this.setColor(color);
        this.context = context;
        this.index = index;
        heroes = context.getHeroes();
        heroSlots = context.getHeroSlots();
        arrow = context.getArrowButton();
        hitBox = new Rectangle();
        dragPoint = new Circle();
        dragPoint.setRadius(1);
        circles = context.getHeroQueue();
        addListener(new SkillDragListener(this, context));
    }

    @Override
    public void setPosition(float x, float y) {
        // Coordinates are truncated to whole pixels, so 10.7 becomes 10. The hit box copies the
        // current size, so call setSize before setPosition or the box keeps the old size.
        super.setPosition((int) x, (int) y);
        hitBox.setSize(getWidth(), getHeight());
        hitBox.setPosition(getX(), getY());
    }

    private boolean overlapsCircle(Rectangle rectangle) {
        return Intersector.overlaps(dragPoint, rectangle);
    }


    private boolean overlapsBounds(Rectangle rectangle) {
        return Intersector.overlaps(dragPoint, rectangle);
    }

    /**
     * Nothing moves unless at least two circles in the queue are selected. If the hovered circle
     * already holds a hero, the two heroes swap; otherwise this circle's hero moves there and this
     * circle is emptied.
     */
    final void tryMerge() {
        if (hoveredCircle != null) {
            int selectedCount = 0;
            for (int i = 0; i < circles.size(); i++) {
                ClickCircle circle = circles.get(i);
                if (circle.isSelected()) selectedCount++;
            }
            if (selectedCount >= 2) {
                // Records in GoldDpsPanel the DPS from before the slots change.
                GoldDpsPanel.setPreviousValue(GameSession.getGame().getDps());
                if (hoveredCircle.isPlaced()) {
                    // Captured first, because snapBack overwrites the hovered circle's slot with
                    // this one's.
                    HeroActor newSlot = hoveredCircle.getSlot();
                    // Centres the hero over this circle in 0.5 s. For example, circle x 100 and
                    // width 60 with hero width 80 gives x = 100 - (80 - 60) / 2 = 90.
                    newSlot.addAction(Actions.moveTo(getX() - (newSlot.getWidth() - getWidth()) / 2, getY(), 0.5f));
                    snapBack();
                    slot = newSlot;
                    slot.setTier(index);
                } else {
                    snapBack();
                    hoveredCircle.setPlaced(true);
                    slot = null;
                    setPlaced(false);
                }
            }

        }
    }

    private void snapBack() {
        // Requires a non-null slot. A TutorialCompleteTask for this circle runs once the 0.5 s
        // move finishes.
        getSlot().addAction(Actions.sequence(Actions.moveTo(hoveredCircle.getX() - (slot.getWidth() - hoveredCircle.getWidth()) / 2, hoveredCircle.getY(), 0.5f), Actions.run(new TutorialCompleteTask(this))));
        // setSlot also sets the hero's tier to the hovered circle's index.
        hoveredCircle.setSlot(this.getSlot());
        hoveredCircle.setSelected(false);
    }

    private void highlightMatches(ClickCircle dragged) {
        for (int i = 0; i < circles.size(); i++) {
            ClickCircle selectedCircle = circles.get(i);
            // A circle turns green only when the matcher's spell data reports it in range of
            // dragged; every other circle gets the plain drawable back.
            if (matcher != null && matcher.getSpellData().isInRange(dragged, selectedCircle)) {
                //highlight circle
                selectedCircle.setDrawable(context.getSkin().getDrawable("circle_light_green"));
            } else {
                //dont highlight circle
                selectedCircle.setDrawable(context.getSkin().getDrawable("circle_light"));
            }
        }
    }

    public void hideArrow() {
        arrow.setSize(0, 28);
        arrow.setVisible(false);
    }

    public void updateState(double distance) {
        for (int i = 0; i < circles.size(); i++) {
            ClickCircle selectedCircle = circles.get(i);
            //Check if not same
            if (!selectedCircle.getHitBox().equals(hitBox)) {
                //check if overlapping
                if (overlapsCircle(selectedCircle.getHitBox())) {
                    // Only entering the circle sets hoveredCircle; while the point stays inside,
                    // the highlights are simply recomputed.
                    if (!selectedCircle.isSelected()) {
                        selectedCircle.setSelected(true);
                        hoveredCircle = selectedCircle;
                    }
                    highlightMatches(selectedCircle);
                } else {
                    if (selectedCircle.isSelected()) {
                        selectedCircle.setSelected(false);
                        // Highlights are recomputed against this circle only when distance is under
                        // 60.
                        if (distance < 60) highlightMatches(this);
                    }
                }
            }
        }

        // overflow changes only once dragPoint.x reaches the parent's width. Before that it keeps its
        // last value.
        if (!(dragPoint.x < getParent().getWidth()))
        {
            //Check if out of bounds
            if (overlapsBounds(target))
            {
                //If out of bounds
                overflow = true;
            } else {
                overflow = false;
            }
        }
    }

    /**
     * Must be called before dragPoint.x reaches the parent's width, because the overflow test in
     * updateState reads target from then on.
     */
    public void setTarget(Rectangle rectangle) {
        target = rectangle;
    }

    /**
     * A null slot empties the circle without touching any tier.
     */
    public void setSlot(HeroActor slot) {
        this.slot = slot;
        if (slot != null) {
            this.slot.setTier(index);
        }
    }

    public void setOverflow(boolean overflow) {
        this.overflow = overflow;
    }

    public void setPlaced(boolean placed) {
        this.placed = placed;
    }

    public boolean isPlaced() {
        return placed;
    }

    public Rectangle getHitBox() {
        return hitBox;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public HeroActor getSlot() {
        return slot;
    }
}
