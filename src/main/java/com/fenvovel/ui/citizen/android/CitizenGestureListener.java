/*
 * Turns horizontal drags into page slides for an ItemListPager, reading and writing the pager's
 * touch and scroll fields directly. onDown marks a touch and returns the pager's consumeDown.
 * onScroll limits the drag by elapsed time and page width, refuses mostly vertical drags, loads
 * the neighbouring page into the slot about to appear, then moves all slots. onFling and
 * onSingleTapUp report whether a scroll happened since the last such call.
 */
package com.fenvovel.ui.citizen.android;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CitizenGestureListener extends GestureDetector.SimpleOnGestureListener {
	private ItemListPager owner;
	/**
	 * Set by each onScroll; onFling and onSingleTapUp return it and clear it, so the fling or tap
	 * that ends a drag is reported as consumed.
	 */
	boolean scrolled;
	
	CitizenGestureListener(ItemListPager pager) {
		owner = pager;
	}
	
	@Override
	public final boolean onDown(MotionEvent downEvent) {
		owner.touching = true;
		owner.scrollState = 0;
		return owner.consumeDown;
	}

	@Override
	public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velX, float velY) {
		boolean consume = scrolled;
		scrolled = false;
		return consume;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		owner.scrollState = 0;
		owner.handleLongPress();
	}

	@Override
	public final boolean onScroll(MotionEvent downEvent, MotionEvent event, float distX, float distY) {
		scrolled = true;		
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (!owner.scrolling) {
				owner.touching = true;
				owner.scrolling = true;
				owner.scrollState = 0;
				owner.scrollStartTime = System.currentTimeMillis();
				owner.scrollStartX = owner.slider.getCurrentScrollX();
			}
			
			// The speed limit lets one page width pass in 0.15 s: with pageWidth 480 it is 3200
			// px/s, so 100 ms into the drag deltaX is clamped to between -320 and 320.
			float accel = owner.pageWidth / 0.15f;
			if (accel > owner.maxSpeed) {
				owner.maxSpeed = accel;
			}
			
			long interval = System.currentTimeMillis() - owner.scrollStartTime;
			float elapsed = interval / 1000f;
			float maxDelta = accel * elapsed;
			
			float deltaX = downEvent.getRawX() - event.getRawX();
			deltaX = deltaX < -maxDelta ? -maxDelta : deltaX;
			deltaX = deltaX > maxDelta ? maxDelta : deltaX;
			
			int current = Math.round(owner.scrollStartX + deltaX);
			if (current >= owner.pageWidth) {
				current = owner.pageWidth;
			}
			if (current <= -owner.pageWidth) {
				current = -owner.pageWidth;
			}
			
			float dX = Math.abs(downEvent.getRawX() - event.getRawX());
			float dY = Math.abs(downEvent.getRawY() - event.getRawY());
			// Drags of at most 1 px, or more vertical than horizontal, are refused; if pendingLock
			// is set the refusal becomes lockedOut, which this listener never clears, so later
			// scroll events also stop here.
			if (dX <= 1 || dX < dY || owner.lockedOut) {
				if (owner.pendingLock) {
					owner.lockedOut = true;
					owner.pendingLock = false;
				}
				return false;
			}
			
			owner.pendingLock = false;
			int sign = 0;
			// A positive offset brings the next page into view and a negative one the previous
			// page; at 0 the slot is -1 and no page is loaded.
			if (current > 0) {
				sign = -1;
			} else if (current < 0) {
				sign = 1;
			}
			
			SlideAnimator slider = owner.slider;
			if (!slider.locked) {
				// load the neighbouring page into the slot that is about to come into view
				int page;
				int slot;
				if (sign > 0) {
					page = slider.owner.getPreviousPage(slider.startOffset);
					slot = SlideAnimator.prevIndex(slider.currentIndex);
				} else if (sign < 0) {
					page = slider.owner.getNextPage(slider.startOffset);
					slot = SlideAnimator.nextIndex(slider.currentIndex);
				} else {
					slot = -1;
					page = -1;
				}
				int len = slider.pages.length;
				for (int i = 0; i < len; i++) {
					if (i == slot && page != slider.pages[i].page) {
						slider.pages[i].setPage(page);
					}
				}
			}
			
			owner.slider.moveBy(current);
		}
		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		owner.scrollState = 0;
		boolean consume = scrolled;
		scrolled = false;
		return consume;
	}

	@Override
	public final void onShowPress(MotionEvent e) {}
}
