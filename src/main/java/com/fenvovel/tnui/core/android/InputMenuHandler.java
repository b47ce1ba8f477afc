/*
 * Turns Android key, touch and menu callbacks into core messages dispatched to a widget. Keys are
 * mapped to core key codes and sent as key messages, except that back on key down and enter on key
 * up open the widget's kind-2 or kind-1 menu. A single-item menu fires its item directly, and a
 * larger menu is shown as a context menu. The menu kind is stored as a tag on the peer View, and
 * createContextMenu later reads and clears that tag to pick the menu to fill.
 */
package com.fenvovel.tnui.core.android;

import android.os.Build;
import android.view.ContextMenu;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.LayoutListener;
import com.fenvovel.tnui.core.Point;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.core.Widget;

public class InputMenuHandler {
    /**
     * Holds the last touch passed to onTouchEvent, shared by all widgets; dispatchLongPress takes
     * its position from here, or uses 0,0 if no touch has arrived yet.
     */
    private static MotionEvent lastMotionEvent;

    private static char[] emptyChars = new char[] {

    };

    private static char matchKeyChar(int deviceId, int keycode) {
        char ch = KeyCharacterMap.load(deviceId).getMatch(keycode, emptyChars);
        return ch;
    }

    /**
     * Maps an Android key code to the core key code, or -1 if it has no mapping.
     */
    private static int mapKeyCode(int keycode) {
        // Digit keys map in order to 10 through 19, so KEYCODE_7 gives 17.
        switch (keycode) {
        case KeyEvent.KEYCODE_BACK:
            return 29;

        case KeyEvent.KEYCODE_CALL:
            return 50;

        case KeyEvent.KEYCODE_ENDCALL:
            return 51;

        case KeyEvent.KEYCODE_0:
            return 10;

        case KeyEvent.KEYCODE_1:
            return 11;

        case KeyEvent.KEYCODE_2:
            return 12;

        case KeyEvent.KEYCODE_3:
            return 13;

        case KeyEvent.KEYCODE_4:
            return 14;

        case KeyEvent.KEYCODE_5:
            return 15;

        case KeyEvent.KEYCODE_6:
            return 16;

        case KeyEvent.KEYCODE_7:
            return 17;

        case KeyEvent.KEYCODE_8:
            return 18;

        case KeyEvent.KEYCODE_9:
            return 19;

        case KeyEvent.KEYCODE_STAR:
            return 36;

        case KeyEvent.KEYCODE_POUND:
            return 35;

        case KeyEvent.KEYCODE_DPAD_UP:
            return 23;

        case KeyEvent.KEYCODE_DPAD_DOWN:
            return 22;

        case KeyEvent.KEYCODE_DPAD_LEFT:
            return 20;

        case KeyEvent.KEYCODE_DPAD_RIGHT:
            return 21;

        case KeyEvent.KEYCODE_DPAD_CENTER:
            return 24;

        case KeyEvent.KEYCODE_VOLUME_UP:
            return 52;

        case KeyEvent.KEYCODE_VOLUME_DOWN:
            return 53;

        case KeyEvent.KEYCODE_SPACE:
            return 32;

        case KeyEvent.KEYCODE_ENTER:
            return 31;

        case KeyEvent.KEYCODE_DEL:
            return 30;

        case KeyEvent.KEYCODE_MENU:
            return 33;

        case KeyEvent.KEYCODE_SEARCH:
            return 34;

        default:
            return -1;
        }
    }

    /**
     * A kind-1 menu with one item sends that item's id as a type-1 message. With several items,
     * the peer is tagged with kind 1 so createContextMenu builds that menu, and a missing or empty
     * menu does nothing.
     */
    public static void showMenu(Widget widget) {
        com.fenvovel.tnui.core.Menu2 menu = widget.getMenu(1);
        if (menu != null) {
            if (menu.items.size() == 1) {
                int id = menu.getItem(0).id;
                IntHolder holder = new IntHolder(id);
                CoreMessage coreEvent = new CoreMessage(1, widget);
                coreEvent.holder = holder;

                widget.dispatchEvent(coreEvent);
            } else if (menu.items.size() > 1) {
                ((View) widget.getPeer()).setTag(TAG_TYPE, new Integer(1));
                ((View) widget.getPeer()).showContextMenu();
            }
        }
    }

    /**
     * Adds items in list order, using each index as the order value and the core id as the item id
     * that onMenuItemSelected later reads back.
     */
    private static void populateMenu(com.fenvovel.tnui.core.Menu2 coreMenu, Menu menu) {
        for (int i = 0; i < coreMenu.items.size(); i++) {
            com.fenvovel.tnui.core.MenuItem2 coreItem = coreMenu.getItem(i);
            MenuItem item = menu.add(0, coreItem.id, i, coreItem.text);

            if (coreItem.icon != null) {
                MenuItemIcon itemIcon = new MenuItemIcon(coreItem.icon);
                item.setIcon(itemIcon);
            }
        }
    }

    public static boolean handleKeyDown(Widget widget, int keycode, KeyEvent androidEvent) {
        boolean used = false;
        // A repeating held key is sent with state 3 and the first press with state 1; handleKeyUp
        // always uses state 2.
        int pressState = androidEvent.getRepeatCount() > 0 ? 3 : 1;
        int coreKey = mapKeyCode(keycode);
        switch (coreKey) {
        case 29:
            // When the widget has no kind-2 menu, control falls through to default, and back is
            // sent as an ordinary key message.
            com.fenvovel.tnui.core.Menu2 menu = widget.getMenu(2);
            if (menu != null) {
                if (menu.items.size() == 1) {
                    int id = menu.getItem(0).id;
                    IntHolder holder = new IntHolder(id);
                    CoreMessage coreEvent = new CoreMessage(1, widget);
                    coreEvent.holder = holder;

                    return widget.dispatchEvent(coreEvent);
                } else if (menu.items.size() > 1) {
                    ((View) widget.getPeer()).setTag(TAG_TYPE, new Integer(2));
                    ((View) widget.getPeer()).showContextMenu();
                }

                // Returns true even when the menu has no items, which consumes the key.
                return true;
            }

        default:
            // Also reached for unmapped keys, which are sent with core key -1.
            Point kp = new Point(pressState, coreKey);
            matchKeyChar(androidEvent.getDeviceId(), keycode);

            CoreMessage coreEvent = new CoreMessage(2, widget);
            coreEvent.point = kp;
            used = widget.dispatchEvent(coreEvent);

            break;
        }

        return used;
    }

    public static boolean handleKeyUp(Widget widget, int keycode, KeyEvent androidEvent) {
        boolean used = false;
        int pressState = 2;
        int coreKey = mapKeyCode(keycode);
        switch (coreKey) {
        case 31:
            // Enter on key up mirrors back on key down, but uses the kind-1 menu and falls through
            // to a key message when that menu is missing.
            com.fenvovel.tnui.core.Menu2 menu = widget.getMenu(1);
            if (menu != null) {
                if (menu.items.size() == 1) {
                    int id = menu.getItem(0).id;
                    IntHolder holder = new IntHolder(id);
                    CoreMessage coreEvent = new CoreMessage(1, widget);
                    coreEvent.holder = holder;

                    return widget.dispatchEvent(coreEvent);
                } else if (menu.items.size() > 1) {
                    ((View) widget.getPeer()).setTag(TAG_TYPE, new Integer(1));
                    ((View) widget.getPeer()).showContextMenu();
                }

                return true;
            }

        default:
            Point kp = new Point(pressState, coreKey);
            matchKeyChar(androidEvent.getDeviceId(), keycode);

            CoreMessage coreEvent = new CoreMessage(2, widget);
            coreEvent.point = kp;
            used = widget.dispatchEvent(coreEvent);

            break;
        }

        return used;
    }

    /**
     * Tag key that connects showMenu, handleKeyDown, handleKeyUp and dispatchLongPress to
     * createContextMenu.
     */
    private final static int TAG_TYPE = -1001111111;

    /**
     * Menu kind used for the long-press context menu.
     */
    private final static int MENU_NORMAL = 3;

    /**
     * Fills the options menu from the widget's kind-0 menu, and returns false when that menu is
     * missing or empty.
     */
    public static boolean createOptionsMenu(Widget widget, Menu menu) {
        boolean result = false;
        com.fenvovel.tnui.core.Menu2 coreMenu = widget.getMenu(0);
        if (coreMenu != null && coreMenu.items.size() > 0) {
            populateMenu(coreMenu, menu);
            result = true;
        }

        return result;

    }

    public static boolean onMenuItemSelected(Widget widget, MenuItem item) {
        // The item id is the core item id set by populateMenu, and it is sent back as a type-1
        // message.
        IntHolder holder = new IntHolder(item.getItemId());
        CoreMessage coreEvent = new CoreMessage(1, widget);
        coreEvent.holder = holder;
        return widget.dispatchEvent(coreEvent);
    }

    public static boolean onTouchEvent(Widget widget, MotionEvent event) {
        // Stored before dispatch so that a later long press uses this position.
        lastMotionEvent = event;
        CoreMessage coreEvent = new CoreMessage(3, widget);
        // Stays 0, the down type, for any action that no case below matches.
        int eventType = 0;
        // getActionMasked exists from SDK 8 on; before that the raw action is used, and it can
        // carry pointer index bits.
        int action = Build.VERSION.SDK_INT < 8 ? event.getAction() : event.getActionMasked();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            eventType = 0;
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            eventType = 1;
            break;

        case MotionEvent.ACTION_MOVE:
            eventType = 2;
            break;
        case MotionEvent.ACTION_CANCEL:
            eventType = 3;
            break;
        case MotionEvent.ACTION_OUTSIDE:
            eventType = 4;
            break;
        }
        PointerEvent pointerEvent = new PointerEvent(eventType);
        pointerEvent.setPointerCount(event.getPointerCount());
        // Coordinates are truncated to ints and stored by each pointer's index within this event.
        for (int i = 0; i < event.getPointerCount(); i++) {
            pointerEvent.setPointer((int) event.getX(i), (int) event.getY(i), i);
        }
        pointerEvent.eventTime = event.getEventTime();
        coreEvent.pointerEvent = pointerEvent;
        return widget.dispatchEvent(coreEvent);
    }

    /**
     * Sends a type-5 pointer message at the last touch position, then opens the kind-3 menu if it
     * has items. The return value reflects only the menu, not the dispatch result.
     */
    public static boolean dispatchLongPress(Widget widget) {
        CoreMessage coreEvent = new CoreMessage(3, widget);
        PointerEvent pointerEvent = new PointerEvent(5);
        pointerEvent.setPosition(lastMotionEvent != null ? (int) lastMotionEvent.getX() : 0,
                lastMotionEvent != null ? (int) lastMotionEvent.getY() : 0);
        coreEvent.pointerEvent = pointerEvent;
        widget.dispatchEvent(coreEvent);

        com.fenvovel.tnui.core.Menu2 menu = widget.getMenu(3);
        boolean result = false;
        if (menu != null && menu.items.size() > 0) {
            ((View) widget.getPeer()).setTag(TAG_TYPE, new Integer(MENU_NORMAL));
            ((View) widget.getPeer()).showContextMenu();
            result = true;
        }
        return result;
    }

    public static boolean createContextMenu(Widget widget, Menu menu) {
        boolean result = false;
        Object object = ((View) widget.getPeer()).getTag(TAG_TYPE);
        if (object instanceof Integer) {
            int tag = (Integer) object;
            ((View) widget.getPeer()).setTag(TAG_TYPE, new Object());
            com.fenvovel.tnui.core.Menu2 coreMenu = widget.getMenu(tag);
            // Sets the header title only when the menu is a real context menu and the core menu
            // has a label.
            if (menu instanceof ContextMenu && coreMenu != null && coreMenu.label != null) {
                ((ContextMenu) menu).setHeaderTitle(coreMenu.label);
            }

            if (coreMenu != null && coreMenu.items.size() > 0) {
                populateMenu(coreMenu, menu);
                result = true;
            }
        }

        return result;
    }

    public static boolean dispatchMotionMove(Widget widget, MotionEvent event) {
        CoreMessage coreEvent = new CoreMessage(3, widget);
        PointerEvent pointerEvent = new PointerEvent(2);
        // Uses only the first pointer's position and sends it with the move type 2.
        pointerEvent.setPosition((int) event.getX(), (int) event.getY());
        pointerEvent.eventTime = event.getEventTime();
        coreEvent.pointerEvent = pointerEvent;
        return widget.dispatchEvent(coreEvent);
    }

    public static boolean dispatchLayout(Widget widget) {
        LayoutListener listener = widget.getLayoutListener();
        // Returns false when no layout listener is set; otherwise passes the widget's width and
        // height styles and its peer size to the listener.
        if (listener != null) {
            listener.onLayout(widget, widget.getWidthStyle(), widget.getHeightStyle(), widget.getPeerWidth(), widget
                    .getPeerHeight());
            return true;
        }
        return false;
    }
}
