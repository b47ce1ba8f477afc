package com.fenvovel.tnui.core.android;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Widget;

/**
 * The activity that hosts the toolkit's screens: DisplayCanvas.setCurrentDisplay shows a screen
 * through attach, and keys, menus and activity results go to the shown screen.
 */
public class TnuiActivity extends Activity implements ViewAccessor, AndroidContext {
    /**
     * Heights of the status bar [0] and of the bar below the content [1], filled in by
     * updateVisibleFrame.
     */
    protected int[] systemBarHeights = new int[2];

    /**
     * Null until the first screen is shown.
     */
    protected ScreenContainer screenContainer;

    private ContactPicker resultHandler;

    /**
     * Shows the screen in place of the current one; runs on the UI thread.
     */
    @Override
    public void attach(final CommandSet screen) {
        if (this.screenContainer == null) {
            this.screenContainer = new ScreenContainer(this);
            setContentView(this.screenContainer);
        }
        this.screenContainer.show(screen);
        updateVisibleFrame();
    }

    @Override
    public CommandSet getView() {
        return this.screenContainer == null ? null : this.screenContainer.getScreen();
    }

    /**
     * A font size in density-independent pixels as screen pixels.
     */
    @Override
    public int indexOf(int size) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    @Override
    public void setResultHandler(ContactPicker handler) {
        this.resultHandler = handler;
    }

    public boolean createTtsEngine() {
        return false;
    }

    public void refreshWifiState() {
    }

    /**
     * A key press for the shown screen; true when it is used.
     */
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * A key release: it goes to the shown screen; true when it is used.
     */
    protected boolean consumeKeyEvent(int keyCode, KeyEvent event) {
        Widget view = this.screenContainer == null ? null : this.screenContainer.getCurrentView();
        return view != null && InputMenuHandler.handleKeyUp(view, keyCode, event);
    }

    protected void updateVisibleFrame() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return consumeKeyEvent(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            updateVisibleFrame();
        }
    }

    /** The widget whose options menu (slot 0) is shown: the screen or one of its panels. */
    private Widget menuOwner;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        Widget view = this.screenContainer == null ? null : this.screenContainer.getCurrentView();
        this.menuOwner = view == null ? null : findMenuOwner(view);
        return this.menuOwner != null && InputMenuHandler.createOptionsMenu(this.menuOwner, menu);
    }

    /**
     * A closed options panel keeps its window but no longer its items, and Android opens it again
     * only once it is invalidated: the next MENU builds it anew from the shown screen.
     */
    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
        invalidateOptionsMenu();
    }

    /** The widget itself when it has options (menu 0), else the first of its descendants that has. */
    private static Widget findMenuOwner(Widget widget) {
        if (widget.getMenu(0) != null && widget.getMenu(0).items.size() > 0) {
            return widget;
        }
        for (int i = 0; widget instanceof Container && i < ((Container) widget).getChildCount(); i++) {
            Widget owner = ((Container) widget).getChild(i) == null ? null : findMenuOwner(((Container) widget).getChild(i));
            if (owner != null) {
                return owner;
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Widget view = this.menuOwner;
        return (view != null && InputMenuHandler.onMenuItemSelected(view, item)) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Widget view = this.screenContainer == null ? null : this.screenContainer.getCurrentView();
        return (view != null && InputMenuHandler.onMenuItemSelected(view, item)) || super.onContextItemSelected(item);
    }

    /**
     * The result goes to the handler set last, which is then cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ContactPicker handler = this.resultHandler;
        if (handler != null) {
            this.resultHandler = null;
            handler.handleResult(resultCode == RESULT_OK ? data : null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
