/*
 * Callback contract with a completion hook and a hook that receives an AnimatedActor.
 */
package com.talbevan.scrollclicker.ui;

import com.talbevan.scrollclicker.animation.AnimatedActor;

public interface EventHandler {

	public void onFinished();
	
	public void onEvent(AnimatedActor actor);

}
