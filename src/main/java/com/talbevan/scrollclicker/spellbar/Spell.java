/*
 * A clickable spell-bar slot that layers a background, the spell icon, a lock icon and a dark
 * overlay, and picks its SpellEffect by slot index. SpellInputListener calls activate or
 * showTooltip on touch; the effect calls back setStartTime, setWasActivated, setQueued,
 * setLabelText and reset as its timer runs. act forwards every frame to the effect while startTime
 * is nonzero or wasActivated is set. A nonzero startTime together with a visible overlay and label
 * marks a running or cooling slot, and reset returns it to idle.
 */
package com.talbevan.scrollclicker.spellbar;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.Position2;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.manager.SkillManager;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.ui.SoundEffect;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.spellbar.effect.AutoSpell;
import com.talbevan.scrollclicker.spellbar.effect.CritChanceSpell;
import com.talbevan.scrollclicker.spellbar.effect.ClickDamageSpell;
import com.talbevan.scrollclicker.spellbar.effect.GoldPerHitSpell;
import com.talbevan.scrollclicker.spellbar.effect.GlobalBoostSpell;
import com.talbevan.scrollclicker.spellbar.effect.GoldSpell;
import com.talbevan.scrollclicker.spellbar.effect.PeriodicSpell;
import com.talbevan.scrollclicker.spellbar.effect.SpeedSpell;
import com.talbevan.scrollclicker.spellbar.effect.SpellEffect;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

public class Spell extends Group {
	static final float PADDING_X = 12f;

	private GameContext game;
	private Image spellImage;
	private Image lockIcon;
	Image darkBackground;
	private SpellEffect effect;
	private long startTime;
	private String imageName;
	private int index;
	private int requiredLevel;
	private ScaledLabel label;
	private String spellName;
	private boolean wasActivated;
	private boolean queued;
	private boolean unlocked;
	private Vector2 stagePos;
	private HeroActor hero;

	public Spell(GameContext game, int index, LabelStyle labelStyle) {
		setTransform(false);
		this.game = game;
		this.index = index;
		// Reused by showLabel and updateLabelPosition for the local-to-stage conversion; Position2
		// has to be a Vector2 subtype for this assignment to compile.
		stagePos = new Position2();

		// Runs before any image exists; the effect constructors shown only store this slot and set
		// their timings, so they must not touch the label or images.
		buildEffect();

		Image bgImage = new Image(game.getMainAtlas().findRegion("spell_bg_1"));
		darkBackground = new Image(game.getMainAtlas().findRegion("spell_bg_dark_" + index));
		imageName = "spell_image_" + index;
		spellImage = new Image(game.getMainAtlas().findRegion(imageName));
		lockIcon = new Image(game.getMainAtlas().findRegion("lock"));
		// The alpha action takes effect when the overlay first acts, so the overlay always draws
		// at 30% opacity.
		darkBackground.addAction(Actions.alpha(0.3f));

		// Background, icon and lock draw at two thirds of their atlas size; the overlay keeps its
		// full preferred size.
		bgImage.setSize(bgImage.getPrefWidth() / 1.5f, bgImage.getPrefHeight() / 1.5f);
		spellImage.setSize(spellImage.getPrefWidth() / 1.5f, spellImage.getPrefHeight() / 1.5f);
		lockIcon.setSize(lockIcon.getPrefWidth() / 1.5f, lockIcon.getPrefHeight() / 1.5f);
		darkBackground.setSize(darkBackground.getPrefWidth(), darkBackground.getPrefHeight());

		setSize(bgImage.getWidth(), bgImage.getHeight());
		label = new ScaledLabel(ClickTextState.emptyText, labelStyle);
		label.setTouchable(Touchable.disabled);
		label.setFontScale(0.75f);
		label.setVisible(false);
		darkBackground.setVisible(false);
		spellImage.setVisible(false);
		// Children draw in add order, so the overlay sits above the icon and the lock.
		addActor(bgImage);
		addActor(spellImage);
		addActor(lockIcon);
		addActor(darkBackground);
		addTouchListener();
		// The skill entry under imageName must exist and be a SpellCell. The required level shown is for the
		// next level.
		SpellCell spellCell = SkillManager.getSkills().get(imageName);
		hero = spellCell.getHero();
		requiredLevel = UpgradeFormulas.unitsPerTier(spellCell.getLevel() + 1);
		
	}

	private void addTouchListener() {
		addListener(new SpellInputListener(this));
	}
	
	// Opens the info popup anchored above this slot; the anchor depends on the slot index
	final void showTooltip(){
		float x;
		float pivotOffset;
		if(getIndex() < 3){
			x = getX();
			pivotOffset = 0;
		} else if(getIndex() < 6){
			x = (getWidth() + PADDING_X) * 2;
			pivotOffset = (getIndex() - 2) * (getWidth() + PADDING_X);
		} else {
			x = (getIndex() - 3) * (getWidth() + PADDING_X);
			pivotOffset = (getWidth() + PADDING_X) * 3;
		}
		game.getInfoPopup().showSpellInfo(null, this, x + 10, getParent().getY() + getHeight() + 10, pivotOffset + 15, -11, true);
	}

	/**
	 * Only indexes 0 to 7 get an effect; any other index leaves effect null, and activate then
	 * throws.
	 */
	private void buildEffect() {
		switch (index) {
		case 0:
			setEffect(new PeriodicSpell(this));
			break;
		case 1:
			setEffect(new SpeedSpell(this));
			break;
		case 2:
			setEffect(new CritChanceSpell(this));
			break;
		case 3:
			setEffect(new AutoSpell(this));
			break;
		case 4:
			setEffect(new GoldSpell(this));
			break;
		case 5:
			setEffect(new ClickDamageSpell(this));
			break;
		case 6:
			setEffect(new GoldPerHitSpell(this));
			break;
		case 7:
			setEffect(new GlobalBoostSpell(this));
			break;

		default:
			break;
		}
	}

	/**
	 * The slot's x plus padding is converted to stage coordinates and then halved for the label's
	 * x. The label is attached only when the slot is already on a stage.
	 */
	public void showLabel() {
		stagePos.x = getX() + PADDING_X;
		stagePos.y = getY();
		localToStageCoordinates(stagePos);
		label.setPosition(stagePos.x / 2, stagePos.y);
		if (getStage() != null) {
			getStage().addActor(label);
		}
	}

	/**
	 * A start time later than the current time is stored as 1, which is still nonzero, so act
	 * keeps updating the effect. With startTime 1 the elapsed time is almost the whole clock
	 * value, so the first timer check ends the countdown. A zero time hides the label and the
	 * overlay. makeReady forces that timer check on the next update.
	 */
	public void setStartTime(long time) {
		startTime = time > ScrollClickerGame.currentTime() ? 1 : time;
		label.setVisible(time != 0);
		darkBackground.setVisible(time != 0);
		if (effect != null) {
			effect.makeReady();
		}
	}

	public void setEffect(SpellEffect effect) {
		this.effect = effect;
	}

	public void setSpellName(String spellName) {
		this.spellName = spellName;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
		spellImage.setVisible(unlocked);
		lockIcon.setVisible(!unlocked);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// A saved startTime alone is enough to keep the countdown running after a restore, even
		// when wasActivated is false.
		if(effect != null && effect.canUse() && (startTime != 0 || wasActivated)){
			effect.update(delta);
		}
	}
	
	public void updateLabelPosition() {
		stagePos.x = getX() + PADDING_X;
		stagePos.y = getY();
		localToStageCoordinates(stagePos);
		label.setPosition(stagePos.x / 2, stagePos.y);
	}

	/**
	 * Centers the label across the slot width, 5 px to the right, and centers it vertically on the
	 * parent's y. This needs the slot to have a parent.
	 */
	public void setLabelText(String text) {
		label.setText(text);
		label.setPosition(5f + getX() + (getWidth() - label.getWidth()) / 2,
				(getHeight() - label.getHeight()) / 2 + getParent().getY() + 1);
	}

	public void setWasActivated(boolean wasActivated) {
		this.wasActivated = wasActivated;

	}

	public ScaledLabel getLabel() {
		return label;
	}

	public void setQueued(boolean queued) {
		this.queued = queued;
	}

	public String getSpellName() {
		return spellName;
	}

	public String getImageName() {
		return imageName;
	}

	public boolean isUnlocked() {
		return unlocked;
	}
	
	/**
	 * effect.start sets startTime and wasActivated before the label and overlay appear. A visible
	 * overlay then makes SpellInputListener show the tooltip instead of starting the spell again.
	 */
	public void activate() {
		effect.start();
		label.setVisible(true);
		darkBackground.setVisible(true);
		SoundEffect.CLICK2.play();
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public boolean isWasActivated() {
		return wasActivated;
	}
	
	public boolean isQueued() {
		return queued;
	}
	
	/**
	 * Clears only startTime and the visuals. wasActivated is left to the effect's deactivate, and
	 * touch is switched back on so the slot can be used again.
	 */
	public void reset(){
		startTime = 0;
		label.setVisible(false);
		darkBackground.setVisible(false);
		setTouchable(Touchable.enabled);
	}
	
	public HeroActor getHero() {
		return hero;
	}

	public int getRequiredLevel() {
		return requiredLevel;
	}
	
	public SpellEffect getEffect() {
		return effect;
	}
	
	public int getIndex() {
		return index;
	}
}
