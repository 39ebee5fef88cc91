/*
 * Receives the outcome of a purchase check, called on the application thread through posted tasks.
 */
package com.talbevan.scrollclicker.net;

public interface PurchaseCallback {
	
	public void onSuccess(PurchaseData purchase);
	public void onFailure(PurchaseData purchase);
	public void onCancelled(PurchaseData purchase);
	
}
