/*
 * A 35-px cell in a hero's upgrade grid holding one Upgrade, the hero's level in it and an
 * unlocked flag. setUpgrade attaches the upgrade to the hero and adds its icon; later changes to
 * the flag reach the icon only through refreshVisibility. The buy, refund and apply calls forward
 * the cell's level to the upgrade, and a touch opens the info popup via placeInfoPanel.
 */
package com.talbevan.scrollclicker.upgrade;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.Position2;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;

public class UpgradeCell extends Group {

    private Image background;
    private Upgrade upgrade;
    private Image icon;
    private String upgradeId;
    private int level;
    private boolean unlocked;
    private HeroActor owner;
    private int index;
    private String title;
    private Vector2 position;
    private GameContext game;

    public UpgradeCell(String title, HeroActor hero, int index) {
        this.owner = hero;
        this.game = hero.getScreen();
        this.title = title;
        this.index = index;
        this.position = new Position2();
        // createBackground must run first: setSize below and the icon centering in setUpgrade both
        // read the background's size.
        createBackground();
        addTouchListener();
        setSize(background.getWidth(), background.getHeight());
        setTransform(false);
    }

    /**
     * Opens the info popup beside this cell. x comes from the slot's top-right corner, 8 px in from
     * the edge, in stage coordinates. vertical is true when that corner is more than 70 px below
     * the scroll pane's top. The y offset is then the cell height; otherwise it is minus the menu
     * height minus 10. In both cases 100 is taken off.
     */
    void placeInfoPanel(HeroSlot slot) {
        Vector2 position = new Position2();
        position.x = slot.getX() + slot.getWidth() - 8;
        position.y = slot.getY() + slot.getHeight();
        slot.getParent().localToStageCoordinates(position);
        boolean vertical = position.y < game.getScrollPane().getY() + game.getScrollPane().getHeight() - 70;
        // x is saved now because the conversion a few steps on shifts position.x as well.
        float x = position.x;
        // Example: cell y 20, height 35, vertical gives 20 + 35 - 100 = -45; not vertical with a
        // 120-px popup gives 20 - 120 - 10 - 100 = -210.
        position.y = getY() + (vertical ? getHeight() : -game.getInfoPopup().getHeight() - 10) - 100;
        localToStageCoordinates(position);
        float y = position.y;
        // The fourth argument is the cell's right edge less the slot width and 10.
        game.getInfoPopup().showUpgradeInfo(this, x, y, getX() + getWidth() - slot.getWidth() - 10, -11, vertical);
    }

    private void createBackground() {
        background = new Image(game.getMainAtlas().findRegion("clothes_cell"));
        background.setSize(35, 35);
        addActor(background);
    }

    private void addTouchListener() {
        addListener(new CellTouchListener(this));
    }

    public Vector2 getPosition() {
        return position;
    }

    /**
     * No bounds check here, unlike increaseLevel.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
        this.upgrade.attach(owner);
        upgradeId = upgrade.getId();
        icon = new Image(game.getMainAtlas().findRegion(upgradeId));
        icon.setSize(32, 32);
        // Centres the 32-px icon in the 35-px background: (35 - 32) / 2 = 1.5 px in on each axis.
        icon.setPosition(background.getX() + (background.getWidth() - icon.getWidth()) / 2, background.getY() + (background.getHeight() - icon.getHeight()) / 2);
        icon.setVisible(unlocked);
        addActor(icon);
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /**
     * refund, buy, buyStep and apply pass the stored level unchanged, so it must already be the
     * target level, and setUpgrade must have run first.
     */
    public void refund() {
        upgrade.refund(level);
    }

    public void buy() {
        upgrade.buy(level);
    }

    public void buyStep() {
        upgrade.buyStep(level);
    }

    public void apply() {
        upgrade.apply(level);
    }

    public HeroActor getOwner() {
        return owner;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Capped at the level count: with 5 levels, calling this at level 5 leaves it at 5. It needs
     * setUpgrade to have run.
     */
    public void increaseLevel() {
        level++;
        if (level > getUpgrade().getLevelCount()) {
            level = getUpgrade().getLevelCount();
        }
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public void refreshVisibility() {
        if (icon != null) {
            icon.setVisible(unlocked);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return upgradeId;
    }
}
