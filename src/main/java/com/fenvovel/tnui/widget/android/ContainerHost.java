/*
 * A LinearLayout serves as the Android view for a ToggleWidget and keeps the two in step. Commands
 * sent to dispatch go to ViewCommands first, and only the ones it declines are handled here:
 * padding, spacing, scrolling, orientation, gravity and clickability. The child methods turn
 * Widgets into their peer Views. Drawing, attach and detach, size, focus and touch events are
 * passed back to the widget.
 */
package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvovel.tnui.core.ContainerPeer;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.InputMenuHandler;
import com.fenvovel.tnui.core.android.ViewCommands;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.ToggleWidget;

public class ContainerHost extends LinearLayout implements View.OnTouchListener,
		ContainerPeer {
	/**
	 * The widget this view stands for. Drawing, measuring, layout and event callbacks all read or
	 * update it.
	 */
	private ToggleWidget widget;

	public ContainerHost(Context context, ToggleWidget widget) {
		super(context);
		this.widget = widget;
		// The listener's onTouch returns false, so each event continues on to onTouchEvent.
		this.setOnTouchListener(this);
		// 262144 is ViewGroup.FOCUS_AFTER_DESCENDANTS, so the container takes focus only when no
		// child wants it.
		this.setDescendantFocusability(262144);
		this.setClickable(true);
	}

	/**
	 * Params for a child that has none. Horizontal (0) gives wrap-content width and match-parent
	 * height, and vertical (1) gives the reverse. Any other value returns null.
	 */
	private LayoutParams createDefaultParams() {
		LayoutParams params = null;
		switch (getOrientation()) {
		case 0:
			params = new LayoutParams(-2, -1);
			break;
		case 1:
			params = new LayoutParams(-1, -2);
		}

		return params;
	}

	/**
	 * ViewCommands gets the first try. The switch runs only when it returns its noResult marker,
	 * and then the result is null, which also covers unknown commands.
	 */
	public Object dispatch(int command, Object[] args) {
		Object commandResult = ViewCommands.executeViewCommand(this.widget, this, command,
				args);
		Object result = commandResult;
		if (ViewCommands.noResult.equals(commandResult)) {
			result = null;
			switch (command) {
			case -10000100:
				// Four Integers are needed, in the order left, top, right, bottom. Null or shorter
				// args leave the padding unchanged.
				if (args != null && args.length > 3) {
					this.setPadding((Integer) args[0], (Integer) args[1],
							(Integer) args[2], (Integer) args[3]);
				}
				break;
			case -10000101:
				// The gap between children: a transparent divider of that size between each pair.
				int spacing = ((Integer) args[0]).intValue();
				GradientDrawable divider = new GradientDrawable();
				divider.setColor(0);
				divider.setSize(spacing, spacing);
				// A spacing of zero or less removes the divider entirely, so the children sit
				// flush. For example, 8 gives an 8x8 transparent gap with none before the first
				// child or after the last.
				this.setDividerDrawable(spacing > 0 ? divider : null);
				this.setShowDividers(spacing > 0 ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
				break;
			case 50000001:
				this.setScrollContainer(((Boolean) args[0]).booleanValue());
				break;
			case 50000002:
				// The orientation comes from the widget's enabled flag, not from args: enabled
				// gives vertical (1), otherwise horizontal (0).
				this.setOrientation(this.widget.isEnabled() ? 1 : 0);
				break;
			case 50000003:
				// Alignment bits map onto Gravity flags: 4 to LEFT (3), 8 to RIGHT (5), 16 to TOP
				// (48), 32 to BOTTOM (80), 1 to CENTER_HORIZONTAL (1) and 2 to CENTER_VERTICAL
				// (16). For example, 4|16 = 20 gives 3|48 = 51, which is top-left.
				int alignment = this.widget.getMaxItems();
				int gravity;
				if ((alignment & 4) != 0) {
					gravity = 3;
				} else {
					gravity = 0;
				}

				if ((alignment & 8) != 0) {
					gravity |= 5;
				}

				if ((alignment & 16) != 0) {
					gravity |= 48;
				}

				if ((alignment & 32) != 0) {
					gravity |= 80;
				}

				if ((alignment & 1) != 0) {
					gravity |= 1;
				}

				if ((alignment & 2) != 0) {
					gravity |= 16;
				}

				this.setGravity(gravity);
				break;
			case 50000004:
				if (args != null && args.length > 0) {
					this.setClickable(((Boolean) args[0]).booleanValue());
				}
			}
		}

		return result;
	}

	public final void clearChildren() {
		this.removeAllViews();
	}

	public final void removeAt(int index) {
		this.removeViewAt(index);
	}

	/**
	 * Layout params the child already has are kept, so sizing set elsewhere survives, and only a
	 * child without params gets the orientation default. The peer must be a View or the cast
	 * throws ClassCastException.
	 */
	public final void addChild(Widget child) {
		ViewGroup.LayoutParams layoutParams = ((View) child.getPeer())
				.getLayoutParams();
		ViewGroup.LayoutParams params = layoutParams;
		if (layoutParams == null) {
			params = this.createDefaultParams();
		}

		this.addView((View) child.getPeer(), params);
	}

	/**
	 * Same as addChild, but the view is placed at index, and later children shift up by one.
	 */
	public final void insertChild(Widget child, int index) {
		ViewGroup.LayoutParams layoutParams = ((View) child.getPeer())
				.getLayoutParams();
		ViewGroup.LayoutParams params = layoutParams;
		if (layoutParams == null) {
			params = this.createDefaultParams();
		}

		this.addView((View) child.getPeer(), index, params);
	}

	public final void setVisible(boolean visible) {
		byte visibility;
		// Hidden means GONE (8), so the view gives up its layout space instead of just going
		// blank.
		if (visible) {
			visibility = 0;
		} else {
			visibility = 8;
		}

		this.setVisibility(visibility);
	}

	public final int getChildCount2() {
		return this.getChildCount();
	}

	/**
	 * Returns null for a child view that is not a Peer, such as one added directly.
	 */
	public final Widget getChild(int index) {
		View child = this.getChildAt(index);
		if (child instanceof Peer) {
			return ((Peer) child).getWidget();
		}

		return null;
	}

	public final void removeChild(Widget child) {
		this.removeView((View) child.getPeer());
	}

	public final void setFocused(boolean focusable) {
		this.setFocusable(focusable);
	}

	public final int indexOf(Widget child) {
		return this.indexOfChild((View) child.getPeer());
	}

	public final void repaint() {
		this.postInvalidate();
	}

	/**
	 * The widget is painted before super draws the children, so the children appear on top. save
	 * and restore stop canvas changes made by the widget from reaching them. When
	 * Graphics.instance is null only the children are drawn.
	 */
	protected void dispatchDraw(Canvas canvas) {
		if (Graphics.instance != null) {
			Graphics graphics = Graphics.instance;
			graphics.setNativeHandle(canvas);
			canvas.save();
			this.widget.paintWithBorders(Graphics.instance);
			canvas.restore();
		}

		super.dispatchDraw(canvas);
	}

	protected void drawableStateChanged() {
		super.drawableStateChanged();
		boolean highlighted;
		// Either focus or press counts as highlighted.
		if (!this.isFocused() && !this.isPressed()) {
			highlighted = false;
		} else {
			highlighted = true;
		}

		// The widget is updated and the view redrawn only when the state actually flips, which
		// avoids an invalidate on every drawable-state change.
		if (this.widget.isFocused() != highlighted) {
			this.widget.setFocused(highlighted);
			this.invalidate();
		}

	}

	public final boolean isVisible() {
		boolean shown;
		if (this.getVisibility() == 0) {
			shown = true;
		} else {
			shown = false;
		}

		return shown;
	}

	/**
	 * This asks for focus and returns whether it was granted.
	 */
	public final boolean isFocusable2() {
		return this.requestFocus();
	}

	public final int getWidth2() {
		return this.getWidth();
	}

	public final int getHeight2() {
		return this.getHeight();
	}

	public final int getPreferredWidth() {
		return this.getLeft();
	}

	public final int getPreferredHeight() {
		return this.getTop();
	}

	public final Widget getWidget() {
		return this.widget;
	}

	/**
	 * The widget is active only while this view is attached to a window.
	 */
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.widget.setActive(true);
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.widget.setActive(false);
	}

	/**
	 * Each axis is handled on its own. A positive preferred size becomes an EXACTLY spec, clamped
	 * to the parent's size when the parent gives a bound, and a non-positive one passes the
	 * parent's spec through. For example, preferred 300 under AT_MOST 200 gives EXACTLY 200, while
	 * under UNSPECIFIED it gives EXACTLY 300.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int preferredWidth = this.widget.getWidthStyle();
		int preferredHeight = this.widget.getHeightStyle();
		super.onMeasure(preferredWidth > 0
				&& (widthMode == 0 || widthMode == Integer.MIN_VALUE || widthMode == 1073741824)
				? MeasureSpec.makeMeasureSpec(widthMode != 0 && widthSize > 0 && preferredWidth > widthSize ? widthSize : preferredWidth, 1073741824)
				: widthMeasureSpec,
				preferredHeight > 0
				&& (heightMode == 0 || heightMode == Integer.MIN_VALUE || heightMode == 1073741824)
				? MeasureSpec.makeMeasureSpec(heightMode != 0 && heightSize > 0 && preferredHeight > heightSize ? heightSize : preferredHeight, 1073741824)
				: heightMeasureSpec);
	}

	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// The widget's layout runs with the new and old sizes after the view's own size
		// bookkeeping.
		this.widget.layout(width, height, oldWidth, oldHeight);
	}

	public boolean onTouch(View view, MotionEvent event) {
		// onTouchEvent handles the event, so the input handler sees it once.
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean handled;
		// When InputMenuHandler consumes the event, the LinearLayout's default press and click
		// handling is skipped.
		if (InputMenuHandler.onTouchEvent(this.widget, event)) {
			handled = true;
		} else {
			handled = super.onTouchEvent(event);
		}

		return handled;
	}
}
