/*
 * Boots the game once per JVM on the headless backend and then drives it by hand. init builds the
 * application, a local stats server and the fake GL and graphics; each harness wipes the save
 * preferences, points ServerApi at that server and makes a fresh game. Time moves only through
 * frames, which drains posted runnables and then renders. Input goes through tap, which hit-tests
 * a stage point and fires touchDown then touchUp, or through change, which fires a ChangeEvent
 * directly.
 */
package com.talbevan.scrollclicker;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.math.Vector2;
import com.talbevan.scrollclicker.crypto.JsonCrypto;
import com.talbevan.scrollclicker.desktop.DesktopPlatform;
import com.talbevan.scrollclicker.desktop.StatsServer;
import com.talbevan.scrollclicker.helpers.SaveGameHelper;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonWorld;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.net.ServerApi;
import org.mockito.Mockito;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Runs the real game on the headless backend, frame by frame on the test thread: GL is a mock that
 * reports shaders compiled and linked, the screen is 800x450 and each frame lasts 1/60 s. The game is
 * joined as DesktopLauncher joins it, with its stats and purchase calls sent to this JVM's server.
 */
public class GameHarness {
    /**
     * seconds turns durations into frame counts with it: 0.5 s is 30 frames.
     */
    public static final float FRAME = 1 / 60f;
    private static HeadlessApplication app;
    /** The stats and purchase server stand-in, one for this JVM. */
    public static StatsServer server;

    public final ScrollClickerGame game;

    public GameHarness(DesktopPlatform platform) {
        init();
        // Reset for every harness from the server's port, so these static URLs always name this
        // JVM's server.
        ServerApi.statUrl = "http://localhost:" + server.getPort() + "/scrollstat";
        ServerApi.purchaseUrl = "http://localhost:" + server.getPort() + "/purchase";
        // Both preference files are emptied and flushed so that the new game finds no save.
        Gdx.app.getPreferences("saves").clear();
        Gdx.app.getPreferences("saves").flush();
        Gdx.app.getPreferences("extra_saves").clear();
        Gdx.app.getPreferences("extra_saves").flush();
        // An empty save leaves the last loaded one in place: a game started earlier in this JVM.
        SaveGameHelper.savedWorld = null;
        game = new ScrollClickerGame(platform);
        platform.setGame(game);
    }

    /** A fresh game with no save, run until the world screen shows. */
    public static GameHarness started() {
        GameHarness harness = new GameHarness(new DesktopPlatform());
        harness.start();
        return harness;
    }

    /** A new game started on this save text, as a player coming back with it finds it. */
    public static GameHarness startedOn(String save) {
        return startedOn(save, new DesktopPlatform());
    }

    public static GameHarness startedOn(String save, DesktopPlatform platform) {
        GameHarness harness = new GameHarness(platform);
        // Written after the constructor's clearing and before start, which calls create.
        Gdx.app.getPreferences("saves").putString("json_world", save).flush();
        harness.start();
        return harness;
    }

    /**
     * A returning player: the save a fresh game writes on pause, with the tutorial done, the
     * rate prompt answered and no gold earned while away (no welcome popup, however slow the
     * machine), changed by edit (map, heroes), then loaded by a new game.
     */
    public static GameHarness returning(Consumer<JsonWorld> edit) {
        return returning(edit, new DesktopPlatform());
    }

    public static GameHarness returning(Consumer<JsonWorld> edit, DesktopPlatform platform) {
        // The first harness is dropped once its pause has filled the preferences; the next
        // constructor clears them again, and startedOn then writes the edited text back.
        started().game.pause();
        JsonWorld world = JsonCrypto.decrypt(JsonWorld.class, savedText());
        world.tutorial.steps.forEach(step -> step.completed = true);
        world.wasRated = true;
        world.saveTime = 0;
        edit.accept(world);
        return startedOn(JsonCrypto.encrypt(world), platform);
    }

    /** The save text the game holds in Preferences. */
    public static String savedText() {
        return Gdx.app.getPreferences("saves").getString("json_world");
    }

    /** The texts of the actor's labels, depth first, each closed by "|". */
    public static String texts(Actor actor) {
        // A Label ends the recursion and other non-group actors add nothing: a Group holding
        // labels "a" and "b" gives "a|b|".
        if (actor instanceof Label) {
            return ((Label) actor).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                texts.append(texts(child));
            }
        }
        return texts.toString();
    }

    public void start() {
        game.create();
        // Renders one frame at a time until a GameScreen is current, stopping after 100000 frames
        // without failing; the extra frame lets that screen render once.
        for (int i = 0; i < 100000 && !(game.getScreen() instanceof com.talbevan.scrollclicker.screen.GameScreen); i++) {
            frames(1);
        }
        frames(1);
    }

    static synchronized void init() {
        if (app != null) {
            return;
        }
        try {
            server = StatsServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // -1 disables the backend's own rendering of the empty adapter, so the game advances only
        // when frames calls render.
        config.updatesPerSecond = -1;
        config.preferencesDirectory = ".prefs-scrollclicker-test/" + ProcessHandle.current().pid() + "/";
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // The preferences of this JVM go when it ends, and their folder with the last of them.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            Gdx.files.external(config.preferencesDirectory).deleteDirectory();
            // File.delete fails on a non-empty folder, so the parent goes only when no other JVM's
            // folder is left in it.
            Gdx.files.external(".prefs-scrollclicker-test").file().delete();
        }));
        GL20 gl = Mockito.mock(GL20.class, Mockito.withSettings().stubOnly().defaultAnswer(invocation -> {
            String name = invocation.getMethod().getName();
            // Status queries write 1 into the output buffer: every glGetShaderiv, and
            // glGetProgramiv only for GL_LINK_STATUS.
            if (name.equals("glGetShaderiv") || (name.equals("glGetProgramiv")
                    && (int) invocation.getArgument(1) == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) invocation.getArgument(2)).put(0, 1);
            }
            Class<?> type = invocation.getMethod().getReturnType();
            // Any other call returns 1 for int, so generated handles are non-zero; it returns
            // false for boolean, an empty string for String, and null otherwise, including void
            // calls.
            return type == int.class ? 1 : type == boolean.class ? false : type == String.class ? "" : null;
        }));
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 800;
            }

            @Override
            public int getHeight() {
                return 450;
            }

            @Override
            public int getBackBufferWidth() {
                return 800;
            }

            @Override
            public int getBackBufferHeight() {
                return 450;
            }

            @Override
            public float getDeltaTime() {
                return FRAME;
            }
        };
    }

    /** Advances the game by n frames, running what other threads posted first. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Posted runnables run before the render, so that frame sees what background threads
            // handed over.
            app.executeRunnables();
            game.render();
        }
    }

    /** Advances frames until done holds, for at most about three seconds of this machine's time. */
    public void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 frames, 5 s of game time, with a 10 ms sleep each to give background threads
        // real time; it returns silently if done never holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            frames(1);
            Thread.sleep(10);
        }
    }

    /** Taps the world until done holds, then once more to bring a dropped item in at once. */
    public void tapWorldUntil(BooleanSupplier done) {
        // BattleManager must have a current hero with a screen; taps go to that screen's root near
        // its corner.
        Actor world = BattleManager.getHero().getScreen().getRoot();
        // At most 3000 taps with 3 frames after each, so 9000 frames or 150 s of game time.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            tap(world, 5, 5);
            frames(3);
        }
        seconds(0.5f);
        tap(world, 5, 5);
        seconds(2);
    }

    public void seconds(float s) {
        frames((int) Math.ceil(s / FRAME));
    }

    /** A tap (touchDown then touchUp) at the middle of the actor, through its stage. */
    public static void tap(Actor actor) {
        tap(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    public static void tap(Actor actor, float x, float y) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(x, y));
        Stage stage = actor.getStage();
        // true limits the hit test to touchable actors; with no hit, both events go to the stage
        // root.
        Actor target = stage.hit(at.x, at.y, true);
        fire(target == null ? stage.getRoot() : target, stage, InputEvent.Type.touchDown, at);
        fire(target == null ? stage.getRoot() : target, stage, InputEvent.Type.touchUp, at);
    }

    private static void fire(Actor target, Stage stage, InputEvent.Type type, Vector2 at) {
        // Fired straight on the target, skipping Stage's input handling, so no touch focus is
        // registered; the event still bubbles through the target's ancestors.
        InputEvent event = new InputEvent();
        event.setStage(stage);
        event.setType(type);
        event.setStageX(at.x);
        event.setStageY(at.y);
        event.setPointer(0);
        event.setButton(0);
        target.fire(event);
    }

    /** What a click on a scene2d button sends its ChangeListeners. */
    public static void change(Actor actor) {
        // No input handling is involved: the ChangeEvent goes straight to the actor's listeners
        // and bubbles up, even for a disabled or untouchable actor.
        actor.fire(new ChangeEvent());
    }
}
