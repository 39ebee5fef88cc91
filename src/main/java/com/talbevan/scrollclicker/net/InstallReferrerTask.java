/*
 * Sends a prebuilt request on whatever thread runs it, with no response listener, so the result
 * and any failure go unobserved.
 */
package com.talbevan.scrollclicker.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

final class InstallReferrerTask implements Runnable {

	final Net.HttpRequest request;
	
	/**
	 * @param request
	 */
	InstallReferrerTask(Net.HttpRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		Gdx.net.sendHttpRequest(request, null);
	}

}
