/*
 * Runnable that hideSuggestions posts to the UI thread; when the field's suggestion service exists
 * and is showing, it calls commit on it.
 */
package com.fenvovel.ui.frogui.widget;

/**
 * Task for AutoCompleteField for hiding the suggestion list.
 *
 */
final class HideSuggestionsTask implements Runnable {
    private AutoCompleteField owner;

    HideSuggestionsTask(AutoCompleteField f) {
        this.owner = f;
    }
    
    @Override
    public final void run() {
        if (owner.filterService != null && owner.filterService.isShowing()) {
            owner.filterService.commit();
        }
    }

}
