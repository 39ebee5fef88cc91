/*
 * Permanently raises the permanent DPS by 5%, or by 10% when the activation was queued, and
 * refreshes the heroes. deactivate leaves the raise in place. The cooldown is 8 hours and the
 * active window is 30 seconds.
 */
package com.talbevan.scrollclicker.spellbar.effect;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.spellbar.Spell;

import java.math.BigDecimal;

public class GlobalBoostSpell extends TimedSpell {
	public GlobalBoostSpell(Spell spell) {
		duration = 28800000l;
		activeTime = 30000l;
		this.spell = spell;	
	}

	@Override
	public void start() {
		super.start();
		// queued is read after super.start, which sets it when autoplay was on. Example:
		// 1.23456789 × 1.05 = 1.2962962845, which rounds half up to 1.29630.
		double permanentDps = BattleManager.getPermanentDps();
		double bonus = spell.isQueued() ? 1.1 : 1.05;
		permanentDps *= bonus;
		BattleManager.setPermanentDps(BigDecimal.valueOf(permanentDps).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue()); 
		BattleManager.refreshHeroes();
	}

	@Override
	public void deactivate() {
		super.deactivate();
	}
}
