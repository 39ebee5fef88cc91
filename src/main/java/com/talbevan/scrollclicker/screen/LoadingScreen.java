/*
 * Screen shown while an AssetManager loads. The constructor adds a loading image from the
 * start-screen atlas to the stage, and each render frame advances loading one step, reporting to
 * the callback when loading is done.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talbevan.scrollclicker.helpers.ClickTextState;

public class LoadingScreen extends BaseScreen {

    AssetManager assets;

    GameCallback callback;

    public LoadingScreen(AssetManager assets, Stage stage, GameCallback callback) {
        super(stage);
        this.assets = assets;
        this.callback = callback;

        // The start-screen atlas must already be loaded into assets, because AssetManager.get
        // throws for an asset it does not hold.
        Image image = new Image(assets.<TextureAtlas>get("start_screen/start_screen.atlas").findRegion("loading"));
        // Centres the image vertically, using ClickTextState.virtualHeight as the height. A height of
        // 800 and an image of 200 give y 300.
        image.setPosition(0, (ClickTextState.virtualHeight - image.getHeight()) / 2);
        stage.addActor(image);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // update() loads part of the queue and returns true once nothing is left, and it keeps
        // returning true on later frames.
        if (assets.update()) {
            callback.onComplete();
            // Full progress is reported after onComplete.
            callback.onProgress(1);
        }
    }
}
