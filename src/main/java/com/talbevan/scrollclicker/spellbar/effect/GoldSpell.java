/*
 * Sets the gold spell multiplier to 2, or to 4 when queued, for the 30-second active window. The
 * cooldown is 30 minutes.
 */
package com.talbevan.scrollclicker.spellbar.effect;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.spellbar.Spell;

public class GoldSpell extends TimedSpell {
	public GoldSpell(Spell spell) {
		duration = 1800000l;
		activeTime = 30000l;
		this.spell = spell;	
	}

	@Override
	public void start() {
		super.start();
		BattleManager.setGoldSpellMultiplier(spell.isQueued() ? 4 : 2);
	}

	@Override
	public void deactivate() {
		// The multiplier is reset before the base deactivate clears the queued flag.
		BattleManager.setGoldSpellMultiplier(1);
		super.deactivate();
	}
}
