package com.fenvovel.module.poi.result;

/**
 * The result list's sort tabs as SearchResultPage keeps them: tab 0 is distance order, tab 1 the
 * other order. Only the selected tab is held; no view in this program draws the tabs.
 */
final class SortTabs {
    private int selectedIndex;

    final int getSelectedIndex() {
        return selectedIndex;
    }

    final void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
