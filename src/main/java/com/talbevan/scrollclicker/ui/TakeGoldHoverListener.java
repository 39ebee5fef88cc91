/*
 * Switches transform on for both the collect button and the caption group drawn over it when
 * pressed, and off for both on exit, so the two always change together.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TakeGoldHoverListener extends InputListener {
		
		final WelcomePopup owner;
		
		TakeGoldHoverListener(WelcomePopup owner){
			this.owner = owner;
		}
		
		@Override
		public void exit(InputEvent event, float x, float y, int pointer,
				Actor toActor) {
			super.exit(event, x, y, pointer, toActor);
			owner.collectButton.setTransform(false);
			owner.takeItGroup.setTransform(false);
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			owner.collectButton.setTransform(true);
			owner.takeItGroup.setTransform(true);
			// Returns the inherited false, leaving the touch unclaimed.
			return super.touchDown(event, x, y, pointer, button);
		}

	}
