package com;

import android.support.v7.view.ActionMode;

/**
 * Base of the screens where the user picks an item under the toolbar, e.g. an image in the
 * gallery. A selection may run in an action mode; finishSelection ends it.
 */
public class BaseToolbarActivity extends BaseActivity {

    private ActionMode selectionMode;

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        selectionMode = mode;
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        selectionMode = null;
    }

    /**
     * Ends the selection step: closes the selection's action mode, if one is open. The activity
     * itself stays open, so the result of what the selection started (e.g. the crop) comes back to
     * it.
     */
    public void finishSelection() {
        if (selectionMode != null) {
            selectionMode.finish();
        }
    }
}
