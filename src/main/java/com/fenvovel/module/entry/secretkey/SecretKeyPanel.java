package com.fenvovel.module.entry.secretkey;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The hidden settings panel. State 6001 lists the settings of changeUrlItemsId, each row sending
 * its command of enabledItemsId; 6002, 6004 and 6007 list the presets, network types and cell
 * sources; the entry states show one field per value and save the edited ones under their
 * SecretKeyIds key on command 1007010; 6003 shows the server chosen, 6013 the session's PTN and
 * user id, the other states the last result message.
 */
final class SecretKeyPanel extends MenuScreen implements SecretKeyIds {

    /** The SecretKeyIds key (as text) of each edited field, by the id of the widget edited. */
    final Hashtable widgetKeys = new Hashtable();

    /** The fields of the shown entry state, by their SecretKeyIds key (as text). */
    private final Hashtable fields = new Hashtable();

    public SecretKeyPanel(ScreenLayout model) {
        super(model);
    }

    /** The keys edited in each entry state. */
    private static Integer[] entryKeys(int state) {
        switch (state) {
            case 6008:
                return new Integer[] { intEntryId };
            case 6010:
                return new Integer[] { ptnEntryId };
            case 6011:
                return new Integer[] { mviewerIpEntryId };
            case 6012:
                return new Integer[] { loggerEnabledId, sdcardLogId };
            case 6016:
                return new Integer[] { resourcePathId };
            case 6017:
                return new Integer[] { locationId };
            default:
                return null;
        }
    }

    /** What a field holds, as its hint says (the names the actions' messages and settings give). */
    private static String hint(int key) {
        switch (key) {
            case 6006:
                return "Cell source code (a number)";
            case 6007:
                return "Phone number";
            case 6008:
                return "MViewer Ip";
            case 6011:
                return "Logger: true or false";
            case 6014:
                return "Logger to Sdcard: true or false";
            case 6015:
                return "Disable SetResourcePath: true or false";
            default:
                return "Default Location: lat,lon (1/100000 degrees)";
        }
    }

    @Override
    protected final CommandSet createPanel(int state) {
        TimerPanel panel = UiFactory.getInstance().createMenuView(state);
        Integer[] keys = entryKeys(state);
        if (state == 6001) {
            addList(panel, (String[]) mvcContext.getValue(changeUrlItemsId),
                    (int[]) mvcContext.getValue(enabledItemsId));
        } else if (state == 6002) {
            addList(panel, (String[]) mvcContext.getValue(presetListId), null);
        } else if (state == 6004) {
            addList(panel, (String[]) mvcContext.getValue(networkTypeItemsId), null);
        } else if (state == 6007) {
            addList(panel, (String[]) mvcContext.getValue(sourceItemsId), null);
        } else if (keys != null) {
            fields.clear();
            widgetKeys.clear();
            for (int i = 0; i < keys.length; i++) {
                // each field its own widget id: PrefSaveListener keeps the edited keys by it; it
                // starts empty, under its hint, so what is typed is the whole new value
                CitizenInputWidget field = UiFactory.getInstance().createTopBar(
                        "", 0, 0, hint(keys[i].intValue()), 1000 + i, null);
                field.setChangeListener(new PrefSaveListener(this, keys[i].toString()));
                fields.put(keys[i].toString(), field);
                panel.getTotalTimer().addChild(field);
            }
            panel.getRightTimer().getMenu(0).addItem("OK", 1007010);
        } else {
            String message = mvcContext.getString(resultMessageId);
            String log = mvcContext.getString(logMessageId);
            if (state == 6003) {
                message = "Server : " + AppContext.getInstance().getSelectedRow()[0];
                log = null;
            } else if (state == 6013) {
                message = "Ptn : " + MiscDao.getInstance().getSession().getPtn();
                log = "UserId : " + MiscDao.getInstance().getSession().profile.user.userId;
            }
            panel.getTotalTimer().addChild(UiFactory.getInstance().createNamedWidget(0,
                    (message == null ? "" : message) + (log == null ? "" : "\n" + log)));
        }
        return panel;
    }

    private void addList(TimerPanel panel, String[] labels, int[] ids) {
        VirtualListWidget list = UiFactory.createHeader(0);
        list.setAdapter(new SelectionItemAdapter(this, labels, ids));
        panel.getTotalTimer().addChild(list);
    }

    /**
     * Commands reach the screen as messages of type 1. A preset row (state 6002, all rows send 1001001) selects that server with the sync on; 1007010
     * saves the edited fields: numbers for intEntryId, flags ("true" or "1") for the logger and
     * resource path, text otherwise; a field left empty, or a number field holding other text, keeps the page.
     */
    @Override
    protected final boolean onMessage(CoreMessage message) {
        int command = message.type == 1 && message.holder != null ? message.holder.value : -1;
        if (command == 1001001 && message != null && message.source != null
                && mvcContext.getValue(presetListId) != null) {
            mvcContext.putInt(syncIntId, message.source.getType());
            mvcContext.putBoolean(syncEnabledId, true);
        } else if (command == 1007010) {
            for (Enumeration e = fields.elements(); e.hasMoreElements();) {
                String text = ((CitizenInputWidget) e.nextElement()).textField.getText();
                if (text == null || text.trim().length() == 0) {
                    return true; // a field left empty gives no value: nothing is saved, and the page stays
                }
            }
            for (Enumeration e = widgetKeys.elements(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                CitizenInputWidget field = (CitizenInputWidget) fields.get(key);
                String text = field == null ? null : field.textField.getText();
                Integer id = Integer.valueOf(key);
                if (text == null) {
                    continue;
                }
                if (id.equals(intEntryId)) {
                    try {
                        mvcContext.putInt(id, Integer.parseInt(text.trim()));
                    } catch (NumberFormatException ex) {
                        // a value that is not a number is not saved: the field is emptied to show
                        // its hint, and the page stays
                        field.setText("");
                        return true;
                    }
                } else if (id.equals(loggerEnabledId) || id.equals(sdcardLogId) || id.equals(resourcePathId)) {
                    mvcContext.putBoolean(id, "true".equalsIgnoreCase(text.trim()) || "1".equals(text.trim()));
                } else {
                    mvcContext.putValue(id, text);
                }
            }
        }
        return super.onMessage(message);
    }

    /** Commands are read as they come in (onMessage); other messages keep the screen's mapping. */
    @Override
    protected final int onCommand(int state, CoreMessage message) {
        return -1;
    }

    @Override
    protected final boolean handleEvent(int state, CommandSet commands) {
        return false;
    }

    @Override
    protected final ContainerWidget showTransientView(int state) {
        return null;
    }

    @Override
    protected final boolean showWidget(int state, ContainerWidget container) {
        return false;
    }
}
