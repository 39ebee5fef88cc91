/*
 * Client entry points for the stats and purchase endpoints. Each send method starts a new thread
 * per call, so the caller's thread does no more than build and start it. Stats uploads go out
 * without a listener. Purchases go through PurchaseTask, ResponseListener and the posted tasks, so
 * the PurchaseCallback runs on the application thread. The package-private helpers below are what
 * those tasks call.
 */
package com.talbevan.scrollclicker.net;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;
import java.util.Map;

/**
 * Client side for our simple server api.
 */
public class ServerApi {
	
	/**
	 * These URLs are public and non-final, so they can be replaced at runtime; each request uses
	 * the value current when it is built.
	 */
	public static String purchaseUrl = "http://s0.stats-host.example:40444/purchase";
	public static String statUrl = "http://s0.stats-host.example:40444/scrollstat";
	
	public static void sendUserData(AndroidUserData data) {	
		new Thread(new UserDataTask(data)).start(); 
	}
		
	/**
	 * Unlike the other senders, this one builds the request on the caller's thread and moves only
	 * the send to the new thread. The referrer is serialized with default Json output, not the
	 * strict JSON used for user data, and sent as the single "install" parameter.
	 */
	public static void sendInstallReferrer(InstallReferrer install) {
		
		Map<String, String> params = new HashMap<String, String>();
		Json json = new Json();
		params.put("install", json.toJson(install));
		
		Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);
		httpGet.setUrl(statUrl);
		httpGet.setContent(HttpParametersUtils.convertHttpParameters(params));
		
		new Thread(new InstallReferrerTask(httpGet)).start();   
	}

	public static void sendPurchase(PurchaseData purchase, PurchaseCallback listener) {	
		new Thread(new PurchaseTask(purchase, listener)).start(); 
	}
	
	static Net.HttpRequest buildPurchaseRequest(PurchaseData purchase) {
		Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);
		httpGet.setUrl(purchaseUrl);
		httpGet.setContent(HttpParametersUtils.convertHttpParameters(purchase.toParameters()));
		
		return httpGet;
	}
	
	/**
	 * @param listener	user provided listener
	 * @param purchase	user provided info
	 */
	static Net.HttpResponseListener createResponseListener(PurchaseCallback listener, PurchaseData purchase) {
		return new ResponseListener(listener, purchase);
	}

	/**
	 * The server reports success with a "result" header of "0".
	 */
	static boolean isSuccess(Net.HttpResponse response) {
		// The null check comes first, so a response without the header returns false instead of
		// throwing. Example: a header of "0" succeeds, while "00", "1" or a missing header fails.
		return (response.getHeader("result") != null) && response.getHeader("result").equalsIgnoreCase("0");
	}
	
	static Net.HttpRequest buildUserDataRequest(AndroidUserData data) {
		Net.HttpRequest httpGet = new Net.HttpRequest(Net.HttpMethods.GET);
		httpGet.setUrl(statUrl);
		httpGet.setContent(HttpParametersUtils.convertHttpParameters(data.getHttpRequestParameters()));
		return httpGet;
	}

}
