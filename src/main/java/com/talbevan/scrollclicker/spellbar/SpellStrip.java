/*
 * A row of two SpellButtons, each placed at i·(w+5). The group is sized from the last button to
 * cover both slot pitches.
 */
package com.talbevan.scrollclicker.spellbar;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.talbevan.scrollclicker.asset.GameContext;

public class SpellStrip extends Group {
	static final int STRIP_SLOTS_X = 2;
	public SpellStrip(GameContext game) {
		this.game = game;
		setTransform(false);
		SpellButton lastSpell = null;
		for (int i = 0; i < STRIP_SLOTS_X; i++) {
			lastSpell = new SpellButton(game, i);
			lastSpell.setPosition((lastSpell.getWidth() + SpellButton.PADDING_X) * i, 0);
			addActor(lastSpell);
		}
		setSize((lastSpell.getWidth() + SpellButton.PADDING_X) * STRIP_SLOTS_X, lastSpell.getHeight());
	}

	private final int slotCount = STRIP_SLOTS_X;
	private GameContext game;
}
