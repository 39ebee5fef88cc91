/*
 * Touch handler for a Spell slot. It marks the info popup as open for the length of a press. It
 * starts the spell when the slot is unlocked and idle, and otherwise shows its tooltip.
 */
package com.talbevan.scrollclicker.spellbar;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talbevan.scrollclicker.ui.InfoPopup;

 class SpellInputListener extends InputListener {
	 SpellInputListener(Spell spell) {
		this.spell = spell;
	}

	final Spell spell;

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		InfoPopup.setPopupOpen(true);
		// The visible overlay marks a slot that is running or cooling down.
		if(spell.isUnlocked() && !spell.darkBackground.isVisible()){
			spell.activate();
		} else {
			spell.showTooltip();
		}
		// Returning true claims the touch so that touchUp is delivered and can clear the popup
		// flag.
		return true;
	}
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int buttons) {
		super.touchUp(event, x, y, pointer, buttons);
		InfoPopup.setPopupOpen(false);
	}
}
