/*
 * Drives a sliding detail panel that shows an address for a set of coordinates and moves between
 * collapsed, expanding, loading, detail, collapsing and dragging states. changeState is the one
 * place that tears down and rebuilds the child widget tree for a state, and it reads the four size
 * handlers that setValues must supply first. Touch input arrives through moveBy, zoomBy, hasNext
 * and hasPrevious. Proxy, scheduler and core-message callbacks do no widget work themselves; they
 * post task objects to the UI thread. Coordinates come from the RouteDataSource or the
 * queuedTouches vector and are compared with the current AddressEntry before a new point is
 * posted. Static helpers that take the panel as an argument expose its private state changes to
 * other classes.
 */
package com.fenvovel.ui.citizen;

import java.util.Vector;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AddressSearchListener;
import com.fenvovel.logger.Log2;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.tnui.GestureListener;
import com.fenvovel.util.BoxingCache;

/**
 * Top level UI panel for location data.
 */
public final class CitizenLocationDataDetailPanel extends ToolbarWidget
		implements ProxyListener, TimedTask, GestureListener {
	/**
	 * Interval of the scheduled task in milliseconds.
	 */
	private static long refreshInterval = 1000;
	/**
	 * Idle timeout in milliseconds.
	 */
	static long idleTimeout = 30 * 1000;
	/**
	 * Duration of a full slide animation in milliseconds.
	 */
	static long minAnimationDuration = 300;
	/**
	 * Delay between animation steps.
	 */
	private static int animationInterval = 25;
	/**
	 * Bounds of the address text area.
	 */
	private Rect2 bounds;
	/**
	 * Current address entry.
	 */
	AddressEntry location;
	/**
	 * Outgoing address request.
	 */
	AddressSearchListener request;
	/**
	 * Command id of the name label.
	 */
	int primaryTextId;
	/**
	 * Command id of the address label.
	 */
	int secondaryTextId;
	/**
	 * Anchor handler.
	 */
	EventHandler anchor;
	/**
	 * Data source interface.
	 */
	RouteDataSource source;
	/**
	 * Expanded height.
	 */
	private EventHandler2 expandedSize;
	/**
	 * Collapsed height.
	 */
	private EventHandler2 collapsedSize;
	/**
	 * Top limit.
	 */
	private EventHandler2 expandedLimit;
	/**
	 * Bottom limit.
	 */
	private EventHandler2 collapsedLimit;
	/**
	 * Last run time of the scheduled task.
	 */
	private long timestamp;
	/**
	 * State constant.
	 */
	int state = STATE_COLLAPSED;
	/**
	 * Previous state.
	 */
	private int previousState = state;
	/**
	 * Queued coordinate requests.
	 */
	Vector queuedTouches = new Vector();
	/**
	 * Widget events handler.
	 */
	private WidgetEventHandler listener = new WidgetEventHandler(this);
	/**
	 * Time of the last activity in milliseconds.
	 */
	long lastActivityTime = System.currentTimeMillis();
	/**
	 * Swipe left handle.
	 */
	private EventHandler2 leftImage = ImageResolver.EMPTY;
	/**
	 * Swipe right handle.
	 */
	private EventHandler2 rightImage = ImageResolver.EMPTY;
	/**
	 * Drag range.
	 */
	private int slideRange = 0;
	/**
	 * Duration of the current animation.
	 */
	long animationDuration = minAnimationDuration;
	/**
	 * Pixel distance of the current animation.
	 */
	int progress = 0;
	/**
	 * Start time of the current animation.
	 */
	long transitionStart = System.currentTimeMillis();
	/**
	 * Set by hasNext, cleared by hasPrevious.
	 */
	boolean userDragging = false;
	/**
	 * Values of state and previousState. onAnimationFinished turns expanding into a loadFromSource
	 * call, which ends in loading or detail, and turns collapsing into collapsed. moveBy and
	 * zoomBy enter dragging from any state except the two animating ones.
	 */
	private static final int STATE_COLLAPSED = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_DETAIL = 2;
	private static final int STATE_EXPANDING = 3;
	private static final int STATE_COLLAPSING = 4;
	private static final int STATE_DRAGGING = 5;
	/**
	 * Child widget ids.
	 */
	private static final int ARROW_ID = 10000001;
	/**
	 * findChildById uses these ids. changeState compares the two labels' text with a new
	 * AddressEntry to skip needless rebuilds, and entering dragging looks up the arrow to drop its
	 * focus.
	 */
	private static final int NAME_LABEL_ID = 10000002;
	private static final int ADDRESS_LABEL_ID = 10000003;

	/**
	 * Constructor.
	 * 
	 * @param i
	 *            ignored.
	 */
	public CitizenLocationDataDetailPanel(int i) {
		// Style 0 and the byte marker select the private constructor; the int argument is never
		// read.
		this(0, (byte) 0);
		// Removes the -10000000 and -10000001 entries from the panel's own theme; the child
		// widgets built in changeState get their own entries under these keys.
		getTheme().remove(-10000000);
		getTheme().remove(-10000001);
	}

	/**
	 * Hidden init routine.
	 * 
	 * @param i
	 *            style constant.
	 * @param b
	 *            unused marker.
	 */
	private CitizenLocationDataDetailPanel(int i, byte b) {
		// Passes the style to ToolbarWidget with false and 6, then registers the shared
		// WidgetEventHandler for focus and the panel itself as gesture listener.
		super(i, false, 6);
		setFocusListener(listener);
		setGestureListener(this);
	}

	/**
	 * The state change does not happen in this call; a DelayedStateTask runs it later on the UI
	 * thread. The cast throws ClassCastException if GraphicsFactory.instance is not a
	 * DisplayCanvas.
	 */
	final void slideLeft() {
		((DisplayCanvas) GraphicsFactory.instance)
				.runOnUiThread2(new DelayedStateTask(this));
	}

	/**
	 * Counterpart of slideLeft that posts a StateStartTask; hasNext, zoomBy and snapToNearest call
	 * it.
	 */
	final void slideRight() {
		((DisplayCanvas) GraphicsFactory.instance)
				.runOnUiThread2(new StateStartTask(this));
	}

	/**
	 * Get coordinates from data source.
	 */
	final void loadFromSource() {
		// Refreshes lastActivityTime, as touch does, before any state change.
		lastActivityTime = System.currentTimeMillis();
		if (source != null) {
			// The array is read as latitude, longitude and type at indexes 0, 1 and 2, the same
			// layout that matchesLocation and the queued touches use.
			int ai[] = source.getCoordinates();
			if (ai != null) {
				// When the coordinates equal the current AddressEntry, matchesLocation has already
				// switched to detail, so neither a request nor the loading state follows.
				if (matchesLocation(ai))
					return;
				// A new point is posted to the UI thread, and the panel shows the loading spinner
				// in the meantime.
				postScroll(ai[0], ai[1], ai[2]);
			}
		}
		// Also reached when there is no source or it returns null, so the panel enters loading
		// without any point having been posted.
		changeState(STATE_LOADING, null);
	}

	/**
	 * Snap to collapsed or expanded state depending on last known position.
	 * 
	 * @return true if the panel was being dragged.
	 */
	final boolean snapToNearest() {
		boolean flag = false;
		if (state == STATE_DRAGGING) {
			// i becomes the signed offset from the resting position of the state held before
			// dragging; when that state was collapsed or expanding, the slide range is subtracted.
			int i = getValue();
			if (previousState == STATE_COLLAPSED || previousState == STATE_EXPANDING)
				i -= slideRange;
			int j = Math.abs(i);
			// One third of the slide range is a dead zone. Example with slideRange 300, so k is
			// 100: starting from collapsed with getValue() 250 gives i = -50, inside the zone, so
			// the panel slides left. With getValue() 50, i is -250, which is below -100, so it
			// slides right.
			int k = slideRange / 3;
			// Inside the zone the panel returns toward where the drag began: left for collapsed or
			// expanding, right for loading or detail. Any other previous state posts nothing.
			if (j <= k) {
				if (previousState == STATE_COLLAPSED || previousState == STATE_EXPANDING) {
					slideLeft();
				} else if (previousState == STATE_LOADING || previousState == STATE_DETAIL) {
					slideRight();
				}
			} else if (i > k) {
				slideLeft();
			} else if (i < -k) {
				slideRight();
			}
			// Returns true whenever the panel was dragging, even if no slide was posted.
			flag = true;
		}
		return flag;
	}

	/**
	 * Adjusts the scroll step to the direction of the animation.
	 */
	static int fitScrollDx(CitizenLocationDataDetailPanel panel, int dx, int animationState) {
		// Collapsing keeps the step unchanged and expanding negates it, so dx 12 becomes -12. Any
		// other state logs an error and returns dx unchanged.
		if (animationState != STATE_COLLAPSING) {
			if (animationState == STATE_EXPANDING) {
				dx = -dx;
			} else {
				Log2.log(3, "CitizenLocationDataDetailInfoPanel", "[fitScrollDx] : statu error");
			}
		}
		return dx;
	}

	/**
	 * Change UI state.
	 * 
	 * @param i
	 *            UI constant.
	 * @param addressentry
	 *            address info.
	 */
	private void changeState(int i, AddressEntry addressentry) {
		// A call with the current state is ignored entirely, so previousState keeps the state from
		// before the first such call. moveBy relies on this because it requests dragging on every
		// move.
		if (state != i) {
			if (state != i) {
				previousState = state;
				state = i;
			}
			// togglewidget stays null for states that keep the existing children; only a non-null
			// result is added after the switch.
			ToggleWidget togglewidget = null;
			switch (i) {
			case STATE_COLLAPSED:
				// Each building branch clears all children and unregisters the panel from
				// TnuiCoreState, with which the animating states schedule it.
				removeAllChildren();
				TnuiCoreState.getInstance().unregister(this);
				setPosition(-getValue(), 0);
				// The collapsed handle is sized by collapsedLimit and expandedLimit, not by the
				// size handlers the other states use.
				togglewidget = UiFactory.createWidget(0, false, 3);
				togglewidget.getTheme().put(-10000006, leftImage);
				togglewidget.getTheme().put(-10000007, rightImage);
				togglewidget.getTheme().put(-10000001, collapsedLimit);
				togglewidget.getTheme().put(-10000000, expandedLimit);
				// j1 is 40 percent of the -10000001 value, and k1 is the -10000000 value minus j1.
				// With 100 and 480, j1 is 40, k1 is 440 and the arrow is offset by k1 / 5 = 88.
				int j1 = togglewidget.getTheme().get(-10000001).getValue() * 40 / 100;
				int k1 = togglewidget.getTheme().get(-10000000).getValue() - j1;
				AlignedImageWidget alignedimagewidget1 = UiFactory
						.createIconWidget(ARROW_ID,
								IconResources.rightArrowUnfocus.getImage());
				alignedimagewidget1.getTheme().put(-10000001,
						togglewidget.getTheme().get(-10000001));
				alignedimagewidget1.getTheme().put(
						-10000000,
						new EventHandler2(BoxingCache.valueOf(0),
								new ConstantValueProviderD(this, k1)));

				alignedimagewidget1.setAlignment(3);
				alignedimagewidget1.setBounds(k1 / 5, 0, 0, 0);
				Menu2 menu2 = UiFactory.newCommandList();
				// Selecting either collapsed child issues command 1000001 through the shared
				// WidgetEventHandler.
				menu2.addItem("", 1000001);
				alignedimagewidget1.setMenu(menu2, 1);
				alignedimagewidget1.setActionListener(listener);
				AlignedImageWidget alignedimagewidget2 = UiFactory
						.createIconWidget(0,
								IconResources.twoVLinesUnfocus.getImage());
				alignedimagewidget2.getTheme().put(-10000001,
						togglewidget.getTheme().get(-10000001));
				alignedimagewidget2.getTheme().put(
						-10000000,
						new EventHandler2(BoxingCache.valueOf(0),
								new ConstantValueProviderE(this, j1)));

				// The grip receives a quarter of the -10000001 value as its second and fourth
				// setBounds arguments and half of j1 as its third. With 100 and j1 40, that is 0,
				// 25, 20, 25.
				int l1 = togglewidget.getTheme().get(-10000001).getValue() * 25 / 100;
				alignedimagewidget2.setBounds(0, l1, j1 >> 1, l1);
				alignedimagewidget2.lock(true);
				Menu2 menu3 = UiFactory.newCommandList();
				menu3.addItem("", 1000001);
				alignedimagewidget2.setMenu(menu3, 1);
				alignedimagewidget2.setActionListener(listener);
				togglewidget.addChild(alignedimagewidget1);
				togglewidget.addChild(alignedimagewidget2);
				break;
			case STATE_LOADING:
				removeAllChildren();
				TnuiCoreState.getInstance().unregister(this);
				setPosition(-getValue(), 0);
				// The loading layout is the same grip plus an inner widget holding a spinner, all
				// sized from collapsedSize and expandedSize.
				togglewidget = UiFactory.createWidget(0, false, 6);
				togglewidget.getTheme().put(-10000006, leftImage);
				togglewidget.getTheme().put(-10000007, rightImage);
				togglewidget.getTheme().put(-10000001, collapsedSize);
				togglewidget.getTheme().put(-10000000, expandedSize);
				int i2 = togglewidget.getTheme().get(-10000001).getValue() * 40 / 100;
				int j2 = togglewidget.getTheme().get(-10000000).getValue() - i2;
				ToggleWidget togglewidget1 = UiFactory.createWidget(0, false, 3);
				togglewidget1.getTheme().put(-10000001,
						togglewidget.getTheme().get(-10000001));
				togglewidget1.getTheme().put(
						-10000000,
						new EventHandler2(BoxingCache.valueOf(0),
								new ConstantValueProviderL(this, j2)));

				// The spinner gets 60 percent of both the collapsed size value and j2.
				int k2 = (int) (collapsedSize.getValue() * 0.6);
				SpinnerWidget spinnerwidget = UiFactory.createSpinner(0, true);
				spinnerwidget.getTheme().put(
						-10000000,
						new EventHandler2(BoxingCache.valueOf(0),
								new ConstantValueProviderH(this, (int) (j2 * 0.6))));

				spinnerwidget.getTheme().put(
						-10000001,
						new EventHandler2(BoxingCache.valueOf(0),
								new ConstantValueProviderI(this, k2)));
				// The spinner's segment size is a ninth of its smaller style dimension and never
				// below 2: 45 gives 5, while 12 gives 1, which is raised to 2.
				int l2 = Math.min(spinnerwidget.getWidthStyle(),
						spinnerwidget.getHeightStyle()) / 9;
				if (l2 < 2)
					l2 = 2;
				spinnerwidget.setSizes(new int[] { l2, l2, l2, l2 });
				int ai[] = new int[8];
				// Only the RGB bits of skin color 47 are kept, so each entry can take its own
				// alpha.
				int i3 = Skin.getInstance().getColor(47) & 0xffffff;
				// 239 / 8 is 29, so alpha falls by 29 per entry: 202, 173, 144, 115, 86, 57, 28.
				// For the eighth entry, 202 - 203 is clamped to 0.
				int j3 = 239 / ai.length;
				for (int k3 = 0; k3 < ai.length; k3++)
					ai[k3] = (Math.max(0, 202 - k3 * j3) << 24) | i3;

				spinnerwidget.setColors(ai);
				togglewidget1.addChild(spinnerwidget);
				togglewidget.addChild(togglewidget1);
				AlignedImageWidget alignedimagewidget = UiFactory
						.createIconWidget(0,
								IconResources.twoVLinesUnfocus.getImage());
				alignedimagewidget.getTheme().put(-10000001,
						togglewidget.getTheme().get(-10000001));
				alignedimagewidget.getTheme().put(
						-10000000,
						new EventHandler2(BoxingCache.valueOf(0),
								new ConstantValueProviderA(this, i2)));

				int l3 = togglewidget.getTheme().get(-10000001).getValue() * 25 / 100;
				alignedimagewidget.setBounds(0, l3, i2 >> 1, l3);
				alignedimagewidget.lock(true);
				Menu2 menu = UiFactory.newCommandList();
				// The loading grip issues command 1000002 rather than the 1000001 used while
				// collapsed.
				menu.addItem("", 1000002);
				alignedimagewidget.setMenu(menu, 1);
				alignedimagewidget.setActionListener(listener);
				togglewidget.addChild(alignedimagewidget);
				break;
			// Detail needs a non-null AddressEntry; the dereferences below throw
			// NullPointerException otherwise.
			case STATE_DETAIL:
				// Unlike the other building states, detail clears its children only once it knows
				// they are stale.
				setPosition(-getValue(), 0);
				AlignedLabel alignedlabel = (AlignedLabel) findChildById(NAME_LABEL_ID);
				AlignedLabel alignedlabel1 = (AlignedLabel) findChildById(ADDRESS_LABEL_ID);
                // The name row is stale when there is no name label yet and both primaryText and
                // secondaryText are non-empty, or when the existing label's text differs from
                // secondaryText, which is the text that label shows.
                boolean flag = (alignedlabel == null && 
                		((addressentry.primaryText != null && addressentry.primaryText.length() != 0) && 
                				(addressentry.secondaryText != null && addressentry.secondaryText.length() != 0))) 
                				|| (alignedlabel != null && 
                				!alignedlabel.getText().equals(addressentry.secondaryText));

                
                // && binds tighter than ||, so the address row is stale when no address label
                // exists and the entry has tertiary text, or when the existing label's text
                // differs from tertiaryText.
                boolean flag1 = alignedlabel1 == null && 
                		addressentry.hasTertiaryText() ||     (alignedlabel1 != null && 
                		!alignedlabel1.getText().equals(addressentry.tertiaryText));
                // If neither row changed, togglewidget becomes null and the current children stay
                // in place.
                if (flag || flag1) {
                	removeAllChildren();
        			TnuiCoreState.getInstance().unregister(this);
        			String s = addressentry.primaryText;
        			// The local named tertiaryText holds the entry's secondaryText, and s2 holds
        			// its tertiaryText.
        			String tertiaryText = addressentry.secondaryText;
        			String s2 = addressentry.tertiaryText;
        			togglewidget = UiFactory.createWidget(0, false, 2);
        			togglewidget.getTheme().put(-10000006, leftImage);
        			togglewidget.getTheme().put(-10000007, rightImage);
        			togglewidget.getTheme().put(-10000001, collapsedSize);
        			togglewidget.getTheme().put(-10000000, expandedSize);
        			// i4, 40 percent of the -10000001 value, is kept free at the end for the grip.
        			// j4 adds up the horizontal space used before the address area.
        			int i4 = togglewidget.getTheme().get(-10000001).getValue() * 40 / 100;
        			int j4 = 0;
        			boolean flag3 = false;
        			// The name row is built only when primaryText and secondaryText are both
        			// non-empty. primaryText serves only as the key for IconResources.loadImage,
        			// and the icon is skipped when no image comes back.
        			if (s != null && s.length() != 0 && tertiaryText != null
        					&& tertiaryText.length() != 0) {
        				ToggleWidget togglewidget2 = UiFactory.createWidget(0, false, 2);
        				togglewidget2.getTheme().put(-10000001,
        						togglewidget.getTheme().get(-10000001));
        				Image image = IconResources.loadImage(s);
        				if (image != null) {
        					AlignedImageWidget alignedimagewidget6 = UiFactory
        							.createIconWidget(0, image);
        					alignedimagewidget6.getTheme().put(-10000001,
        							togglewidget.getTheme().get(-10000001));
        					alignedimagewidget6.setAlignment(2);
        					Menu2 menu4 = UiFactory.newCommandList();
        					menu4.addItem("", primaryTextId);
        					alignedimagewidget6.setMenu(menu4, 1);
        					alignedimagewidget6.setActionListener(listener);
        					togglewidget2.addChild(alignedimagewidget6);
        					// The icon's x position, its width and the image width are all added
        					// to j4.
        					j4 += alignedimagewidget6.getX()+alignedimagewidget6.getWidth()+image.getWidth();
        				}
        				AlignedLabel marqueelabel = UiFactory
        						.createTextField(NAME_LABEL_ID, tertiaryText);
        				FontMetrics fontmetrics = Skin.getInstance().getImage(68);
        				marqueelabel.setFont(fontmetrics);
        				marqueelabel.setColors(Skin.getInstance().getColor(7),
        						Skin.getInstance().getColor(36));
        				marqueelabel.setBounds(0, 0, marqueelabel.getWidth(), 0);
        				Menu2 menu5 = UiFactory.newCommandList();
        				menu5.addItem("", primaryTextId);
        				marqueelabel.setMenu(menu5, 1);
        				marqueelabel.setActionListener(listener);
        				togglewidget2.addChild(marqueelabel);
        				togglewidget.addChild(togglewidget2);
        				flag3 = true;
        				// flag3 records that a name row exists, so a separator is placed before
        				// the address.
        				j4 += fontmetrics.stringWidth(tertiaryText)+marqueelabel.getX() + marqueelabel.getWidth();
        			}
        			if (s2 != null && s2.length() != 0) {
        				if (flag3) {
        					Image image1 = (IconResources.mapButtonBgCutLineUnfoucs)
        							.getImage();
        					// The separator inset c is a twelfth of the -10000001 value, for
        					// example 8 for 100. The separator's own -10000000 value is then added
        					// to j4.
        					int c = togglewidget.getTheme().get(-10000001).getValue() / 12;
        					AlignedImageWidget alignedimagewidget4 = UiFactory
        							.createIconWidget(0, image1);
        					alignedimagewidget4.getTheme().put(
        							-10000000,
        							new EventHandler2(BoxingCache.valueOf(0),
        									new DrawableSizeProvider(this, image1)));

        					alignedimagewidget4.getTheme().put(
        							-10000001,
        							new EventHandler2(BoxingCache.valueOf(0),
        									new InsetWidthProvider(this, togglewidget, c)));
        					alignedimagewidget4.lock(true);
        					alignedimagewidget4.setBounds(0, c, 0, c);
        					togglewidget.addChild(alignedimagewidget4);
        					j4 = j4 + (alignedimagewidget4.getTheme().get(-10000000)
        							.getValue());
        				}
        				// The address area gets the width that is left. With a -10000000 value of
        				// 480, j4 of 120 and i4 of 40, k4 is 320, so bounds spans 120 to 440
        				// horizontally and 0 to the -10000001 value vertically.
        				int k4 = togglewidget.getTheme().get(-10000000).getValue() - j4
        						- i4;
        				// bounds, which getBounds returns, is replaced only when an address row is
        				// built. Otherwise it keeps its previous value, or null before the first
        				// one.
        				bounds = new Rect2();
        				bounds.left = j4;
        				bounds.right = j4 + k4;
        				bounds.top = 0;
        				bounds.bottom = togglewidget.getTheme().get(-10000001).getValue();
        				// The cached UiFactory value i5 offsets the inner container by half its
        				// amount and is passed, together with k4, to the label's
        				// DifferenceValueProvider.
        				int i5 = UiFactory.getInstance().getCachedValue();
        				ToggleWidget togglewidget3 = UiFactory.createWidget(0, false, 2);
        				togglewidget3.getTheme().put(-10000001,
        						togglewidget.getTheme().get(-10000001));
        				togglewidget3.getTheme().put(
        						-10000000,
        						new EventHandler2(BoxingCache.valueOf(0),
        								new ConstantValueProviderJ(this, k4)));

        				togglewidget3.setBounds(i5 >> 1, 0, 0, 0);
        				togglewidget.addChild(togglewidget3);
        				MarqueeLabel marqueelabel1 = UiFactory.createImageItem
        						(ADDRESS_LABEL_ID, null, s2);
        				// The address label menu issues secondaryTextId and the name label menu
        				// issues primaryTextId. Both ids are set by bindAnchor and are 0 before it
        				// is called.
        				marqueelabel1.scrolling2 = true;
        				marqueelabel1.setFont(Skin.getInstance().getImage(69));
        				marqueelabel1
        						.getTheme()
        						.put(-10000001,
        								togglewidget.getTheme().get(-10000001));
        				marqueelabel1
        						.getTheme()
        						.put(
        								-10000000,
        								new EventHandler2(
        										BoxingCache.valueOf(0),
        										new DifferenceValueProvider(
        												this, k4, i5)));

        				marqueelabel1.setAlignment(6);
        				marqueelabel1.setBounds(0, 0, 0, 0);
        				marqueelabel1.setColors(Skin.getInstance().getColor(7),
        						Skin.getInstance().getColor(36));
        				marqueelabel1.setMultiline(true);
        				marqueelabel1.getTheme().put(1200001,
        						new CountProvider(2));
        				Menu2 menu6 = UiFactory.newCommandList();
        				menu6.addItem("", secondaryTextId);
        				marqueelabel1.setMenu(menu6, 1);
        				marqueelabel1.setActionListener(listener);
        				togglewidget3.addChild(marqueelabel1);
        			}
        			// The grip sits inside a ZoomWidget, on which applyZoom(true) is called before
        			// the grip is added.
        			ZoomWidget zoomwidget = new ZoomWidget(0);
        			togglewidget.addChild(zoomwidget);
        			zoomwidget.applyZoom(true);
        			AlignedImageWidget alignedimagewidget3 = UiFactory
        					.createIconWidget(0, IconResources.twoVLinesUnfocus.getImage());
        			alignedimagewidget3.getTheme().put(-10000001,
        					togglewidget.getTheme().get(-10000001));
        			alignedimagewidget3.getTheme().put(
        					-10000000,
        					new EventHandler2(BoxingCache.valueOf(0),
        							new ConstantValueProviderK(this, i4)));

        			alignedimagewidget3.getTheme().put(1200001,
        					new CountProvider(10));
        			int j5 = togglewidget.getTheme().get(-10000001).getValue() * 25 / 100;
        			alignedimagewidget3.setBounds(0, j5, i4 >> 1, j5);
        			alignedimagewidget3.lock(true);
        			Menu2 menu1 = UiFactory.newCommandList();
        			menu1.addItem("", 1000002);
        			alignedimagewidget3.setMenu(menu1, 1);
        			alignedimagewidget3.setActionListener(listener);
        			zoomwidget.addChild(alignedimagewidget3);
				}
				else {
					// Nothing is added or cleared, but repaint still runs.
					togglewidget = null;
				}
				break;
			case STATE_EXPANDING:
				// The duration scales with the distance: with minAnimationDuration 300, progress
				// 150 and slideRange 300, the expansion lasts 150 ms. slideRange comes from
				// setValues, which must run first.
				progress = getValue();
				transitionStart = System.currentTimeMillis();
				animationDuration = (long) (minAnimationDuration * ((float) progress / slideRange));
				// While the animation runs, the panel is scheduled on TnuiCoreState every
				// animationInterval, which is 25 ms.
				TnuiCoreState.getInstance().schedule(this, animationInterval);
				togglewidget = null;
				break;
			case STATE_COLLAPSING:
				transitionStart = System.currentTimeMillis();
				// Collapsing measures the distance still to go: getValue() 100 with slideRange 300
				// gives a progress of 200 and a duration of 200 ms.
				progress = slideRange - getValue();
				animationDuration = (long) (minAnimationDuration * ((float) progress
						/ slideRange));
				TnuiCoreState.getInstance().schedule(this, animationInterval);
				togglewidget = null;
				break;
			case STATE_DRAGGING:
				// Entering dragging only drops peer focus from the collapsed arrow, if it exists;
				// the children are left untouched.
				Widget widget = findChildById(ARROW_ID);
				if (widget != null) {
					widget.setPeerFocus(false);
				}
				togglewidget = null;
				break;
			default:
				// Only unknown state values reach this branch, which unregisters without building
				// anything.
				TnuiCoreState.getInstance().unregister(this);
				togglewidget = null;
				break;
			}
			if (togglewidget != null) {
				addChild(togglewidget);
				// Loading and detail also get a MinSizeWidget that issues command 1000002 and is
				// sized from the cached UiFactory value and the collapsed size value.
				if (i == STATE_LOADING || i == STATE_DETAIL) {
					int k = UiFactory.getInstance().getCachedValue();
					int j = collapsedSize.getValue();
					WidgetEventHandler widgeteventhandler = listener;
					MinSizeWidget minsizewidget = UiFactory.createEmptyWidget(0);
					minsizewidget.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new ConstantValueProviderF(this, k)));

					minsizewidget.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new ConstantValueProviderG(this, j)));

					Menu2 menu1 = UiFactory.newCommandList();
					menu1.addItem("", 1000002);
					minsizewidget.setMenu(menu1, 1);
					minsizewidget.setActionListener(widgeteventhandler);
					addChild(minsizewidget);
				}
			}
			// Every real state change repaints, including those that build nothing.
			repaint();
		}
	}

	/**
	 * Static helper that posts a ProgressAnimationTask for the given state to the UI thread.
	 */
	static void postStateChange(CitizenLocationDataDetailPanel panel, int newState) {
		((DisplayCanvas) GraphicsFactory.instance)
				.runOnUiThread2(new ProgressAnimationTask(panel, newState));
	}

	/**
	 * Static helper that calls the private changeState directly on the current thread.
	 */
	static void applyState(CitizenLocationDataDetailPanel panel, int newState, AddressEntry entry) {
		panel.changeState(newState, entry);
	}

	/**
	 * Check if current location matches the one specified by the ai[] array
	 * and switches to the detail state if so.
	 * 
	 * @param ai
	 *            coordinate array.
	 * @return true if current address matches.
	 */
	private boolean matchesLocation(int ai[]) {
		// A null array or a null location never matches.
		boolean flag = false;
		if (ai != null) {
			int i = ai[0];
			int j = ai[1];
			int k = ai[2];
			// All three values must match exactly. The panel then enters detail with the stored
			// entry unless it is already there, and callers skip a new request.
			if (location != null && location.latitude == i
					&& location.longitude == j && location.type == k) {
				if (state != STATE_DETAIL)
					changeState(STATE_DETAIL, location);
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Clears progress and returns 0, whatever value is passed in.
	 */
	static int resetProgress(CitizenLocationDataDetailPanel panel, int value) {
		panel.progress = 0;
		return 0;
	}

	/**
	 * Called when a slide animation has ended.
	 */
	static void onAnimationFinished(CitizenLocationDataDetailPanel panel, int animationState) {
		// The end of expanding loads from the source, which ends in loading or detail. The end of
		// collapsing rebuilds the collapsed handle. Other states are ignored.
		switch (animationState) {
		case STATE_EXPANDING:
			panel.loadFromSource();
			break;
		case STATE_COLLAPSING:
			panel.changeState(STATE_COLLAPSED, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Takes the first queued coordinates, if any, and requests them unless
	 * they match the current location.
	 */
	static void processQueuedRequests(CitizenLocationDataDetailPanel panel) {
		int[] coordinates;
		// Only the first queued int[] is used, and the whole vector is cleared either way, so
		// later entries are dropped. While collapsed or collapsing, the queue is emptied without
		// any request.
		if (panel.queuedTouches.size() > 0) {
			if (panel.state != STATE_COLLAPSED && panel.state != STATE_COLLAPSING) {
				coordinates = (int[]) panel.queuedTouches.get(0);
			} else {
				coordinates = null;
			}
			panel.queuedTouches.clear();
		} else {
			coordinates = null;
		}
		// A point equal to the current location switches to detail through matchesLocation instead
		// of posting a request.
		if (coordinates != null && !panel.matchesLocation(coordinates)) {
			int latitude = coordinates[0];
			int longitude = coordinates[1];
			int type = coordinates[2];
			((DisplayCanvas) GraphicsFactory.instance)
					.runOnUiThread2(new RouteRequestTask(panel, latitude, longitude, true, type, true));
		}
	}

	/**
	 * Update data.
	 */
	public final void reload() {
		// Same as loadFromSource, so reloading an unchanged location shows detail without a new
		// request.
		loadFromSource();
	}

	public final Rect2 getBounds() {
		// Null until the first detail layout with an address row has been built.
		return bounds;
	}

	public final Address getAddress() {
		// Null when no AddressEntry is held.
		return location != null ? location.addressInfo : null;
	}

	/**
	 * Interface implementation. Rebuilds the collapsed handle.
	 * 
	 * @return always false.
	 */
	@Override
	public final boolean hasPrevious() {
		boolean flag = false;
		// Clears userDragging; outside the collapsed state, nothing else happens.
		userDragging = false;
		// Rebuilds the collapsed handle the way changeState does, but puts collapsedSize and
		// expandedSize in the theme, uses widget style 10 and takes k directly from expandedLimit.
		// The state itself is not changed.
		if (state == STATE_COLLAPSED) {
			removeAllChildren();
			setPosition(-getValue(), 0);
			ToggleWidget togglewidget = UiFactory.createWidget(0, false, 10);
			togglewidget.getTheme().put(-10000006, leftImage);
			togglewidget.getTheme().put(-10000007, rightImage);
			togglewidget.getTheme().put(-10000001, collapsedSize);
			togglewidget.getTheme().put(-10000000, expandedSize);
			togglewidget.setBounds(0, 0, 0, 0);
			int i = expandedLimit.getValue();
			int j = togglewidget.getTheme().get(-10000001).getValue() * 40 / 100;
			int k = i - j;
			AlignedImageWidget alignedimagewidget = UiFactory.createIconWidget(ARROW_ID, IconResources.rightArrowUnfocus.getImage());
			alignedimagewidget.getTheme().put(-10000001, togglewidget.getTheme().get(-10000001));

			alignedimagewidget.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new ConstantValueProviderB(this, k)));

			alignedimagewidget.setAlignment(3);
			alignedimagewidget.setBounds(k / 5, 0, 0, 0);
			Menu2 menu2 = UiFactory.newCommandList();
			menu2.addItem("", 1000001);
			alignedimagewidget.setMenu(menu2, 1);
			alignedimagewidget.setActionListener(listener);
			AlignedImageWidget alignedimagewidget1 = UiFactory.createIconWidget(0, IconResources.twoVLinesUnfocus.getImage());
			alignedimagewidget1.getTheme().put(-10000001, togglewidget.getTheme().get(-10000001));

			alignedimagewidget1.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new ConstantValueProviderC(this, j)));

			int l = togglewidget.getTheme().get(-10000001).getValue() * 25 / 100;
			alignedimagewidget1.setBounds(0, l, j >> 1, l);
			alignedimagewidget1.lock(true);
			Menu2 menu3 = UiFactory.newCommandList();
			menu3.addItem("", 1000001);
			alignedimagewidget1.setMenu(menu3, 1);
			alignedimagewidget1.setActionListener(listener);
			togglewidget.addChild(alignedimagewidget);
			togglewidget.addChild(alignedimagewidget1);
			addChild(togglewidget);
			// Ends with setPosition(slideRange, 0), after the earlier setPosition(-getValue(), 0).
			setPosition(slideRange, 0);
		}
		return flag;
	}

	/**
	 * Interface implementation.
	 * 
	 * @return always false.
	 */
	@Override
	public final boolean hasNext() {
		boolean flag = false;
		// Only a collapsed panel starts sliding right; in other states the call just sets
		// userDragging.
		userDragging = true;
		if (state == STATE_COLLAPSED)
			slideRight();
		return flag;
	}

	/**
	 * Callback method. Registers the scheduled task.
	 */
	@Override
	protected final void onShow() {
		super.onShow();
		// Adds the panel to TaskScheduler while it is shown; onHide removes it.
		TaskScheduler.getInstance().addTask(this);
	}

	/**
	 * Posts a location update.
	 * 
	 * @param latitude
	 *            latitude.
	 * @param longitude
	 *            longitude.
	 * @param addressType
	 *            address type.
	 */
	public final void postScroll(int latitude, int longitude, int addressType) {
		((DisplayCanvas) GraphicsFactory.instance)
				.runOnUiThread2(new SetPointTask(this, latitude, longitude,
						addressType));
	}

	/**
	 * Sets the command ids of the labels and the anchor handler.
	 * 
	 * @param latitude
	 *            unused.
	 * @param longitude
	 *            unused.
	 */
	public final void bindAnchor(int latitude, int longitude, EventHandler eventhandler) {
		// Fixed command ids for the name and address label menus; the coordinates passed in are
		// not read.
		primaryTextId = 1008137;
		secondaryTextId = 1008138;
		anchor = eventhandler;
	}

	/**
	 * Scheduler interface implementation.
	 * 
	 * @param l
	 *            msc time.
	 */
	@Override
	public final void execute(long l) {
		// While collapsed, the periodic run does nothing; otherwise it posts a TimeoutCheckTask to
		// the UI thread.
		if (state != STATE_COLLAPSED)
			((DisplayCanvas) GraphicsFactory.instance)
					.runOnUiThread2(new TimeoutCheckTask(this));
	}

	public final void setValues(EventHandler2 eventhandler2,
			EventHandler2 eventhandler2_1, EventHandler2 eventhandler2_2,
			EventHandler2 eventhandler2_3) {
		// The argument order is expanded size, collapsed size, expanded limit, collapsed limit.
		expandedSize = eventhandler2;
		collapsedSize = eventhandler2_1;
		expandedLimit = eventhandler2_2;
		collapsedLimit = eventhandler2_3;
		// slideRange is the expanded size value minus the expanded limit value, for example 480 -
		// 180 = 300. It is read only here and is not recomputed unless setValues runs again.
		slideRange = expandedSize.getValue() - expandedLimit.getValue();
	}

	public final void setSource(RouteDataSource routedatasource) {
		source = routedatasource;
	}

	/**
	 * Interface implementation.
	 * 
	 * @param f
	 *            change in pixels.
	 * @return true if touch listening continues.
	 */
	@Override
	public final boolean moveBy(float f) {
		boolean flag = true;
		// Moves are ignored while an animation runs. Otherwise the first move records
		// previousState through changeState.
		if (state != STATE_EXPANDING && state != STATE_COLLAPSING) {
			changeState(STATE_DRAGGING, null);
			// The move is applied only when getValue() plus f stays above 0; the method returns
			// true either way.
			if (getValue() + f > 0) {
				setPosition((int) f, 0);
			}
		}
		return flag;
	}

	/**
	 * Intercept system messages.
	 * 
	 * @param corestateobject
	 *            message object.
	 * @return true if message is processed.
	 */
	@Override
	protected final boolean onEvent(CoreMessage corestateobject) {
		boolean flag = false;
		// Messages of type 5 whose holder value is 1 are consumed by posting a StateDispatchTask;
		// all other messages go to ToolbarWidget.
		if (corestateobject.type == 5 && corestateobject.holder.value == 1) {
			((DisplayCanvas) GraphicsFactory.instance)
					.runOnUiThread2(new StateDispatchTask(this));
			flag = true;
		} else {
			flag = super.onEvent(corestateobject);
		}
		return flag;
	}

	/**
	 * Stores the last run time of the scheduled task.
	 * 
	 * @param l
	 *            current msc.
	 */
	@Override
	public final void setLastRun(long l) {
		// Stores the time the scheduler passes in; getLastRun returns it.
		timestamp = l;
	}

	/**
	 * Interface implementation. Slides or snaps the panel on release.
	 * 
	 * @param f
	 *            velocity.
	 * @return always false.
	 */
	@Override
	public final boolean zoomBy(float f) {
		boolean flag = false;
		if (state != STATE_EXPANDING && state != STATE_COLLAPSING) {
			changeState(STATE_DRAGGING, null);
			// A speed beyond 450 in either direction flings: 600 slides right and -500 slides
			// left, while 200 falls back to snapToNearest.
			if (Math.abs(f) > 450F) {
				if (f > 450F)
					slideRight();
				else
					slideLeft();
			} else {
				snapToNearest();
			}
		}
		return flag;
	}

	@Override
	public final long getLastRun() {
		return timestamp;
	}

	public final void touch() {
		// Refreshes lastActivityTime, the same field that loadFromSource updates.
		lastActivityTime = System.currentTimeMillis();
	}

	/**
	 * Proxy listener interface.
	 * 
	 * @param proxyrequest
	 *            proxy request object.
	 * @return always true.
	 */
	@Override
	public final boolean isAllowNetworkRequest(ProxyRequest proxyrequest) {
		return true;
	}

	/**
	 * Returns scheduling frequency.
	 * 
	 * @return frequency in msc.
	 */
	@Override
	public final long getInterval() {
		// Reports refreshInterval, 1000 ms, as the period for execute.
		return refreshInterval;
	}

	/**
	 * Callback method. Unregisters the scheduled task.
	 */
	@Override
	protected final void onHide() {
		super.onHide();
		// Pairs with onShow. Queued coordinates are discarded here, so they are not processed
		// after the panel is shown again.
		TaskScheduler.getInstance().removeTask(this);
		queuedTouches.clear();
	}

	/**
	 * Empty override; the panel's TaskScheduler and TnuiCoreState registration is managed in
	 * onShow, onHide and changeState.
	 */
	@Override
	protected final void updateRegistration() {

	}

	/**
	 * Proxy callback.
	 * 
	 * @param proxyrequest
	 *            proxy request object.
	 * @param byte0
	 *            constant.
	 */
	@Override
	public final void networkError(ProxyRequest proxyrequest, byte byte0) {
		// Only AddressSearchListener requests are handled, and each proxy callback hands the
		// request to a task on the UI thread instead of touching widgets itself.
		if (proxyrequest instanceof AddressSearchListener)
			((DisplayCanvas) GraphicsFactory.instance)
					.runOnUiThread2(new ResponseValidityTask(this, proxyrequest));
	}

	/**
	 * Proxy callback.
	 * 
	 * @param proxyrequest
	 *            proxy request object.
	 */
	@Override
	public final void transactionError(ProxyRequest proxyrequest) {
		// Transaction errors get a ResponseValidityCheckTask, which differs from the
		// ResponseValidityTask used for network errors.
		if (proxyrequest instanceof AddressSearchListener)
			((DisplayCanvas) GraphicsFactory.instance)
					.runOnUiThread2(new ResponseValidityCheckTask(this, proxyrequest));
	}

	/**
	 * Proxy callback.
	 * 
	 * @param proxyrequest
	 *            proxy request object.
	 * @param s
	 *            response data.
	 */
	@Override
	public final void transactionFinished(ProxyRequest proxyrequest, String s) {
		// The response string is not passed on; the AddressResponseTask receives only the request.
		if (proxyrequest instanceof AddressSearchListener)
			((DisplayCanvas) GraphicsFactory.instance)
					.runOnUiThread2(new AddressResponseTask(this, proxyrequest));
	}

	/**
	 * Status updates are ignored.
	 */
	@Override
	public final void updateTransactionStatus(ProxyRequest proxyrequest, byte byte0) {

	}


}
