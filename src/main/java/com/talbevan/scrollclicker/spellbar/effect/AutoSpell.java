package com.talbevan.scrollclicker.spellbar.effect;

import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.spellbar.Spell;

public class AutoSpell extends TimedSpell {
	public AutoSpell(Spell spell) {
		duration = 3600000l;
		// With activeTime 0, the first timer check after start already calls deactivate.
		activeTime = 0l;
		this.spell = spell;
	}

	@Override
	public void start() {
		super.start();
		// Runs after super.start, so auto-play ends up on even if start had just turned it off.
		BattleManager.setAutoPlay(true);
	}

	@Override
	public void deactivate() {
		super.deactivate();
	}
}
