/*
 * For the 30-second active window, this calls BattleManager.autoAttack about 10 times a second, or
 * 20 when queued. The base update then runs the cooldown. The cooldown is 10 minutes.
 */
package com.talbevan.scrollclicker.spellbar.effect;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.spellbar.Spell;

public class PeriodicSpell extends TimedSpell {
	public PeriodicSpell(Spell spell) {
		duration = 600000l;
		activeTime = 30000l;
		this.spell = spell;
	}

	@Override
	public void update(float delta) {
		if (spell.isWasActivated()) {
			accumulated += delta;
			if (accumulated > (spell.isQueued() ? 0.05 : 0.1)) {// X times/sec
				BattleManager.autoAttack();
				// Resetting to zero drops the time beyond the threshold, so the real rate is
				// slightly below 10 or 20 per second.
				accumulated = 0;
			}
		}
		// The attack runs before super.update, so the frame in which the bonus ends can still
		// attack.
		super.update(delta);
	}
}
