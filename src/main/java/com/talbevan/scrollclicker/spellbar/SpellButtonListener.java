/*
 * Click listener that activates its SpellButton on every completed click.
 */
package com.talbevan.scrollclicker.spellbar;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SpellButtonListener extends ClickListener {
	SpellButtonListener(SpellButton button) {
		this.button = button;
	}

	final SpellButton button;
	@Override
	public void clicked(InputEvent event, float x, float y) {
		button.activate();
	}

}
