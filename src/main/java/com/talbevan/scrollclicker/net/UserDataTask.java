/*
 * Built and started on a new thread by ServerApi.sendUserData, it sends the stats request with no
 * listener, so its outcome is never observed.
 */
package com.talbevan.scrollclicker.net;

import com.badlogic.gdx.Gdx;

final class UserDataTask implements Runnable {

	final AndroidUserData userData;
	
	/**
	 * @param userData
	 */
	UserDataTask(final AndroidUserData userData) {
		this.userData = userData;
	}

	@Override
	public void run() {
		Gdx.net.sendHttpRequest(ServerApi.buildUserDataRequest(userData), null);
	}

}
