package com.talbevan.scrollclicker.spellbar.effect;

import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.spellbar.Spell;

/**
 * Subclasses set duration, activeTime (both in ms) and spell in their constructors.
 */
abstract class TimedSpell implements SpellEffect {
	protected long duration;
	protected long activeTime;
	protected Spell spell;
	protected float accumulated;
	private float tickTimer;

	private String formatTime(long time) {
		// For example, 90500 ms gives " 1:30 ". Minutes are not capped, so 28800000 ms gives "
		// 480:00 ".
		long minutes = (time / 60000);
		long secs = (time / 1000) % 60;
		return " " + String.format("%d:%02d", minutes, secs) + " ";
	}

	@Override
	public void start() {
		accumulated = 0;
		tickTimer = 0;
		spell.setStartTime(ScrollClickerGame.currentTime());
		spell.setWasActivated(true);
		// A start during auto-play marks the spell queued and turns auto-play off. Subclasses read
		// isQueued after super.start to pick the doubled bonus.
		if (BattleManager.isAutoPlay()) {
			spell.setQueued(true);
			BattleManager.setAutoPlay(false);
		}
	}

	@Override
	public void update(float delta) {
		tickTimer += delta;
		// tickTimer is only cleared on start and expiry, so after the first second these checks
		// run every frame.
		if (tickTimer > 1) {
			// Cooldown
			long cTime = duration - (ScrollClickerGame.currentTime() - spell.getStartTime());
			// Ends the bonus once activeTime ms have passed since the start, only once per
			// activation; the countdown then runs on to zero. For example, with 30000 the bonus
			// ends at 30 s.
			if (cTime < (duration - activeTime) && spell.isWasActivated()) {
				deactivate();
			}
			if (cTime > 0) {
				spell.setLabelText(formatTime(cTime));
			} else {
				resetTimer();
				spell.reset();
			}
		}
	}

	public void deactivate() {
		accumulated = 0;
		spell.setWasActivated(false);
		spell.setQueued(false);
	}

	@Override
	public long getDuration() {
		return duration;
	}

	public void resetTimer() {
		tickTimer = 0;
	}
	
	@Override
	public boolean canUse() {
		return true;
	}
	
	@Override
	public void makeReady() {
		// Since the check is tickTimer > 1, the next positive delta passes it.
		tickTimer = 1;
	}
}
