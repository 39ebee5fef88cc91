/*
 * Runs on the application thread after a response arrives. ServerApi.isSuccess decides whether the
 * stored purchase goes to onSuccess or to onFailure.
 */
package com.talbevan.scrollclicker.net;

import com.badlogic.gdx.Net.HttpResponse;

class ResponseTask implements Runnable {
	final ResponseListener listener;
	final HttpResponse response;

	/**
	 * @param listener
	 * @param response
	 */
	ResponseTask(final ResponseListener listener, final HttpResponse response) {
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		if(ServerApi.isSuccess(response)) {
			listener.listener.onSuccess(listener.purchase);
		} else {
			listener.listener.onFailure(listener.purchase);
		}
	}
}
