/*
 * Posted by ResponseListener when the HTTP request fails; when run, it reports the stored purchase
 * to that listener's callback.
 */
package com.talbevan.scrollclicker.net;

class FailureTask implements Runnable {
	final ResponseListener listener;

	/**
	 * @param listener
	 */
	FailureTask(final ResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.listener.onCancelled(listener.purchase);
	}
	
}
