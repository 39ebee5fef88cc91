/*
 * Spell effect that sets BattleManager's gold-per-hit spell factor on start and resets it to 0 on
 * deactivate, before the base class runs its own deactivate.
 */
package com.talbevan.scrollclicker.spellbar.effect;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.spellbar.Spell;

public class GoldPerHitSpell extends TimedSpell {
	public GoldPerHitSpell(Spell spell) {
		duration = 3600000l;
		activeTime = 30000l;
		this.spell = spell;
	}

	@Override
	public void start() {
		// super.start runs before the factor is set.
		super.start();
		// Bonus 0.02 when queued, otherwise 0.01. Setting it replaces any earlier value.
		BattleManager.setGoldPerHitSpellFactor(spell.isQueued() ? 0.02 : 0.01);
	}

	@Override
	public void deactivate() {
		BattleManager.setGoldPerHitSpellFactor(0);
		super.deactivate();
	}
}
