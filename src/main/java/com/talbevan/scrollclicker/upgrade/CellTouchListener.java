/*
 * Handles a press on an upgrade cell: the info popup is flagged open for the whole press, and only
 * an unlocked cell places its info panel beside the slot that the owner's findHeroInPool returns.
 */
package com.talbevan.scrollclicker.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talbevan.scrollclicker.ui.InfoPopup;

class CellTouchListener extends InputListener {

    final UpgradeCell cell;

    CellTouchListener(UpgradeCell cell) {
        this.cell = cell;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        InfoPopup.setPopupOpen(true);
        if (cell.isUnlocked()) {
            cell.placeInfoPanel(cell.getOwner().findHeroInPool());
        }
        event.handle();
        // Returning true makes scene2d deliver the later touchUp here, which clears the flag.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        InfoPopup.setPopupOpen(false);
    }
}
