/*
 * Text input that offers a drop-down of suggestions taken from an attached VirtualListWidget.
 * attach must be called before any suggestions can appear: it stores the list in owner, saves the
 * list's previous action listener and installs AutoCompleteListener, which calls back into
 * onSelected. Typing and the handled key and pointer events hand the current text to the
 * AsyncFilter and call initialize. initialize posts a ShowSuggestionsTask to the UI thread, and
 * hideSuggestions posts a HideSuggestionsTask; both tasks read and set this field's filterService
 * and owner directly. onLayout keeps the drop-down's bounds in step with the field and replays a
 * show that was deferred before layout.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

/**
 * Text field that shows a list of filtered suggestions.
 */
public class AutoCompleteField extends NumericInputWidget {
	/**
	 * Stays null until the first ShowSuggestionsTask run creates it, so every show and hide path
	 * checks for null before isShowing.
	 */
	protected FilterService filterService;
	/**
	 * Holds the action listener the list had before attach replaced it, so selections can still
	 * reach the earlier handler.
	 */
	protected EventHandler eventListener;
	/**
	 * the list of suggestions
	 */
	protected VirtualListWidget owner;
	/**
	 * the filter will apply on this field
	 */
	private AsyncFilter filter;

	/**
	 * Set by initialize while the peer width is still 0 or less, and cleared by onLayout when it
	 * replays the show.
	 */
	private boolean pendingShow = false;
	/**
	 * Set by setLabel so that the next type 5, value 2 event returns early without re-filtering or
	 * reopening the list.
	 */
	private boolean textChanged = false;

	/**
	 * constructor
	 */
	public AutoCompleteField(final String resKey, final int websiteId, final int attributeId,
			final String title, final int inputType) {
		// Only the superclass is set up here; the filter and the list come later through setFilter
		// and attach.
		super(resKey, websiteId, attributeId, title, inputType);
	}

	/**
	 * Update the bounds of the suggestion list while it is showing
	 * 
	 * @param inX
	 *            int
	 * @param inY
	 *            int
	 * @param inWidth
	 *            int
	 * @param inHeight
	 *            int
	 */
	@Override
	public void onLayout(final int inX, final int inY, final int inWidth,
			final int inHeight) {
		// Theme keys 200000 and 200001 give y and x, each defaulting to 0. The width comes from
		// the list's -10000000 entry, which attach fills with this field's peer width, and falls
		// back to getPeerWidth. ShowSuggestionsTask computes the same bounds.
		if (filterService != null && filterService.isShowing()) {
			EventHandler2 yValue = getTheme().get(200000);
			EventHandler2 xValue = getTheme().get(200001);
			final int y = yValue != null ? yValue.getValue() : 0;
			final int x = xValue != null ? xValue.getValue() : 0;
			EventHandler2 widthValue = owner.getTheme().get(-10000000);
			final int w = widthValue != null ? widthValue.getValue() : getPeerWidth();
			filterService.setBounds(this, x, y, w, owner.getHeightStyle());
		}
		// The replay checks inX rather than the width, so a layout with inX of 0 leaves the show
		// pending.
		if(pendingShow && inX>0){
			pendingShow = false;
			initialize();
		}
	}

	/**
	 * set the filter
	 * 
	 * @param filter
	 *            the filter
	 */
	public final void setFilter(final AsyncFilter filter) {
		this.filter = filter;
	}

	/**
	 * attach the list of suggestions
	 * 
	 * @param p
	 *            the list
	 */
	public final void attach(final VirtualListWidget p) {
		owner = p;
		// The width entry is added only when absent, so a width the list's theme already defines
		// is kept.
		if (owner.getTheme().get(-10000000) == null) {
			owner.getTheme().put(-10000000,
					new EventHandler2(BoxingCache.valueOf(0),
							new AutoCompleteValueProvider(this)));
		}
		// The old listener must be read before setActionListener. In the other order eventListener
		// would hold the AutoCompleteListener itself, and its forwarding would call back into
		// itself without end.
		this.eventListener = p.getActionListener();
		owner.setActionListener(new AutoCompleteListener(this));
	}

	@Override
	public final void setLabel(final String labelText) {
	    // The flag is raised before the text changes, so the change event that follows is skipped
	    // by onEvent.
	    textChanged = true;
		super.setLabel(labelText);
	}

	/**
	 * handle the message
	 * 
	 * @param message
	 *            the message
	 * @return true for finish the event
	 */
	@Override
	protected final boolean onEvent(final CoreMessage message) {
		boolean eventHandled = false;
		final int messageID = message.type;

		switch (messageID) {
		case 2:
			// Type 2 with point.y 24 and point.x 2: with no list it returns false. Otherwise it
			// re-filters, then either forwards the message and takes a LineWidget source's text
			// while the list is showing, or shows the list.
			switch (message.point.y) {
			case 24:
				if (message.point.x == 2) {
					if (owner == null) {
						return false;
					}
					if (filter != null) {
						filter.requestFilter(getText());
					}
					if (filterService != null && filterService.isShowing()) {
						if (filterService != null
								&& filterService.isShowing()) {
							if (eventListener != null) {
								eventListener.handleEvent(message);
							}
							Widget child = message.source;
							if (child instanceof LineWidget) {
								this.setLabel(((LineWidget) child).getText());
								this.hideSuggestions();
							}
						}
					} else {
						this.initialize();
					}
				}
				break;
			// This is reported as handled only when a showing list was hidden; otherwise false is
			// returned.
			case 29:
				if (message.point.x == 2) {
					if (filterService != null && filterService.isShowing()) {
						this.hideSuggestions();
						eventHandled = true;
					}
				}
				break;
			default:
				break;
			}
			break;

		// A pointer action of 1 follows the same steps as the type 2 / 24 case above.
		case 3:
			if (message.pointerEvent.action == 1) {
				if (owner == null) {
					return false;
				}
				if (filter != null) {
					filter.requestFilter(getText());
				}
				if (filterService != null && filterService.isShowing()) {
					if (filterService != null
							&& filterService.isShowing()) {
						if (eventListener != null) {
							eventListener.handleEvent(message);
						}
						Widget child = message.source;
						if (child instanceof LineWidget) {
							this.setLabel(((LineWidget) child).getText());
							this.hideSuggestions();
						}
					}
				} else {
					this.initialize();
				}
			}

			break;
		case 5:
			// For value 2, parentLayout is told first, so programmatic changes reach it too before
			// the textChanged early return.
			switch (message.holder.value){
				case 2:{
					// Support change listener
	                if (parentLayout != null) {
	                    parentLayout.onTitleChanged(this, getText());
	                }

	                // the text was set programmatically, not typed
	                if(textChanged)
	                {
		                textChanged = false;
		                return true;
	                }

	                // The list is shown only when hidden; if it is already showing, only the
	                // filter is re-run.
	                if (owner != null
	                        && (filterService == null || !filterService.isShowing())) {
	                    initialize();
	                }

	                final String rulepostEvent = getText();

	                // Apply filter on the auto-complete text
	                if (filter != null) {
	                    filter.requestFilter(rulepostEvent);
	                }
	                return true;
				}
			case 3:
				{
					if (filterService != null && filterService.isShowing()) {
						hideSuggestions();
						return true;
					}
					else return false;
				}
			}
			// Type 5 messages with any other holder value return false.
			return false;
		default:
			break;
		}
		return eventHandled;
	}

	/**
	 * AutoCompleteListener calls this for every selection; sources that are not LineWidgets are
	 * ignored.
	 */
	public void onSelected(final Widget tag) {
		if (tag instanceof LineWidget) {
			setLabel(((LineWidget) tag).getText());
			this.hideSuggestions();
		}
	}

	@Override
	public void onFocusChanged(boolean hasFocus) {
		if(!hasFocus){
			hideSuggestions();
		}
	}

	/**
	 * show the suggestions, or defer it until the field has been laid out
	 */
	public final void initialize() {
		// A peer width of 0 or less means the field is not laid out yet, so the show waits for
		// onLayout. Posting requires GraphicsFactory.instance to be a DisplayCanvas, or the cast
		// throws.
		if (getPeerWidth() <= 0) {
			pendingShow = true;
		} else {
			DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
			canvas.runOnUiThread2(new ShowSuggestionsTask(this));
		}
	}

	/**
	 * The task is posted unconditionally; it checks for itself whether anything is showing.
	 */
	public final void hideSuggestions() {
		DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
		canvas.runOnUiThread2(new HideSuggestionsTask(this));
	}

	@Override
	public final void onHide() {
		super.onHide();
		hideSuggestions();
	}
}
