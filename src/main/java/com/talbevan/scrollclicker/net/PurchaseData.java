/*
 * Identifies a purchase to verify: a fixed package name plus the token and SKU given by the
 * caller. toParameters turns these into the request parameters.
 */
package com.talbevan.scrollclicker.net;

import java.util.HashMap;
import java.util.Map;

public class PurchaseData {
	public String packageName;
	public String token;
	public String sku;
	
	public PurchaseData(String token, String sku) {
		super();
		
		this.packageName = "com.talbevan.scrollclicker";
		this.token = token;
		this.sku = sku;
	}
	
	/**
	 * The map keys differ from the field names here: packageName is sent as "package".
	 */
	public Map<String, String> toParameters() {
		Map<String, String> result = new HashMap<String, String>();
		
		result.put("package", packageName);
		result.put("token", token);
		result.put("sku", sku);
		
		return result;
	}
	
	public String getToken() {
		return token;
	}
	
	public String getSku() {
		return sku;
	}
	
	
}
