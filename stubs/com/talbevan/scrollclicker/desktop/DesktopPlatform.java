// Stand-in for the platform object the phone's launcher hands the game (callbacks.ItemData):
// this machine's facts and clock; notifications, banner, rating page and purchases are printed.
package com.talbevan.scrollclicker.desktop;

import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.callbacks.ItemData;
import com.talbevan.scrollclicker.net.PurchaseCallback;
import com.talbevan.scrollclicker.net.PurchaseData;
import com.talbevan.scrollclicker.net.ServerApi;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.UUID;

/**
 * A purchase started by the game goes to the server's purchase check with a fresh token, which no
 * one has paid. The game collects the reward only if the server answers paid.
 */
public class DesktopPlatform implements ItemData {
    public static final int BUILD_VERSION_CODE = 1;
    private ScrollClickerGame game;

    /** The game whose collectReward a paid purchase calls. */
    public void setGame(ScrollClickerGame game) {
        this.game = game;
    }

    /** Sends the purchase through ServerApi; on the server's success the game collects sku's reward. */
    public void completePurchase(String sku, String token) {
        ServerApi.sendPurchase(new PurchaseData(token, sku), new PurchaseCallback() {
            public void onSuccess(PurchaseData purchase) {
                game.collectReward(purchase.getSku());
            }

            public void onFailure(PurchaseData purchase) {
                System.out.println("purchase " + purchase.getSku() + " not paid");
            }

            public void onCancelled(PurchaseData purchase) {
                System.out.println("purchase " + purchase.getSku() + " cancelled");
            }
        });
    }

    // now in ms
    public long getStartTime() {
        return System.currentTimeMillis();
    }

    // schedule a local notification
    public void setSaveInfo(long time, String title, String text) {
        System.out.println("notification at " + new Date(time) + ": " + title + " / " + text);
    }

    // start a purchase of sku
    public void setSpellName(String sku) {
        completePurchase(sku, UUID.randomUUID().toString());
    }

    // show or hide the ad banner
    public void setOpened(boolean shown) {
        System.out.println("banner " + (shown ? "shown" : "hidden"));
    }

    // banner ads enabled: no ad service here
    public boolean isWasActivated() {
        return false;
    }

    // open the store's rating page
    public void resetItem() {
        System.out.println("rating page requested");
    }

    // device id
    public String getSpellName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    // manufacturer
    public String getHeroName() {
        return System.getProperty("os.name");
    }

    // model
    public String getSkillName() {
        return System.getProperty("os.arch");
    }

    // OS version number
    public int getLevel() {
        String major = System.getProperty("os.version").replaceAll("\\D.*", "");
        return major.isEmpty() ? 0 : Integer.parseInt(major);
    }

    // OS release
    public String getEquipmentName() {
        return System.getProperty("os.version");
    }

    // build version code
    public int getId() {
        return BUILD_VERSION_CODE;
    }
}
