/*
 * Stage that draws a repeating background from two copies of one atlas region placed end to end.
 * Each frame, act advances both copies. When one copy has left the screen, act moves it to the
 * other copy's right edge, so the two leapfrog. changeBackground rebuilds both copies from another
 * region.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.talbevan.scrollclicker.screen.GameScreen;
import com.talbevan.scrollclicker.ui.background.ScrollingSprite;

public class ScrollStage extends Stage {
    private ScrollingSprite layerA;
    private ScrollingSprite layerB;
    private GameScreen gameScreen;

    private TextureAtlas atlas;

    /**
     * @param viewport application's viewport
     */
    public ScrollStage(AssetManager manager, Viewport viewport, String background) {
        super(viewport);
        // The worlds atlas must already be loaded in the manager before the stage is built.
        atlas = manager.get("worlds/worlds.atlas");

        initLayers(background);
        getRoot().setTransform(false);
    }

    private void initLayers(String background) {
        layerA = new ScrollingSprite(this, atlas.findRegion(background), 0);
        // The second copy starts at the first one's right edge, leaving no gap between them.
        layerB = new ScrollingSprite(this, atlas.findRegion(background),
                layerA.getRightEdge());

        addActor(layerA);
        addActor(layerB);
    }

    public GameScreen getGameScreen() {
        return gameScreen;
    }

    public void setGameScreen(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    public void changeBackground(String background) {
        layerA.remove();
        layerB.remove();

        initLayers(background);

        // Sinking both layers to index 0 puts them under actors added earlier; layerB ends at
        // index 0 and layerA at 1.
        layerA.setZIndex(0);
        layerB.setZIndex(0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // update layer scrolling
        layerA.update(delta);
        layerB.update(delta);
        // check for onscreen and offscreen wrapping
        if (layerA.isOffscreen()) {
            layerA.resetPosition(layerB.getRightEdge());
        } else if (layerB.isOffscreen()) {
            layerB.resetPosition(layerA.getRightEdge());
        }
    }
}
