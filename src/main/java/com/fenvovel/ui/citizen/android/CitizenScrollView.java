/*
 * Android ScrollView that serves as the peer of a CheckWidget, passing it commands, layout,
 * drawing, touch and scroll changes. dispatch tries the shared ViewCommands handler first and runs
 * its own scroll commands only when that returns noResult. On API level 8 and below,
 * onScrollChanged records whether the view sits at its top or bottom edge, and
 * onInterceptTouchEvent reads those flags to hold back interception at an edge. onMeasure lets the
 * widget's width and height styles override the parent's sizes.
 */
package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import com.fenvovel.logger.Log2;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.InputMenuHandler;
import com.fenvovel.tnui.core.android.ViewCommands;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.CheckWidget;

public final class CitizenScrollView extends ScrollView implements Peer {
	private CheckWidget widget;

	
	/**
	 * Edge flags kept only on API 8 and below; set in onScrollChanged and cleared by
	 * onInterceptTouchEvent once a gesture leaves the edge.
	 */
	private boolean atBottom=false;
	private boolean atTop=false;
	/**
	 * Position of the last down event seen at an edge, used to tell a tap from a drag on later
	 * moves.
	 */
	private float downY;
	private float downX;
	private int sdkVersion=0;

	 
	public CitizenScrollView(Context context, CheckWidget widget) {
		super(context);
		this.widget = widget;
		sdkVersion=Build.VERSION.SDK_INT;
	}

	@Override
	public Object dispatch(int command, Object[] args) {
		Object result = ViewCommands.executeViewCommand(widget, this, command, args);
		/* if noresult, check if command is a presentation command */
		if (ViewCommands.noResult.equals(result)) {

			switch (command) {
			// Replaces any child with the peer view of the widget in args[0], sized to wrap its
			// content.
			case 10000001: {
				if (this.getChildCount() > 0) {
					this.removeAllViews();
				}
				this.addView((View) ((Widget) args[0]).getPeer(), new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				break;
			}
			case 10000002: {
				// Returns the child's widget only when the child is a Peer; otherwise the result
				// is null.
				View child = this.getChildAt(0);
				if (child instanceof Peer) { return ((Peer) child).getWidget(); }
				break;
			}
			case 10000003: {
				this.removeAllViews();
				break;
			}
			case 10000004: {
				this.scrollTo((Integer) args[0], (Integer) args[1]);
				break;
			}
			case 10000005: {
				// A non-Boolean argument is ignored and the setting is left as it was.
				if (args[0] instanceof Boolean) {
					this.setVerticalScrollBarEnabled((Boolean) args[0]);
				}
				break;
			}
			
			case 10000007: {
				if (args[0] instanceof Boolean) {
					this.setVerticalFadingEdgeEnabled((Boolean) args[0]);
				}
				break;
			}
			
			default:
				break;
			}
			result = null;
		}

		return result;
	}
	
	@Override
	public void setFocused(boolean focused) {
		this.setVisibility(focused ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void setVisible(boolean visible) {
		this.setFocusable(visible);
	}
	
	@Override
	public void repaint() {
		this.postInvalidate();
	}
	
	@Override
	public boolean isVisible() {
		return this.getVisibility() == View.VISIBLE;
	}
	
	@Override
	public boolean isFocusable2() {
		return this.requestFocus();
	}
	
	@Override
	public int getWidth2() {
		return this.getWidth();
	}
	
	@Override
	public int getHeight2() {
		return this.getHeight();
	}
	
	@Override
	public int getPreferredWidth() {
		return this.getLeft();
	}
	
	@Override
	public int getPreferredHeight() {
		return this.getTop();
	}
	
	@Override
	public Widget getWidget() {
		return widget;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		widget.setActive(true);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		widget.setActive(false);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The shared Graphics instance is pointed at this canvas before painting, and save/restore
		// keeps canvas state the widget changes from leaking into later drawing.
		Graphics.instance.setNativeHandle(canvas);
		canvas.save();
		widget.paintWithBorders(Graphics.instance);
		canvas.restore();
	}
	
 
	
	@Override
	protected void onScrollChanged(int x2, int y2, int x1, int y1) {
        Log2.enqueue(
                         0,
                         this.getClass().getName(),
                         "onScrollEvent",
                         null,
                         new Object[]{
                                      "marts_uiEvent", x2, y2, x1, y1
                                      }, true);
        // x2 and y2 are the new scroll position; with one child, the view is at the bottom when
        // its height covers what is left of the child, so a 1000 px child in a 400 px view at
        // scrollY 600 gives 400 >= 400.
        if(sdkVersion<=8 && getChildCount()==1){
        		if(getHeight()>=(getChildAt(0).getHeight()-y2)){
        			atBottom=true;
    			}else
    			{
    				atBottom=false;
    			}
        		 
        		if(0>=y2){
        			atTop=true;
        		}else
        		{
        			atTop=false;
        		}
        }
		widget.layout2(x2, y2, x1, y1);
 
	}
	
	 
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		widget.layout(w, h, oldw, oldh);
	}
	 
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMenuHandler.onTouchEvent(widget, event);
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean results=super.onInterceptTouchEvent(ev);
		/*only applied on API level 8 and below*/
		if(sdkVersion<=8){
			if(atBottom){
				if(results){
					if(ev.getAction()==MotionEvent.ACTION_DOWN){
						downX=ev.getX();
						downY=ev.getY();
						results=false;
					}else if(ev.getAction()==MotionEvent.ACTION_UP){
						results=false;
						atBottom=false;
					}else if(ev.getAction()==MotionEvent.ACTION_MOVE){
						float dx=Math.abs(downX-ev.getX());
						float dy=Math.abs(downY-ev.getY());
						if(dx<2 && dy<2){
							results=false;
						}else{
							atBottom=false;
						}
					}else{
						atBottom=false;
					}
				}
			}/*atBottom*/
			
			if(atTop){
				if(results){
					if(ev.getAction()==MotionEvent.ACTION_DOWN){
						downX=ev.getX();
						downY=ev.getY();
						results=false;
					}else if(ev.getAction()==MotionEvent.ACTION_UP){
						results=false;
						atTop=false;
					}else if(ev.getAction()==MotionEvent.ACTION_MOVE){
						float dx=Math.abs(downX-ev.getX());
						float dy=Math.abs(downY-ev.getY());
						if(dx<2 && dy<2){
							results=false;
						}else{
							atTop=false;
						}
					}else{
						atTop=false;
					}
				}
			}/*atTop*/
		}/*if sdkVersion<=8*/
		return results;
		 
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 
		int width = widget.getWidthStyle();
		int height = widget.getHeightStyle();
		// A positive width or height style overrides the parent's spec: super measures with the
		// style sizes and the parent's modes, then the measured size is forced to the styles, so
		// width 300 with height 0 measures 300 by 0.
		if (width > 0 || height > 0) {

			// get specified size modes
			int widthSize  = MeasureSpec.getMode(widthMeasureSpec);
			int heightSize = MeasureSpec.getMode(heightMeasureSpec);

			// let the wrapped view know the stored width & height
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, widthSize), MeasureSpec.makeMeasureSpec(height, heightSize));

			this.setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	 
	}
}
