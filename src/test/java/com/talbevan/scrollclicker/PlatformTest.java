package com.talbevan.scrollclicker;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.desktop.DesktopPlatform;
import com.talbevan.scrollclicker.desktop.StatsServer;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.monster.Monster;
import com.talbevan.scrollclicker.net.InstallReferrer;
import com.talbevan.scrollclicker.net.PurchaseCallback;
import com.talbevan.scrollclicker.net.PurchaseData;
import com.talbevan.scrollclicker.net.ServerApi;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

class PlatformTest {
    static final long NOW = 1_700_000_000_000L;

    /** A fixed clock, banners on, and a record of what the game handed over. */
    static class Recorder extends DesktopPlatform {
        final List<String> calls = new ArrayList<>();

        public long getStartTime() {
            return NOW;
        }

        public void setSaveInfo(long time, String title, String text) {
            calls.add(time + " " + title + " " + text);
        }

        public void setOpened(boolean shown) {
            calls.add("banner " + shown);
        }

        public boolean isWasActivated() {
            return true;
        }
    }

    StatsServer server;

    @BeforeEach
    void serve() throws IOException {
        server = GameHarness.serve();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    static void await(GameHarness harness, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            harness.frames(1);
            Thread.sleep(10);
        }
    }

    /** The notification due for the unbought hero after the first skip ones: 15 gold a minute, gold on hand. */
    static String notice(GameContext context, int skip, double gold) {
        double need = -gold;
        for (HeroActor hero : context.getHeroesByName().values()) {
            if (!hero.isActive() && skip-- >= 0) {
                need += hero.getCost();
                if (skip < 0) {
                    return (NOW + (long) (need / 15 * 60000.0)) + " " + Localization.format("hero_is_available") + " "
                            + Localization.format(hero.getHeroId()) + " " + Localization.format("hero_for_purchase");
                }
            }
        }
        return null;
    }

    @Test
    void pauseSchedulesANotificationForEachOfTheNextFiveHeroes() {
        Recorder platform = new Recorder();
        GameHarness harness = new GameHarness(new ScrollClickerGame(platform));
        harness.start();
        GameContext context = BattleManager.getHero().getScreen();
        platform.calls.clear();
        harness.game.pause();
        assertEquals(5, platform.calls.size());
        assertEquals(notice(context, 0, 0), platform.calls.get(0));

        // a hero already affordable gets none and leaves its place to the next
        double cost = context.getHeroesByName().get("hero_102").getCost();
        BattleManager.setGold(cost);
        platform.calls.clear();
        harness.game.pause();
        assertEquals(5, platform.calls.size());
        assertEquals(notice(context, 1, cost), platform.calls.get(0));
    }

    @Test
    void userDataReachesTheStatsServerAfterLoading() throws Exception {
        DesktopPlatform platform = new DesktopPlatform();
        GameHarness harness = new GameHarness(new ScrollClickerGame(platform));
        harness.start();
        await(harness, () -> !server.getStats().isEmpty());
        JsonValue data = new JsonReader().parse(server.getStats().get(0).get("data"));
        assertEquals(platform.getSpellName(), data.getString("androidId"));
        assertEquals(DesktopPlatform.BUILD_VERSION_CODE, data.getInt("buildVersionCode"));
        assertEquals(1, data.getInt("mapNumber"));
    }

    @Test
    void purchaseCheckFollowsTheServersAnswerAndTheReferrerIsSent() throws Exception {
        GameHarness harness = new GameHarness(new ScrollClickerGame());
        List<String> answers = new ArrayList<>();
        PurchaseCallback callback = new PurchaseCallback() {
            public void onSuccess(PurchaseData purchase) {
                answers.add("success " + purchase.getToken());
            }

            public void onFailure(PurchaseData purchase) {
                answers.add("failure " + purchase.getToken());
            }

            public void onCancelled(PurchaseData purchase) {
                answers.add("cancelled " + purchase.getToken());
            }
        };
        server.markPaid("paid");
        ServerApi.sendPurchase(new PurchaseData("paid", "sku"), callback);
        await(harness, () -> answers.size() == 1);
        ServerApi.sendPurchase(new PurchaseData("unpaid", "sku"), callback);
        await(harness, () -> answers.size() == 2);
        // an answer without a result header is no success
        ServerApi.purchaseUrl = ServerApi.statUrl;
        ServerApi.sendPurchase(new PurchaseData("no-header", "sku"), callback);
        await(harness, () -> answers.size() == 3);

        ServerApi.sendInstallReferrer(new InstallReferrer("device", "campaign", 7));
        await(harness, () -> server.getStats().size() == 2);
        assertTrue(server.getStats().get(1).get("install").contains("campaign"));

        // no server at all: the connection fails
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        ServerApi.purchaseUrl = "http://localhost:" + socket.getLocalPort() + "/purchase";
        ServerApi.sendPurchase(new PurchaseData("offline", "sku"), callback);
        await(harness, () -> answers.size() == 4);
        assertEquals(List.of("success paid", "failure unpaid", "failure no-header", "cancelled offline"), answers);
    }

    @Test
    void theHostsBannerSizeLiftsTheSpellBarOnceBannersShow() {
        Recorder platform = new Recorder();
        GameHarness harness = new GameHarness(new ScrollClickerGame(platform));
        harness.start();
        GameContext context = BattleManager.getHero().getScreen();
        harness.game.onResize(320, 50, false);
        assertEquals(332, context.getBottomPanel().getWidth());
        assertEquals(62, context.getBottomPanel().getHeight());
        assertFalse(context.getBottomPanel().isVisible());
        assertEquals(2, context.getBottomPanelView().getY());

        // the first kill asks the platform whether banners are on
        for (int i = 0; i < 100 && BattleManager.getTotalKilledMonsters() == 0; i++) {
            Monster target = BattleManager.getTarget();
            if (target != null) {
                GameHarness.tap(target);
            }
            harness.frames(5);
        }
        assertTrue(context.getBottomPanel().isVisible());
        assertEquals(64, context.getBottomPanelView().getY());
        assertEquals("banner true", platform.calls.get(platform.calls.size() - 1));
    }
}
