/*
 * Desktop entry point. It sets the static ServerApi URLs first, then creates the platform and the
 * game, links them both ways, and opens the LWJGL3 window.
 */
package com.talbevan.scrollclicker.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.net.ServerApi;

/**
 * Starts the game in an 800x450 window. The stats and purchase calls go to the server that the system
 * property scrollclicker.server names, by default http://localhost:40444 (the server stand-in).
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        String server = System.getProperty("scrollclicker.server", "http://localhost:40444");
        // The paths are appended as they are, so a property value ending in a slash gives a
        // doubled slash before scrollstat.
        ServerApi.statUrl = server + "/scrollstat";
        ServerApi.purchaseUrl = server + "/purchase";
        DesktopPlatform platform = new DesktopPlatform();
        ScrollClickerGame game = new ScrollClickerGame(platform);
        // The game takes the platform in its constructor, so the back link from platform to game
        // can only be set afterwards.
        platform.setGame(game);

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("scrollclicker");
        config.setWindowedMode(800, 450);
        new Lwjgl3Application(game, config);
    }
}
