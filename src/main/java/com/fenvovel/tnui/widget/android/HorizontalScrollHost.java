/*
 * A HorizontalScrollView serves as the peer of a CheckWidget and holds at most one child peer.
 * Commands that ViewCommands declines are handled here: set, get or remove the child, instant or
 * smooth scrolling, the scrollbar and the fading edge. The view paints the widget through the
 * shared Graphics and passes attach, detach and size changes to the widget. Flings are offered to
 * the widget first, and touch down and up go to InputMenuHandler while default scrolling stays in
 * effect.
 */
package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.InputMenuHandler;
import com.fenvovel.tnui.core.android.ViewCommands;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.CheckWidget;

final class HorizontalScrollHost extends HorizontalScrollView implements Peer {
	private CheckWidget widget;

	public HorizontalScrollHost(Context context, CheckWidget widget) {
		super(context);
		this.widget = widget;
		this.setSmoothScrollingEnabled(true);
	}

	/**
	 * Returns null for every command except 10000002 and those ViewCommands answers itself.
	 */
	public final Object dispatch(int command, Object[] args) {
		Object commandResult = ViewCommands.executeViewCommand(this.widget, this, command,
				args);
		Object result = commandResult;
		if (ViewCommands.noResult.equals(commandResult)) {
			result = null;
			View child;
			switch (command) {
			case 10000001:
				// A HorizontalScrollView accepts only one child, so any existing child is removed
				// first. The new one wraps its content both ways so it can be wider than the
				// viewport.
				if (this.getChildCount() > 0) {
					this.removeAllViews();
				}

				this.addView(
						(View) ((Widget) args[0]).getPeer(),
						new FrameLayout.LayoutParams(-2, -2));
				break;
			case 10000002:
				// Null when there is no child (getChildAt returns null) or when the child is not a
				// Peer.
				child = this.getChildAt(0);
				if (child instanceof Peer) {
					result = ((Peer) child).getWidget();
				}
				break;
			case 10000003:
				this.removeAllViews();
				break;
			case 10000004:
				// args[0] and args[1] are the x and y scroll positions as Integers.
				this.scrollTo((Integer) args[0], (Integer) args[1]);
				break;
			case 10000005:
				// A non-Boolean argument leaves the scrollbar setting unchanged.
				if (args[0] instanceof Boolean) {
					this.setHorizontalScrollBarEnabled(((Boolean) args[0])
							.booleanValue());
				}
				break;
			case 10000006:
				this.smoothScrollTo((Integer) args[0], (Integer) args[1]);
				break;
			case 10000008:
				if (args[0] instanceof Boolean) {
					this.setHorizontalFadingEdgeEnabled(((Boolean) args[0])
							.booleanValue());
				}
			}
		}

		return result;
	}

	public final void setVisible(boolean visible) {
		byte visibility;
		if (visible) {
			visibility = 0;
		} else {
			visibility = 8;
		}

		this.setVisibility(visibility);
	}

	public final void setFocused(boolean focusable) {
		this.setFocusable(focusable);
	}

	public final void repaint() {
		this.postInvalidate();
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
	 * The velocity is packed into the x of a PointerEvent carried by a CoreMessage. The default
	 * fling runs only if the widget's dispatchEvent returns false.
	 */
	public final void fling(int velocityX) {
		CoreMessage message = new CoreMessage(3, this.widget);
		message.pointerEvent = new PointerEvent(2);
		PointerEvent data = message.pointerEvent;
		data.setPosition(velocityX, 0);
		if (!this.widget.dispatchEvent(message)) {
			super.fling(velocityX);
		}

	}

	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.widget.setActive(true);
	}

	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.widget.setActive(false);
	}

	/**
	 * The widget is painted as this view's own content, before the scrolled child is drawn. save
	 * and restore keep its canvas changes local.
	 */
	protected final void onDraw(Canvas canvas) {
		Graphics graphics = Graphics.instance;
		graphics.setNativeHandle(canvas);
		canvas.save();
		this.widget.paintWithBorders(Graphics.instance);
		canvas.restore();
	}

	/**
	 * When either preferred size is positive, both preferred values are used with the parent's
	 * modes and then forced as the measured size. For example, preferred 200 by 0 measures 200x0.
	 */
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int preferredWidth = this.widget.getWidthStyle();
		int preferredHeight = this.widget.getHeightStyle();
		if (preferredWidth <= 0 && preferredHeight <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			super.onMeasure(MeasureSpec.makeMeasureSpec(preferredWidth, widthMode),
					MeasureSpec.makeMeasureSpec(preferredHeight, heightMode));
			this.setMeasuredDimension(preferredWidth, preferredHeight);
		}

	}

	protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		this.widget.layout(width, height, oldWidth, oldHeight);
	}

	/**
	 * Only down (0) and up (1) reach InputMenuHandler, and its result is ignored. The scroll view
	 * always handles the event too, so dragging and flinging keep working.
	 */
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case 0:
			InputMenuHandler.onTouchEvent(this.widget, event);
			break;
		case 1:
			InputMenuHandler.onTouchEvent(this.widget, event);
		}

		return super.onTouchEvent(event);
	}
}
