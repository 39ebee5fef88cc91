package com.talbevan.scrollclicker.spellbar.effect;

/**
 * Spell calls update each frame only while canUse is true and the spell has a start time or is
 * marked activated.
 */
public interface SpellEffect {
	/** 
	 * Starts the effect;
	 * called when the spell is clicked
	 */
	void start();
	
	/**
	 * Called every frame while the spell is running
	 */
	void update(float delta);
	
	/**
	 * @return - duration of the effect in milliseconds 
	 */
	long getDuration();
	
	/** 
	 * @return - whether the effect gets updated
	 */
	boolean canUse();
	
	/**
	 * Makes the next update refresh the timer
	 */
	void makeReady();
}
