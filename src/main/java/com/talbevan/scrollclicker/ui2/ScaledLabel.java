/*
 * Keeps a Label's bounds equal to its measured text and holds at most one layout rule. setText
 * only resizes, so callers run setText and then notifyListener.
 */
package com.talbevan.scrollclicker.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A Label whose size follows its text: a new text sets the width and height to the preferred size,
 * so callers can centre the label on getWidth()/getHeight() right after setText. A wrapped label
 * keeps the width it was given and only takes the height of the wrapped text. setFontScale alone
 * does not resize; the next setText measures with the scale.
 */
public class ScaledLabel extends Label {
    /**
     * setListener replaces any earlier rule, and null turns notification off.
     */
    private Listener listener;

    /**
     * A non-empty text gives the label its preferred size at once; an empty one leaves it 0x0
     * until the first setText.
     */
    public ScaledLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public void setText(CharSequence newText) {
        super.setText(newText);
        if (getWrap()) {
            // With wrap on, Label's preferred width is 0, so only the height is taken and the
            // given width still sets the line breaks.
            setHeight(getPrefHeight());
        } else {
            setSize(getPrefWidth(), getPrefHeight());
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Runs the layout rule, if one was set.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onUpdate();
        }
    }
}
