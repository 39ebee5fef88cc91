/*
 * Screen over a shared Stage that adds the achievements panel from GameContext plus a diagnostic
 * label. render lets BaseScreen act and draw the stage and only then rewrites the label text. Each
 * frame therefore draws the text set in the frame before, so the numbers shown are always one
 * frame old.
 */
package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.ui.TopRightButtonBar;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

/**
 * Screen that adds the achievements panel and a hidden label showing frames per second and SpriteBatch
 * render calls.
 */
public class AchievementsScreen extends BaseScreen {
    private ScaledLabel fpsLabel;
    private GameContext context;
    /**
     * Same Stage the superclass holds; getStage returns this field.
     */
    private Stage stage;

    public AchievementsScreen(final Stage stage, final GameContext context) {
        super(stage);
        this.context = context;
        this.stage = stage;
        // The panel is added before the label, so the label is drawn above the panel.
        stage.addActor(context.getAchievementsPanel());
        this.buildLabel(stage);
    }
    
    private void buildLabel(final Stage target) {
        final Label.LabelStyle style = new Label.LabelStyle();
        // The font must already be loaded in the asset manager under font_dps.ttf.
        style.font = this.context.getAssets().get("font_dps.ttf", BitmapFont.class);
        style.fontColor = Color.WHITE;
        // The placeholder text gives the label a width before it is positioned below.
        this.fpsLabel = new ScaledLabel("100", style);
        final TopRightButtonBar topRightButtonBar = this.context.getTopRightButtonBar();
        // Puts the label 10 units left of the top-right button bar.
        this.fpsLabel.setPosition(topRightButtonBar.getX() - this.fpsLabel.getWidth() - 10.0f, this.fpsLabel.getHeight() + 5.0f);
        // Starts hidden, but render still rewrites the text every frame.
        this.fpsLabel.setVisible(false);
        target.addActor(this.fpsLabel);
    }
    
    @Override
    public Stage getStage() {
        return this.stage;
    }
    
    @Override
    public void render(final float v) {
        super.render(v);
        // The cast requires the stage's batch to be a SpriteBatch.
        this.fpsLabel.setText(String.valueOf(Gdx.graphics.getFramesPerSecond() + " / " + ((SpriteBatch)this.getStage().getBatch()).renderCalls));
    }
}
