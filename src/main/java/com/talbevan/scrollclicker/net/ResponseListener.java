/*
 * Adapts the three HTTP outcomes from Gdx.net to a PurchaseCallback. For each outcome it posts a
 * task with Gdx.app.postRunnable, so the callback runs on the application thread rather than the
 * network thread. The posted tasks read listener and purchase from this object, which is why it
 * keeps both for the life of the request.
 */
package com.talbevan.scrollclicker.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

/**
 * Bridge btw user listener and Http callback.
 */
final class ResponseListener implements HttpResponseListener {

	final PurchaseCallback listener;
	final PurchaseData purchase;

	/**
	 * @param listener
	 * @param purchase
	 */
	ResponseListener(final PurchaseCallback listener, final PurchaseData purchase) {
		this.listener = listener;
		this.purchase = purchase;
	}

	@Override
	public void cancelled() {
		Gdx.app.postRunnable(new CancelTask(this));
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.postRunnable(new FailureTask(this));
	}

	@Override
	public void handleHttpResponse(HttpResponse response) {
		Gdx.app.postRunnable(new ResponseTask(this, response));
	}

}
