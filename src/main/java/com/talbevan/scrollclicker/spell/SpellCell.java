/*
 * Scene2d group that shows one hero spell as a 35x35 cell with a background, the spell icon and a
 * small learned badge. The constructor builds the background and touch listener. The icon and the
 * child actors appear only once bindSpell supplies the Upgrade, which also registers the cell in
 * SkillManager under the spell name. selected marks the spell as bought, and refreshVisibility and
 * updateBackground choose the lit or dimmed look from selection, hero level and gold. The notify
 * methods pass lifecycle events straight to the Upgrade.
 */
package com.talbevan.scrollclicker.spell;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.Position2;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.manager.SkillManager;
import com.talbevan.scrollclicker.ui.SoundEffect;
import com.talbevan.scrollclicker.upgrade2.Upgrade;

public class SpellCell extends Group {

    private String spellId;

    private Image background;

    private Image learnedIcon;

    private Image icon;

    private double cost;

    /**
     * True once the spell is bought or set by purchase. It is package-visible so SpellCellListener
     * can read it.
     */
    boolean selected;

    private Upgrade spellData;

    HeroActor hero;

    private GameContext ui;

    private String key;

    /**
     * Tier index: the spell can be bought once the hero's level reaches unitsPerTier(level + 1).
     */
    int level;

    /**
     * Reused by showTooltipFor for coordinate conversion, so a tap does not allocate a new vector.
     */
    private Vector2 tempPosition;

    public SpellCell(String key, HeroActor hero, int level) {

        this.hero = hero;
        ui = hero.getScreen();

        this.key = key;
        this.level = level;

        tempPosition = new Position2();

        createBackground();
        addTouchListener();

        // The size is taken from the background, already 35x35, so createLearnedIcon can place the
        // badge against the final corner.
        setSize(background.getWidth(), background.getHeight());
        createLearnedIcon();

        // Children are drawn without pushing this group's transform, so rotating or scaling the
        // group would not affect them.
        setTransform(false);
    }

    void showTooltipFor(HeroSlot heroSlot) {
        float x;
        float y;

        // The anchor is the slot's top-right corner, 8 units in from the right edge, in the slot
        // parent's coordinates.
        tempPosition.x = heroSlot.getX() + heroSlot.getWidth() - 8f;
        tempPosition.y = heroSlot.getY() + heroSlot.getHeight();
        heroSlot.getParent().localToStageCoordinates(tempPosition);
        // If the anchor is below the scroll pane's top plus 20, the popup goes above the cell. For
        // example, a pane with y 100 and height 300 gives a limit of 420, so an anchor at 400
        // aligns above.
        boolean alignAbove = tempPosition.y < ui.getScrollPane().getY() + ui.getScrollPane().getHeight() + 20f;

        x = tempPosition.x;
        // x stays the slot's. y is rebuilt from this cell: its top, or the popup's height plus 10
        // below it.
        tempPosition.y =getY() + (alignAbove ? getHeight() : - ui.getInfoPopup().getHeight() - 10f);
        localToStageCoordinates(tempPosition);
        y = tempPosition.y;
        ui.getInfoPopup().showSpellInfo(this, null, x, y, getX() + getWidth() - heroSlot.getWidth() - 10f, -11f, alignAbove);
    }




    private void createLearnedIcon() {
        learnedIcon = new Image(ui.getMainAtlas().findRegion("learned"));
        learnedIcon.setSize(14, 14);
        // The +1 pushes the 14x14 badge one unit past the corner, so in a 35x35 cell it sits at
        // (22, 22).
        learnedIcon.setPosition(getWidth() - learnedIcon.getWidth() + 1, getHeight() - learnedIcon.getHeight() + 1);
    }

    private void createBackground() {
        background = new Image(ui.getMainAtlas().findRegion("spell_cell_bg"));
        background.setSize(35, 35);
    }

    private void addTouchListener() {
        addListener(new SpellCellListener(this));
    }

    /**
     * The order of addActor sets draw order: background, then icon, then badge on top. The badge
     * starts hidden and the icon faded to 0.4 alpha.
     */
    public void showIcon() {
        learnedIcon.setVisible(false);
        icon.addAction(alpha(0.4f));
        addActor(background);
        addActor(icon);
        addActor(learnedIcon);
    }

    /**
     * gold is the value the caller just read. 500 gold and a cost of 120 leave 380. selected is
     * set first so that refreshVisibility shows the badge and the lit look.
     */
    public void purchase(double gold) {
        setSelected(true);
        SoundEffect.CLICK3.play();
        refreshVisibility();
        BattleManager.setGold(gold - getCost());
        BattleManager.getHud().onRefresh();
        notifyLearned();
        // applyAgain runs on every purchase, but reapply runs only when the hero is among the
        // screen's current heroes.
        if (ui.getHeroes().containsValue(hero)) {
            notifyActive();
        }
        GameSession.refreshCoins();
    }




    public void bindSpell(Upgrade spell) {
        spellData = spell;
        spellData.setOwner(hero);
        spellId = spell.getName();
        // This must run before any notify method, since spellData stays null until it does.
        SkillManager.getSkills().put(spellId, this);
        cost = spell.getAmount();
        icon = new Image(ui.getMainAtlas().findRegion(spellId));
        icon.setSize(32, 32);
        // Centres the 32x32 icon in the 35x35 background with an offset of (35 - 32) / 2 = 1.5 on
        // each axis.
        icon.setPosition(icon.getX() + (background.getWidth() - icon.getWidth()) / 2,
                background.getY() + (background.getHeight() - icon.getHeight()) / 2);

        showIcon();

        // A permanent spell becomes the hero's selected skill at once, without a purchase.
        if(spell.isPermanent()) {
            hero.setSelectedSkill(this);
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void refreshVisibility() {

        if (selected) {
            learnedIcon.setVisible(true);
        } else {
            learnedIcon.setVisible(false);
        }
        updateBackground();
    }

    public void updateBackground() {
        if(selected) {
            background.setDrawable(ui.getSkin().getDrawable("spell_cell_bg_light"));
            icon.addAction(alpha(1));
        } else {
            double gold = BattleManager.getGold();
            // An unbought cell is lit only if all three of the listener's purchase conditions
            // hold, so a lit cell means a tap will buy it.
            if (hero.isActive() &&
                            hero.getLevel() >= UpgradeFormulas.unitsPerTier(level + 1) &&
                            gold >= getCost()) {
                background.setDrawable(ui.getSkin().getDrawable("spell_cell_bg_light"));
                icon.addAction(alpha(1));
            } else {
                background.setDrawable(ui.getSkin().getDrawable("spell_cell_bg"));
                icon.addAction(alpha(0.4f));
            }
        }
    }

    /**
     * Each notify method forwards one event to the bound Upgrade.
     */
    public void notifyAdded() {
        spellData.apply();
    }

    public void notifyLearned() {
        spellData.applyAgain();
    }

    public void notifyRemoved() {
        spellData.revert();
    }

    public void notifyActive() {
        spellData.reapply();
    }

    public void notifyRefresh() {
        spellData.tick();
    }

    public boolean isSelected() {
        return selected;
    }

    public HeroActor getHero() {
        return hero;
    }

    public int getLevel() {
        return level;
    }

    public double getCost() {
        return cost;
    }

    public Upgrade getSpellData() {
        return spellData;
    }

    public String getKey() {
        return key;
    }

    public String getSpellId() {
        return spellId;
    }
}
