/*
 * Scene2d group for one hero: it holds the animated sprite, a hidden health bar, a fading damage
 * label, and keyed skill and equipment slots. Level, displayed damage, max health and cost are
 * recomputed together by levelUp and refreshAll from UpgradeFormulas and the BattleManager
 * multipliers. takeDamage drives death: the hero leaves the screen's hero map, its slots are
 * released, a pooled effect is spawned and every surviving hero's selected skill is triggered
 * again. act regenerates health about once per second, or fades the bar and idles the sprite when
 * no monsters remain.
 */
package com.talbevan.scrollclicker.hero;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.StringBuilder;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.animation.AnimatedActor;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.balance.Position2;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;
import com.talbevan.scrollclicker.callbacks.ValueListener;
import com.talbevan.scrollclicker.config.HeroConfig;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.manager.AchievementManager;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.SkillUpgrader;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.manager.Gameplay;
import com.talbevan.scrollclicker.manager.SkillManager;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.ui.ClickCircle;
import com.talbevan.scrollclicker.ui.EventHandler;
import com.talbevan.scrollclicker.ui.GoldDpsPanel;
import com.talbevan.scrollclicker.ui.SoundEffect;
import com.talbevan.scrollclicker.upgrade.UpgradeCell;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class HeroActor extends Group implements EventHandler {

	private Group slotGroup;
	private SpellCell selectedSkill;
	private int tier;
	private boolean active;
	private double maxHealth, health;
	private Image healthBackground;
	private Image healthFill;
	private Group healthBar;
	/**
	 * Value shown on the damage label, computed by calculateDamage(level); kept apart from the
	 * damage field, which setupHero sets to 10.
	 */
	private double displayedValue;
	private double cost;
	private ValueListener barController;
	private ScaledLabel healthLabel;
	private Pool<AnimatedActor> effectPool;
	private int level = 1;
	private TreeMap<String, SpellCell> skillSlots = new TreeMap<String, SpellCell>();
	private TreeMap<String, UpgradeCell> equipmentSlots = new TreeMap<String, UpgradeCell>();
	private double damage;
	/**
	 * The five per-hero multipliers start at 1 so they leave calculateDamage unchanged until a
	 * setter changes them.
	 */
	private double selfSkillMultiplier = 1f;
	private double selfEquipmentMultiplier = 1f;
	private double columnMultiplier = 1f;
	private double rightNeighborMultiplier = 1f;
	private double leftNeighborMultiplier = 1f;
	private double regenRate = 0f; // Доля maxHealth, восстанавливаемая за секунду
	/**
	 * Seconds accumulated since the last regeneration tick in act.
	 */
	private float elapsed = 0f;
	private GameContext screen;
	private AnimatedActor sprite;
	private String heroId;
	private int heroIndex;
	private TextureRegion frame;
	/**
	 * Package-private so EffectPool can build effects from the same animations.
	 */
	ArrayList<Animation> frames;
	/**
	 * Reusable text buffers handed out through getters; only costBuilder is filled in this class.
	 */
	private StringBuilder dpsBuilder;
	private StringBuilder healthBuilder;
	private StringBuilder levelBuilder;
	private StringBuilder goldBuilder;
	
	public StringBuilder getStatBuilder() {
		return statBuilder;
	}

	private StringBuilder statBuilder;
	private StringBuilder costBuilder;
	private ScaledLabel dpsLabel;

	public StringBuilder getGoldBuilder() {
		return goldBuilder;
	}

	public String getHeroId() {
		return heroId;
	}

	public TextureRegion getFrame() {
		return frame;
	}

	public HeroActor(ArrayList<Animation> frames, int heroIndex, GameContext screen) {
		super();
		// Children are drawn without this group's own rotation or scale being applied.
		setTransform(false);

		this.screen = screen;
		sprite = new AnimatedActor(frames);
		// The id is derived from the index, for example index 1 gives "hero_101", the id
		// calculateDamage and getUpgradeText treat as the click hero.
		heroId = "hero_" + (100 + heroIndex);
		this.heroIndex = heroIndex;
		// First key frame of the first animation, exposed through getFrame.
		this.frame = (TextureRegion) frames.get(0).getKeyFrame(0f);
		this.frames = frames;

		dpsBuilder = new StringBuilder();
		healthBuilder = new StringBuilder();
		levelBuilder = new StringBuilder();
		goldBuilder = new StringBuilder();
		statBuilder = new StringBuilder();
		costBuilder = new StringBuilder();
		final BitmapFont font = screen.getAssets().get("font_dps.ttf", BitmapFont.class);
		final LabelStyle style = new LabelStyle();
		style.fontColor = Color.WHITE;
		// Size must come from the sprite before the label is centred, since centring uses
		// getWidth.
		setSize(sprite.getWidth(), sprite.getHeight());
		style.font = font;
		dpsLabel = new ScaledLabel(ClickTextState.emptyText, style);
		dpsLabel.setTouchable(Touchable.disabled);
		// Centred horizontally and raised by its own height plus 10.
		dpsLabel.setPosition((getWidth() - dpsLabel.getWidth()) / 2f + getX(),
				dpsLabel.getHeight() + 10f + getY());

		addActor(sprite);
		setupHero(heroIndex);
		// The label text starts from getMaxHealth(); updateHealthBar later replaces it with the
		// current health.
		buildHealthBar();
		SkillManager.applySkillEffects(this);
		SkillUpgrader.applyUpgrades(this);
		createEffectPool();
		addActor(dpsLabel);
		// The label starts transparent and hidden; fadeInLabel reveals it.
		dpsLabel.addAction(alpha(0f));
		dpsLabel.setVisible(false);
	}

	private void buildHealthBar() {
		healthBar = new Group();
		healthBar.setTransform(false);
		final TextureAtlas atlas = screen.getMainAtlas();
		// Zero borders make each NinePatch stretch its whole region.
		final NinePatch bgPatch = new NinePatch(atlas.findRegion("health_bar_bg"), 0, 0, 0, 0);
		final NinePatch fillPatch = new NinePatch(atlas.findRegion("health_bar_filled"), 0, 0, 0, 0);
		healthFill = new Image(fillPatch);
		float boxWidth = sprite.getWidth();
		healthBar.setSize(boxWidth, 18f);
		// Fill and background are half the bar width plus one and centred: a 100-wide sprite gives
		// 51-wide bars at x 24.5.
		healthFill.setSize(boxWidth / 2f + 1f, 18f);
		healthFill.setPosition((boxWidth - healthFill.getWidth()) / 2f, 0f);
		healthBackground = new Image(bgPatch);
		healthBackground.setSize(boxWidth / 2f + 1f, 18f);
		healthBackground.setPosition((boxWidth - healthBackground.getWidth()) / 2f, 0f);
		final LabelStyle style = new LabelStyle();
		style.font = screen.getAssets().get("font_dps.ttf", BitmapFont.class);
		healthLabel = new ScaledLabel(NumberFormatter.format(getMaxHealth()), style);
		healthLabel.setFontScale(0.7f);
		healthLabel.setPosition((getWidth() - healthLabel.getWidth()) / 2f, 1f);
		healthBar.setVisible(false);
		healthBar.addActor(healthBackground);
		healthBar.addActor(healthFill);
		healthBar.addActor(healthLabel);
		addActor(healthBar);
	}

	private void spawnEffect() {
		final AnimatedActor effect = effectPool.obtain();
		effect.setVisible(true);
		effect.restart();
		// The parent's position is converted from this actor's coordinates to stage coordinates,
		// and the effect is placed halfway between the hero and that point.
		final Vector2 position2 = new Position2(getParent().getX(), getParent().getY());
		localToStageCoordinates(position2);
		final float offsetX = position2.x - this.getX();// distance to parent X
		final float offsetY = position2.y - this.getY();// distance to parent Y
		effect.setPosition(offsetX / 2f + this.getX(), offsetY / 2f + this.getY());
		// Added to the stage root rather than to this group, so removing the hero in onDeath
		// leaves the effect playing.
		getStage().getRoot().addActor(effect);
		effect.setZIndex(getZIndex());
	}

	private void updateHealthBar() {
		// Fill width is the background width scaled by the health fraction and truncated: 51 wide
		// at half health gives 25.
		healthFill.setSize((int) (healthBackground.getWidth() * (health / maxHealth)),
				healthBackground.getHeight());
		// barController must be set through setBarController before any damage or regeneration
		// reaches this method.
		barController.onValue(health / maxHealth);
		healthLabel.setText(NumberFormatter.format(health));
		healthLabel.setPosition((getWidth() - healthLabel.getWidth()) / 2f, 1f);
	}

	private void refreshCost() {
		setCost(UpgradeFormulas.levelCost(heroIndex, level));
	}

	private void setupHero(int heroIndex) {
		// Every hero starts at level 1 with damage 10, then gets one skill cell per skill
		// configured for its index.
		setLevel(1);
		setDamage(10);
		final HeroConfig heroConfig = ScrollClickerGame.getConfig().getHeroes()
				.get(heroIndex);
		createSkills(heroConfig.getSkills().size());
	}

	/**
	 * The argument is a level, not a cost. hero_101 scales by both click damage multipliers, then adds
	 * the radius skill bonus and applies the click multiplier. Every other hero multiplies the global
	 * bonuses by its five own multipliers.
	 */
	private double calculateDamage(double costDiff) {
		double result;

        // The argument is truncated to a long before scaling.
        result = UpgradeFormulas.scaledCost(heroIndex, (long) costDiff);

		if(heroId.equals("hero_101")){
			result *= BattleManager.getClickDamageSkillMultiplier()*BattleManager.getClickDamageEquipmentMultiplier();
		} else {
			result *= AchievementManager.getBonusMultiplier()*BattleManager.getBonusFactor() *BattleManager.getPermanentDps() *
					BattleManager.getTotalDpsSkillMultiplier()*BattleManager.getTotalDpsEquipmentMultiplier()*selfEquipmentMultiplier * selfSkillMultiplier * columnMultiplier * rightNeighborMultiplier * leftNeighborMultiplier;
		}
		
		// The radius bonus is added after the click damage multipliers, so only the click
		// multiplier scales it.
		if(heroId.equals("hero_101")){
			result += BattleManager.getClickDamageRadiusSkillBonus();
			result *= BattleManager.getClickMultiplier();
		}
		return result;
	}

	public double getDamage() {
		return damage;
	}

	public CharSequence getUpgradeText() {
		// Gain from the next level over the value shown now: shown 100 and next level 130 give
		// "30" followed by the click or dps label.
		final double difference = calculateDamage(level + 1) - displayedValue;
		// The builder is reused, so the returned text changes on the next call.
		costBuilder.setLength(0);
		costBuilder.append(NumberFormatter.format(difference)).append(ClickTextState.spaceText).
				append(heroId.equals("hero_101") ? (CharSequence) Localization.format(ClickTextState.clickLabel)
						: (CharSequence) ClickTextState.dpsLabel);
		return costBuilder;
	}

	public boolean isActive() {
		return active;
	}

	public void levelUp() {
		// Level rises first because every refresh below reads it; refreshMaxHealth also refills
		// health through setMaxHealth.
		level++;
		refreshDamage();
		refreshMaxHealth();
		refreshCost();
		dpsLabel.setText(NumberFormatter.format(displayedValue));
		dpsLabel.setPosition((getWidth() - dpsLabel.getWidth()) / 2f + sprite.getX(),
				dpsLabel.getHeight() + 10f + sprite.getY());
	}

	public void refreshDamage() {
		setDisplayedValue(calculateDamage(level));
	}

	public void refreshMaxHealth() {
		setMaxHealth(UpgradeFormulas.levelBonus(heroIndex, level));
	}

	public void refreshAll() {
		// Selected skills and unlocked equipment are applied again before the values are
		// recomputed from the current level.
		resetSkills();
		resetEquipment();
		refreshDamage();
		refreshMaxHealth();
		refreshCost();
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public int getLevel() {
		return level;
	}

	public AnimatedActor getSprite() {
		return sprite;
	}

	public double getDisplayedValue() {
		return displayedValue;
	}

	public double getCost() {
		return cost;
	}

	public ScaledLabel getDpsLabel() {
		return dpsLabel;
	}

	@Override
	public void onFinished() {
		if (!BattleManager.isStopped()) {
			// Reassign the existing z-indices in the order given by HeroLayout
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (final HeroActor actor : screen.getHeroes().values()) {
				list.add(actor.getZIndex());
			}
			Collections.sort(list);
			for (final HeroActor actor : HeroLayout.sortByY(screen.getHeroes()).values()) {
				// Each hero in Y order takes the smallest remaining index.
				actor.setZIndex(list.remove(0));
			}
		}
	}

	public void takeDamage(double damage) {
		// Damage is ignored while the sprite is in state 2.
		if (sprite.getState() != 2) {
			healthBar.setVisible(true);
			dpsLabel.setVisible(false);
			health -= damage;
			if (health <= 0) {
				health = 0;
				// Removed from the map first, so the loop below triggers skills on surviving
				// heroes only.
				screen.getHeroes().remove(this.getHeroId());
				Image heroImage = screen.getHeroShopTable().getHeroImages().get(this.getHeroId());
				heroImage.setVisible(false);
				// The current dps is recorded before BattleManager.reset.
				GoldDpsPanel.setPreviousValue(GameSession.getGame().getDps());
				BattleManager.reset();
				sprite.setState(0);
				spawnEffect();
				SoundEffect.HERO_DEATH.play();
				onDeath();
				// Release the hero's skills and equipment
				for (final SpellCell cell : getSkillSlots().values()) {
					if (cell.isSelected()) {
						cell.notifyRemoved();
					}
				}
				for(final UpgradeCell cell : getEquipmentSlots().values()){
					if(cell.isUnlocked()){
						cell.refund();
					}
				}
				final Collection<HeroActor> heroActors = screen.getHeroes().values();
				for (final HeroActor actor : heroActors) {
					actor.triggerSelectedSkill();
				}
			}
			// Runs after a death too, so the bar ends at zero.
			updateHealthBar();
		}
	}

	public void fadeInLabel(float delay){
		if(screen.getScrollPane().isVisible()){
			// After the delay the label is made transparent, shown, then faded in over 0.2
			// seconds.
			dpsLabel.addAction(sequence(delay(delay), alpha(0f), visible(true), alpha(1f, 0.2f)));
		}
	}
	public void createSkills(int count) {
		for (int i = 0; i < count; i++) {
			// Keys run "Skill0" to "Skill" plus count minus one; the TreeMap orders them as
			// strings, so "Skill10" comes before "Skill2".
			String name = "Skill" + i;
			final SpellCell cell = new SpellCell(name, this, i);
			cell.setSelected(false);
			skillSlots.put(name, cell);
		}
		createEquipment();
	}

	public void setSlotGroup(Group slotGroup) {
		this.slotGroup = slotGroup;
	}

	void createEffectPool() {
		effectPool = new EffectPool(this);
	}

	@Override
	public void onEvent(AnimatedActor actor) {
		// Called when a pooled effect finishes, returning it to this hero's pool.
		effectPool.free(actor);
	}

	public void activateEquipment(UpgradeCell equip) {
		// First activation unlocks and shows the cell; every activation then raises its level.
		if(!equip.isUnlocked()){
			equip.setUnlocked(true);
			equip.refreshVisibility();
		}
		equip.increaseLevel();
		equip.buyStep();
	}

	public void setBarController(ValueListener controller) {
		this.barController = controller;
	}

	public int getTier() {
		return tier;
	}

	public void setTier(int tier) {
		this.tier = tier;
	}

	public void setSelectedSkill(SpellCell cell) {
		this.selectedSkill = cell;
	}

	public void triggerSelectedSkill() {
		// Acts only when a skill is assigned and still selected.
		if(selectedSkill != null && selectedSkill.isSelected()){
			selectedSkill.notifyActive();
		}
	}

	public void stopSelectedSkill(){
		if(selectedSkill != null && selectedSkill.isSelected()){
			selectedSkill.notifyRefresh();
		}
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed += delta;
		// The counter restarts at zero, dropping the overshoot, so ticks come about once per
		// second whatever the frame rate.
		if (elapsed > 1f) {
			elapsed = 0f;
			// Update regenerating
			if (regenRate != 0 && health != maxHealth) {
				// For example maxHealth 200 at rate 0.05 adds 10 per tick, capped at 200.
				double newHealth = health + maxHealth * regenRate;
				double boundHealth = Math.min(maxHealth, newHealth);
				health = boundHealth;
				healthBar.setVisible(true);
				updateHealthBar();
			} else {
				// With nothing to regenerate and no active monsters, the bar fades and the sprite
				// returns to state 0.
				if (BattleManager.getActiveMonsters().size() == 0) {
					if(healthBar.isVisible()){
						fadeOutHealthBar(0.5f);
					}
					if (sprite.getState() != 0) {
						sprite.setState(0);
					}
				}
			}
		}
	}

	public void resetSkills() {
		for(SpellCell cell : skillSlots.values()){
			if(cell.isSelected()){
				cell.notifyAdded();
			}
		}
	}

	public void setSelfSkillMultiplier(double selfSkillMultiplier) {
		this.selfSkillMultiplier = selfSkillMultiplier;
	}

	public void fadeOutHealthBar(float speed) {
		if (regenRate == 0 || health == maxHealth) {
			// Alpha returns to 1 after hiding, so the next setVisible(true) shows the bar fully
			// opaque.
			healthBar.addAction(sequence(alpha(0f, speed), visible(false), alpha(1f)));
		}
	}

	public void resetEquipment() {
		for (UpgradeCell equipment : equipmentSlots.values()) {
			if(equipment.isUnlocked()){
				equipment.buy();
			}
		}
	}

	public void setSelfEquipmentMultiplier(double selfEquipmentMultiplier) {
		this.selfEquipmentMultiplier = selfEquipmentMultiplier;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setColumnMultiplier(double columnMultiplier) {
		this.columnMultiplier = columnMultiplier;
	}

	public void setRightNeighborMultiplier(double rightNeighborMultiplier) {
		this.rightNeighborMultiplier = rightNeighborMultiplier;
	}

	public void setLeftNeighborMultiplier(double leftNeighborMultiplier) {
		this.leftNeighborMultiplier = leftNeighborMultiplier;
	}

	@SuppressWarnings("deprecation")
    public void updateSlotAlpha() {
		// Dimmed to 0.4 and untouchable while gold is below the cost; slotGroup must be set first.
		if (BattleManager.getGold() >= getCost()) {
			slotGroup.addAction(alpha(1f));
			slotGroup.setTouchable(Touchable.enabled);
		} else {
			slotGroup.addAction(alpha(0.4f));
			slotGroup.setTouchable(Touchable.disabled);
		}
	}

	public void setRegenRate(double regenRate) {
		this.regenRate = regenRate;
	}

	public int getHeroIndex() {
		return heroIndex;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		// Setting max health refills health, so each level-up heals the hero fully.
		this.health = maxHealth;
	}

	public StringBuilder getDpsBuilder() {
		return dpsBuilder;
	}

	public void setDisplayedValue(double currentValue) {
		this.displayedValue = currentValue;
		dpsLabel.setText(NumberFormatter.format(currentValue));
		// Recentred on the sprite after the text width changes.
		dpsLabel.setPosition((getWidth() - dpsLabel.getWidth()) / 2f + sprite.getX(),
				dpsLabel.getHeight() + 10f + sprite.getY());
	}

	public StringBuilder getHealthBuilder() {
		return healthBuilder;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public StringBuilder getLevelBuilder() {
		return levelBuilder;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	public Group getSlotGroup() {
		return slotGroup;
	}

	public void refreshSkills() {
		for (SpellCell cell : getSkillSlots().values()) {
			cell.updateBackground();
		}
	}

	public void createEquipment() {
		// Every hero has three cells, "equipment0" to "equipment2", all locked at first.
		for (int i = 0; i < 3; i++) {
			String id = "equipment" + i;
			UpgradeCell cell = new UpgradeCell(id, this, i);
			cell.setUnlocked(false);
			equipmentSlots.put(id, cell);
		}
	}

	public boolean canUpgradeEquipment(){
		for (UpgradeCell cell : equipmentSlots.values()) {
			// Cells are checked in key order: equipment0 maxed and equipment1 without an upgrade
			// gives false before equipment2 is looked at.
			if(cell.getUpgrade() == null){
				return false;
			} else if(cell.getLevel() < cell.getUpgrade().getLevelCount()){
				return true;
			}
		}
		return false;
	}

	public UpgradeCell pickRandomEquipment() {
		// A shuffled copy picks at random; the first cell below its level count wins, or null when
		// all are maxed, and every cell needs an upgrade here.
		final List<UpgradeCell> cells = new ArrayList<UpgradeCell>(equipmentSlots.values());
		Collections.shuffle(cells);
		for (UpgradeCell cell : cells){
			if(cell.getLevel() < cell.getUpgrade().getLevelCount()){
				return cell;
			}
		}
		return null;
	}

	public TreeMap<String, SpellCell> getSkillSlots() {
		return skillSlots;
	}

	public GameContext getScreen() {
		return screen;
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}

	public double getSelfSkillMultiplier() {
		return selfSkillMultiplier;
	}

	public double getSelfEquipmentMultiplier() {
		return selfEquipmentMultiplier;
	}

	public void hideHealthBar(){
		// Same guard as fadeOutHealthBar: a regenerating hero that is not yet full keeps its bar.
		if (regenRate == 0 || health == maxHealth) {
			healthBar.setVisible(false);
		}
	}

	public TreeMap<String, UpgradeCell> getEquipmentSlots() {
		return equipmentSlots;
	}

	public void onDeath() {
		// The removal action runs during a later act, not at once.
		addAction(Actions.removeActor());
		hideHealthBar();
		HeroSlot heroSlot = findHeroInPool();
		ClickCircle circle = findSkillForHero();
		// Both lookups must succeed; the slot is disabled, pointed at the circle and queued as
		// fallen, and the circle is reset to unplaced and selectable.
		heroSlot.setTouchable(Touchable.disabled);
		heroSlot.setTarget(circle);
		Gameplay.getFallenSlots().add(heroSlot);
		circle.setOverflow(false);
		circle.setSlot(null);
		circle.setPlaced(false);
		circle.hideArrow();
		circle.setSelected(false);
		circle.setTouchable(Touchable.enabled);
	}

	public ClickCircle findSkillForHero() {
		// Linear search by heroId; null when no circle holds this hero.
		for (ClickCircle circle : screen.getHeroQueue()) {
			HeroActor actor = circle.getSlot();
			if(actor != null){
				if(actor.getHeroId().equals(heroId)){
					return circle;
				}
			}
		}
		return null;
	}

	public HeroSlot findHeroInPool() {
		// Linear search by heroId; null when no slot holds this hero.
		for (HeroSlot slot : screen.getHeroSlots().values()) {
			HeroActor actor = slot.getHero();
			if(actor != null){
				if(actor.getHeroId().equals(heroId)){
					return slot;
				}
			}
		}
		return null;
	}

	public void resetHealth() {
		health = maxHealth;
		healthFill.setSize(healthBackground.getWidth(), healthBackground.getHeight());
		healthBar.setVisible(false);
		// The label is shown only while the scroll pane is visible, matching fadeInLabel.
		dpsLabel.setVisible(screen.getScrollPane().isVisible());
		barController.onStart();
	}
}
