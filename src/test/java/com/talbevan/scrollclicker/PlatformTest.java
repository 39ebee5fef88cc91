/*
 * Checks what the game hands to its host platform and to the network. A GameHarness drives the
 * game, and GameHarness.server is a stats server shared by every test. Recorder subclasses
 * DesktopPlatform to pin the start time and log notification and banner calls as strings, so a
 * test can clear the log, trigger a pause or some frames, then read exactly what followed. The
 * network test sends purchases and a referrer through ServerApi's static methods, whose answers
 * arrive asynchronously, so each step waits with harness.await before the next send.
 * ServerApi.purchaseUrl is static and stays redirected after that test ends.
 */
package com.talbevan.scrollclicker;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.desktop.DesktopPlatform;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.monster.Monster;
import com.talbevan.scrollclicker.net.InstallReferrer;
import com.talbevan.scrollclicker.net.PurchaseCallback;
import com.talbevan.scrollclicker.net.PurchaseData;
import com.talbevan.scrollclicker.net.ServerApi;
import org.junit.jupiter.api.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

class PlatformTest {
    /**
     * Every notification offset is added to this start time; 200_000 ms after it is 200 seconds of
     * play.
     */
    static final long NOW = 1_700_000_000_000L;

    /** A fixed clock, banners on, and a record of what the game handed over. */
    static class Recorder extends DesktopPlatform {
        /**
         * One entry per call, in call order: "time title text" for a notification and "banner
         * true" or "banner false" for a banner.
         */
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

    @Test
    void pauseSchedulesANotificationForEachOfTheNextFiveHeroes() {
        Recorder platform = new Recorder();
        GameHarness harness = GameHarness.returning(world -> world.gold = 0, platform);
        // Starting the game may already have logged calls, so the log is emptied to count only
        // what the pause adds.
        platform.calls.clear();
        harness.game.pause();
        // 15 gold a minute on map 1: the archer's 50 in 200 s, then the swordsman's 250 more in 1000 s
        assertEquals(5, platform.calls.size());
        assertEquals((NOW + 200_000) + " A new hero is ready Archer can be hired now.", platform.calls.get(0));
        assertEquals((NOW + 1_200_000) + " A new hero is ready Swordsman can be hired now.", platform.calls.get(1));

        // a hero already affordable gets none and leaves its place to the next
        BattleManager.setGold(50);
        platform.calls.clear();
        harness.game.pause();
        // There are still five entries, since the affordable archer's place goes to the next hero
        // in line.
        assertEquals(5, platform.calls.size());
        // With 50 gold banked, the swordsman's 300 lacks 250, which at 15 a minute takes 1000 s,
        // so its time is NOW + 1_000_000 and it comes first.
        assertEquals((NOW + 1_000_000) + " A new hero is ready Swordsman can be hired now.", platform.calls.get(0));
    }

    @Test
    void userDataReachesTheStatsServerAfterLoading() throws Exception {
        DesktopPlatform platform = new DesktopPlatform();
        GameHarness harness = new GameHarness(platform);
        // The server keeps stats from earlier tests, so the count is taken first and the new entry
        // is read at that index.
        int before = GameHarness.server.getStats().size();
        harness.start();
        // The stats post leaves after loading on its own schedule, so the test polls until a new
        // entry appears.
        harness.await(() -> GameHarness.server.getStats().size() > before);
        JsonValue data = new JsonReader().parse(GameHarness.server.getStats().get(before).get("data"));
        assertEquals(platform.getSpellName(), data.getString("androidId"));
        assertEquals(DesktopPlatform.BUILD_VERSION_CODE, data.getInt("buildVersionCode"));
        assertEquals(1, data.getInt("mapNumber"));
    }

    @Test
    void purchaseCheckFollowsTheServersAnswerAndTheReferrerIsSent() throws Exception {
        GameHarness harness = new GameHarness(new DesktopPlatform());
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
        // Only the token marked here counts as paid; the "unpaid" one, sent next, must come back
        // as a failure.
        GameHarness.server.markPaid("paid");
        ServerApi.sendPurchase(new PurchaseData("paid", "sku"), callback);
        harness.await(() -> answers.size() == 1);
        ServerApi.sendPurchase(new PurchaseData("unpaid", "sku"), callback);
        harness.await(() -> answers.size() == 2);
        // an answer without a result header is no success
        ServerApi.purchaseUrl = ServerApi.statUrl;
        ServerApi.sendPurchase(new PurchaseData("no-header", "sku"), callback);
        harness.await(() -> answers.size() == 3);

        ServerApi.sendInstallReferrer(new InstallReferrer("device", "campaign", 7));
        // Any stat whose install field mentions the campaign counts; String.valueOf turns an
        // absent field into text instead of throwing.
        BooleanSupplier referrer = () -> GameHarness.server.getStats().stream().anyMatch(stat -> String.valueOf(stat.get("install")).contains("campaign"));
        harness.await(referrer);
        assertTrue(referrer.getAsBoolean());

        // no server at all: the connection fails
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        ServerApi.purchaseUrl = "http://localhost:" + socket.getLocalPort() + "/purchase";
        ServerApi.sendPurchase(new PurchaseData("offline", "sku"), callback);
        harness.await(() -> answers.size() == 4);
        // Each await lets one answer in before the next send, so the list order matches the send
        // order.
        assertEquals(List.of("success paid", "failure unpaid", "failure no-header", "cancelled offline"), answers);
    }

    @Test
    void theHostsBannerSizeLiftsTheSpellBarOnceBannersShow() {
        Recorder platform = new Recorder();
        GameHarness harness = new GameHarness(platform);
        harness.start();
        GameContext context = BattleManager.getHero().getScreen();
        // A 320 by 50 banner makes the bottom panel 332 by 62, 12 more each way; the panel stays
        // hidden and the spell bar sits at 2.
        harness.game.onResize(320, 50, false);
        assertEquals(332, context.getBottomPanel().getWidth());
        assertEquals(62, context.getBottomPanel().getHeight());
        assertFalse(context.getBottomPanel().isVisible());
        assertEquals(2, context.getSpellBar().getY());

        // the first kill asks the platform whether banners are on
        for (int i = 0; i < 100 && BattleManager.getTotalKilledMonsters() == 0; i++) {
            Monster target = BattleManager.getTarget();
            if (target != null) {
                GameHarness.tap(target);
            }
            harness.frames(5);
        }
        assertTrue(context.getBottomPanel().isVisible());
        // Once the panel shows, the spell bar sits at 64: the panel's 62 height above its old 2.
        assertEquals(64, context.getSpellBar().getY());
        assertEquals("banner true", platform.calls.get(platform.calls.size() - 1));
    }
}
