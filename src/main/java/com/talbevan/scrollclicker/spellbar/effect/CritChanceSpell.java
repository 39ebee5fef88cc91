/*
 * Spell effect that adds to BattleManager's spell crit chance on start and resets it on
 * deactivate, before the base class's own deactivate.
 */
package com.talbevan.scrollclicker.spellbar.effect;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.spellbar.Spell;

public class CritChanceSpell extends TimedSpell {
	public CritChanceSpell(Spell spell) {
		duration = 1800000l;
		activeTime = 30000l;
		this.spell = spell;	
	}

	@Override
	public void start() {
		super.start();
		// Adds 100 when queued, otherwise 50, to the current chance, so repeated starts stack.
		double critBonus = BattleManager.getSpellCritChance();
		// For example, from 50 a queued start gives 150 and an unqueued one gives 100.
		critBonus += spell.isQueued() ? 100 : 50;
		BattleManager.setSpellCritChance(critBonus);
		
	}

	@Override
	public void deactivate() {
		// Sets the chance to 0, dropping any stacked amount.
		BattleManager.setSpellCritChance(0);
		super.deactivate();
	}
}
