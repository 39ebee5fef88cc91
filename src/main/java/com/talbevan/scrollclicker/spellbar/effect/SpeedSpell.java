/*
 * Sets the bonus factor to 2, or to 4 when queued, for 30 seconds. The cooldown is 10 minutes.
 */
package com.talbevan.scrollclicker.spellbar.effect;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.spellbar.Spell;

public class SpeedSpell extends TimedSpell {
	public SpeedSpell(Spell spell) {
		duration = 600000l;
		activeTime = 30000l;
		this.spell = spell;
	}

	@Override
	public void start() {
		super.start();
		BattleManager.setBonusFactor(spell.isQueued() ? 4 : 2);
		// Heroes are refreshed after every factor change so they pick up the new value.
		BattleManager.refreshHeroes();
	}

	@Override
	public void deactivate() {
		BattleManager.setBonusFactor(1);
		BattleManager.refreshHeroes();
		super.deactivate();
	}
}
