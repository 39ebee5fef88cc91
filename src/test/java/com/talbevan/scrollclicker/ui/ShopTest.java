/*
 * Runs the shop popup end to end against the harness's stats server. It opens the shop from the
 * top panel and checks the listed prices. It then starts two purchases and expects them to reach
 * the server with distinct unpaid tokens, granting nothing. Finally it completes one purchase
 * whose token the server has been told is paid, and expects that price credited as gold, the shop
 * closed and the amount shown in the top panel. Gold is read from BattleManager's static
 * accessors, so the test depends on the game state the harness just started.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.desktop.DesktopPlatform;
import com.talbevan.scrollclicker.desktop.StatsServer;
import com.talbevan.scrollclicker.manager.BattleManager;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class ShopTest {

    @Test
    void aBuyGoesToThePurchaseCheckUnpaidAndAPaidOneIsCollected() throws Exception {
        DesktopPlatform platform = new DesktopPlatform();
        GameHarness harness = new GameHarness(platform);
        harness.start();
        StatsServer server = GameHarness.server;
        GameContext context = BattleManager.getHero().getScreen();
        ShopPopup shop = context.getStatsPanel();

        // Fires the first child of the top panel's button group; the assertion expects the shop to
        // be visible after one frame has run.
        GameHarness.change(context.getTopPanel().buttonGroup.getChild(0));
        harness.frames(1);
        assertTrue(shop.isVisible());
        String sku = "com.talbevan.scrollclicker.product_2";
        double price = shop.getPrices().get(sku);
        // GameHarness.texts joins label texts with "|", as the prefix check below shows, so the
        // trailing "|" makes the match end at a label boundary rather than inside a longer number.
        String amount = NumberFormatter.format(price) + "|";
        // The first four labels are the store prices in order, with a comma as the decimal mark.
        assertTrue(GameHarness.texts(shop).startsWith("4,99 $|9,99 $|24,99 $|49,99 $|"));
        assertTrue(GameHarness.texts(shop).contains(amount));

        // Two buys of two packs, each with its own token that no one paid.
        GameHarness.change(((Group) shop.getChild(7)).getChild(0));
        GameHarness.change(((Group) shop.getChild(6)).getChild(0));
        // Purchases reach the server over HTTP from another thread, so the test waits until both
        // requests are recorded rather than running a fixed number of frames.
        harness.await(() -> server.getPurchases().size() >= 2);
        // The extra second gives the server's "not paid" answers time to be handled, so the zero
        // gold below shows that an unpaid answer credits nothing.
        harness.seconds(1);
        List<Map<String, String>> buys = server.getPurchases();
        // Compared as sets because the two requests may arrive in either order.
        assertEquals(Set.of(sku, "com.talbevan.scrollclicker.product_1"), Set.copyOf(buys.stream().map(buy -> buy.get("sku")).toList()));
        assertNotEquals(buys.get(0).get("token"), buys.get(1).get("token"));
        assertEquals(0, BattleManager.getGold());
        assertTrue(shop.isVisible());

        // The test uses a token of its own and marks it paid before completing, so the server's
        // /purchase handler finds it and answers result=0.
        server.markPaid("token-2");
        platform.completePurchase(sku, "token-2");
        harness.await(() -> BattleManager.getGold() != 0);
        // Only the paid purchase is credited: the gold equals the price read from getPrices for
        // that sku, and the earlier unpaid buys added nothing.
        assertEquals(price, BattleManager.getGold());
        assertEquals(price, BattleManager.getGoldFromBeginning());
        assertFalse(shop.isVisible());
        assertTrue(GameHarness.texts(context.getTopPanel()).contains(amount));
    }
}
