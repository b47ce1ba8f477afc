/*
 * Shows the stop picker as panel 36001: a bold title over a virtual list whose adapter reads the
 * vector stored under addressListKey. Picking a stop takes two steps. First, onMessage records the
 * acted-on row's index under selectedIndexKey. Then, when command 1037001 arrives, canPrepareModel
 * turns that index into the stop itself under selectedStopKey, which the controller forwards. The
 * index that is read is therefore whatever the latest row action stored.
 */
package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.DescribedMisLog;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.logger.Log2;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.Vector;

final class StopsSelectionView extends MenuScreen implements StopsSelectionConstants {
	public StopsSelectionView(ScreenLayout layout) {
		super(layout);
	}

	@Override
	protected final int onCommand(int commandId, CoreMessage message) {
		return -1;
	}

	@Override
	protected final ContainerWidget showTransientView(int viewId) {
		return null;
	}

	@Override
	protected final com.fenvovel.tnui.core.CommandSet createPanel(int panelId) {
		TimerPanel commandSet;
		switch (panelId) {
		// Only panel 36001 is built, and any other id yields null.
		case 36001:
			commandSet = UiFactory.getInstance().createMenuView(panelId);

			commandSet.getLeftTimer().setBgColor(Skin.getInstance().getColor(8));
			String title = "<bold>" + ResourceManager.getInstance().getStringSource().getString(30109, "poi")
					+ "</bold>";
			AlignedLabel textField = UiFactory.createTextField(0, title);
			textField.setPadding(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));

			AlignedLabel label = textField;
			label.setFont(Skin.getInstance().getImage(1000));
			// The model's selectionState goes into the left area's theme, so StopsSelectionModel
			// resolves that value.
			commandSet.getLeftTimer().getTheme().put(-10000001, ((StopsSelectionModel) model).selectionState);

			Vector addressLines = mvcContext.getVector(addressListKey);
			VirtualListWidget list = UiFactory.createHeader(0);
			// The adapter is handed this view, so each row it builds reports its actions here.
			list.setAdapter(new StopsSelectionAdapter(this, addressLines));

			commandSet.getLeftTimer().addChild(label);
			commandSet.getTotalTimer().addChild(list);
			break;
		default:
			commandSet = null;
			break;
		}
		return commandSet;
	}

	@Override
	public final boolean canPrepareModel(int fromStateId, int command) {
		switch (command) {
		case 1037001:
			// The stop is copied out before the base class is consulted, so it is already in the
			// context whatever that call returns.
			Vector dataSource = mvcContext.getVector(addressListKey);
			int selectedIndex = mvcContext.getInt(selectedIndexKey);
			Object stop = dataSource.elementAt(selectedIndex);
			mvcContext.putValue(selectedStopKey, stop);
			break;
		}
		return super.canPrepareModel(fromStateId, command);
	}

	@Override
	protected final boolean handleEvent(int widgetId, CommandSet payload) {
		return false;
	}

	@Override
	protected final boolean showWidget(int widgetId, ContainerWidget widget) {
		return false;
	}

	@Override
	protected final boolean onMessage(CoreMessage message) {
		switch (message.type) {
		case 1:

			if (message.source instanceof AddressListItem) {
				AddressListItem item = (AddressListItem) message.source;
				MisLogManager manager = MisLogManager.getInstance();
				String error = mvcContext.getString(errorMessageKey);
				// record the chosen stop in the MIS log while an error message is present
				if (error != null && error.length() > 0) {

					// A 621 log is built only when the MIS filter enables it. The row index serves
					// as the page index, and the stop's coordinates are cast to long.
					if (manager.getFilter().isEnabled(621)) {
						DescribedMisLog log = manager.getHelpers().createLog621();
						Vector dataSource = mvcContext.getVector(addressListKey);
						ParsedAddress stop = (ParsedAddress) dataSource.elementAt(item.getType());
						// A null entry in the vector still produces a log, only without
						// coordinates.
						if (stop != null) {
							log.setTimeC((long) stop.getLatitude());
							log.setTimeD((long) stop.getLongitude());
						}

						log.setTitle(item.getTitle());
						log.timestamp = System.currentTimeMillis();
						log.setErrorText(error);
						log.setLimit(0);
						log.setPageIndex(item.getType());
						Log2.logWithArgs(0, this.getClass().getName(), "process_mis_log", new Object[] { log });
					}
				}
				// The index is stored whether or not a log was written, and the message always
				// goes on to the base class.
				mvcContext.putInt(selectedIndexKey, item.getType());
				
			}
			break;
		}
		return super.onMessage(message);
	}

}
