/*
 * Posted by ResponseListener on cancellation; when run, it passes the stored purchase to its
 * callback's onCancelled.
 */
package com.talbevan.scrollclicker.net;

class CancelTask implements Runnable {
	final ResponseListener listener;

	/**
	 * @param listener
	 */
	CancelTask(final ResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.listener.onCancelled(listener.purchase);
	}
	
}
