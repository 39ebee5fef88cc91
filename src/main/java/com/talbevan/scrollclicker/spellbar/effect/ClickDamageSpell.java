/*
 * Spell effect that sets BattleManager's click multiplier on start and sets it back to 1 on
 * deactivate, refreshing the heroes each time. The value is set, not added, so a second queued
 * start still gives 6, not 12.
 */
package com.talbevan.scrollclicker.spellbar.effect;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.spellbar.Spell;

public class ClickDamageSpell extends TimedSpell {
	public ClickDamageSpell(Spell spell) {
		duration = 3600000l;
		activeTime = 30000l;
		this.spell = spell;
	}

	@Override
	public void start() {
		// The base class's start runs before the multiplier changes.
		super.start();
		// Multiplier 6 when queued, otherwise 3. The heroes are refreshed so they use it.
		BattleManager.setClickMultiplier(spell.isQueued() ? 6 : 3);
		BattleManager.refreshHeroes();
	}

	@Override
	public void deactivate() {
		// Restores multiplier 1 and refreshes the heroes before the base class clears the flags.
		BattleManager.setClickMultiplier(1);
		BattleManager.refreshHeroes();
		super.deactivate();
	}
	
}
