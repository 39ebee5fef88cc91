package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.desktop.DesktopPlatform;
import com.talbevan.scrollclicker.desktop.StatsServer;
import com.talbevan.scrollclicker.manager.BattleManager;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ShopTest {

    @Test
    void buysACoinPackThroughThePlatformAndCollectsItWhenPaid() throws Exception {
        StatsServer server = GameHarness.serve();
        List<String> started = new ArrayList<>();
        DesktopPlatform platform = new DesktopPlatform() {
            public void setSpellName(String sku) {
                started.add(sku);
            }
        };
        ScrollClickerGame game = new ScrollClickerGame(platform);
        platform.setGame(game);
        GameHarness harness = new GameHarness(game);
        harness.start();
        GameContext context = BattleManager.getHero().getScreen();
        ShopPopup shop = context.getStatsPanel();

        GameHarness.change(context.getTopPanel().buttonGroup.getChild(0));
        harness.frames(1);
        assertTrue(shop.isVisible());
        String sku = "com.talbevan.scrollclicker.product_2";
        double price = shop.getPrices().get(sku);
        String amount = NumberFormatter.format(price) + "|";
        assertTrue(GameHarness.texts(shop).startsWith("4,99 $|9,99 $|24,99 $|49,99 $|"));
        assertTrue(GameHarness.texts(shop).contains(amount));

        GameHarness.change(((Group) shop.getChild(7)).getChild(0));
        harness.seconds(1);
        assertEquals(List.of(sku), started);
        assertEquals(0, BattleManager.getGold());

        server.markPaid("token-2");
        platform.completePurchase(sku, "token-2");
        for (int i = 0; i < 300 && BattleManager.getGold() == 0; i++) {
            harness.frames(1);
            Thread.sleep(10);
        }
        server.stop();
        assertEquals(price, BattleManager.getGold());
        assertEquals(price, BattleManager.getGoldFromBeginning());
        assertFalse(shop.isVisible());
        assertTrue(GameHarness.texts(context.getTopPanel()).contains(amount));
    }
}
