/*
 * Holds a device id, a referrer and a build id for ServerApi to serialize to JSON.
 */
package com.talbevan.scrollclicker.net;

public class InstallReferrer {
	String referrer;
	String androidId;
	int buildId;
	
	public InstallReferrer(String androidId, String referrer, int buildId) {
		this.androidId = androidId;
		this.referrer = referrer;
		this.buildId = buildId;
	}
	
}
