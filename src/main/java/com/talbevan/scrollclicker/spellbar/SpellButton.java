/*
 * A spell button that shows only the scaled spell background and forwards clicks through
 * SpellButtonListener to activate. activate starts the effect only when one is set.
 */
package com.talbevan.scrollclicker.spellbar;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.spellbar.effect.SpellEffect;

public class SpellButton extends Group {
	static final float PADDING_X = 5f;
	
	public SpellButton(GameContext game, int index) {
		setTransform(false);
		this.game = game;
		this.index = index;

		Image bgImage = new Image(game.getMainAtlas().findRegion("spell_bg_1"));
		// Scaled to two thirds, the same size as a Spell slot background.
		bgImage.setSize(bgImage.getPrefWidth() / 1.5f, bgImage.getPrefHeight() / 1.5f);

		setSize(bgImage.getWidth(), bgImage.getHeight());
		addActor(bgImage);
		attachListener();
		setupLayout();
	}

	private void attachListener() {
		addListener(new SpellButtonListener(this));
	}

	private void setupLayout() {
		switch (index) {
		case 0:

		default:
			break;
		}
	}

	public void activate() {
		if (effect != null) {
			effect.start();
		}
	}

	private GameContext game;
	private int index;
	private SpellEffect effect;
}
