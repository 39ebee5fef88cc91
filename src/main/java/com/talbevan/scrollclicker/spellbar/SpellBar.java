/*
 * Builds a row of eight Spell slots keyed "spell0" to "spell7" in a TreeMap. Saved start times and
 * activation flags are then copied from the save onto the matching slots. Slot i sits at x =
 * i·(w+12).
 */
package com.talbevan.scrollclicker.spellbar;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.helpers.SaveGameHelper;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonSpell;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonWorld;

import java.util.TreeMap;

public class SpellBar extends Group {
	static final int SLOTS_X = 8;

	public SpellBar(GameContext game) {
		setTransform(false);
		this.game = game;
		labelStyle = new LabelStyle();
		labelStyle.font = game.getAssets().get("font_dps.ttf", BitmapFont.class);
		// Fixed-width digits keep the countdown text the same width as its numbers change.
		labelStyle.font.setFixedWidthGlyphs("0123456789");
		Spell lastSpell = null;
		for (int i = 0; i < SLOTS_X; i++) {
			lastSpell = new Spell(game, i, labelStyle);
			lastSpell.setPosition((lastSpell.getWidth() + Spell.PADDING_X) * i, 0);
			lastSpell.setSpellName("spell" + i);
			slots.put(lastSpell.getSpellName(), lastSpell);
			addActor(lastSpell);
		}

		JsonWorld world = SaveGameHelper.getWorld();
		if(world != null){
			// Each saved spellName must be one of the keys created above; an unknown name gives a
			// null slot and throws.
			for(JsonSpell spell : world.spells){
				Spell spellView = slots.get(spell.spellName);
				spellView.setStartTime(spell.startTime); 
				spellView.setWasActivated(spell.wasActivated);
			}
		}
		
		// The width is eight slot pitches, including a trailing gap. It is measured from the last
		// slot, so SLOTS_X must be at least 1.
		setSize((lastSpell.getWidth() + Spell.PADDING_X) * SLOTS_X, lastSpell.getHeight());
	}

	private final int slotCount = SLOTS_X;
	private GameContext game;
	private LabelStyle labelStyle;

	public TreeMap<String, Spell> getSlots() {
		return slots;
	}

	private TreeMap<String, Spell> slots = new TreeMap<String, Spell>();
}
