package com.talbevan.scrollclicker.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.net.ServerApi;

/**
 * Starts the game in an 800x450 window. The system property scrollclicker.server (for example
 * http://localhost:40444) points the stats and purchase calls at that server.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        String server = System.getProperty("scrollclicker.server");
        if (server != null) {
            ServerApi.statUrl = server + "/scrollstat";
            ServerApi.purchaseUrl = server + "/purchase";
        }
        DesktopPlatform platform = new DesktopPlatform();
        ScrollClickerGame game = new ScrollClickerGame(platform);
        platform.setGame(game);

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("scrollclicker");
        config.setWindowedMode(800, 450);
        new Lwjgl3Application(game, config);
    }
}
