/*
 * Started on its own thread by ServerApi.sendPurchase, it sends the purchase request with a
 * ResponseListener. That listener later posts the outcome back to the application thread for the
 * callback.
 */
package com.talbevan.scrollclicker.net;

import com.badlogic.gdx.Gdx;

/**
 * Package protected task class for running AWAY from UI thread.
 */
final class PurchaseTask implements Runnable {

	final PurchaseData purchase;
	final PurchaseCallback listener;
	
	/**
	 * @param purchase
	 * @param listener 
	 */
	PurchaseTask(final PurchaseData purchase, final PurchaseCallback listener) {
		this.purchase = purchase;
		this.listener = listener;
	}

	@Override
	public void run() {
		Gdx.net.sendHttpRequest(ServerApi.buildPurchaseRequest(purchase), ServerApi.createResponseListener(listener, purchase));
	}

}
