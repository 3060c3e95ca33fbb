/*
 * Horizontal pager built on HorizontalScrollView: the children of its single child are pages of
 * width pageWidth. A release after a drag of more than a fifteenth of the view width snaps to the
 * previous or next page and refreshes the indicator images. setup supplies the page width, the
 * indicator container and a Handler that receives messageBase + 2000 on a tap. PageScrollListener
 * sets scrolling once a drag moves more than 10 px horizontally, and onInterceptTouchEvent then
 * takes the gesture away from the child pages.
 */
package com.mibelix.coesearch.myview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import java.util.ArrayList;

import com.mibelix.coesearch.R;

public class MyScrollView extends HorizontalScrollView {
	
	private GestureDetector gestureDetector;
	private int pageCount, currentPage, pageWidth, messageBase;
	private int downX;
	private ViewGroup indicatorContainer;
	private ViewGroup pageContainer;
	private ArrayList pagePositions;
	private Handler handler;
	/**
	 * Written by PageScrollListener: it becomes true once a horizontal drag starts, resets to
	 * false on each new down, and is returned from onInterceptTouchEvent.
	 */
	public boolean scrolling;

	public MyScrollView(Context context) {
		super(context);
		gestureDetector = null;
		pageCount = 0;
		pageContainer = null;
		downX = 0;
		currentPage = 0;
		pageWidth = 0;
		pagePositions = new ArrayList();
		indicatorContainer = null;
		init();
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = null;
		pageCount = 0;
		pageContainer = null;
		downX = 0;
		currentPage = 0;
		pageWidth = 0;
		pagePositions = new ArrayList();
		indicatorContainer = null;
		init();
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = null;
		pageCount = 0;
		pageContainer = null;
		downX = 0;
		currentPage = 0;
		pageWidth = 0;
		pagePositions = new ArrayList();
		indicatorContainer = null;
		init();
	}
	
	private void init() {
		setHorizontalScrollBarEnabled(false);
		gestureDetector = new GestureDetector(
				new PageScrollListener(this));
	}
	
	/**
	 * Snaps back to the left edge of the current page; used when a release does not change the
	 * page.
	 */
	private void scrollToCurrentPage() {
		smoothScrollTo(((Integer)pagePositions.get(currentPage)).intValue(), 0);
	}
	
	private void updateIndicators() {
		Log.e("11111111", pageCount +"--subChildCount");
		Log.e("11111111", currentPage +"--currentPage");
        // Missing indicator children are skipped; only the child at currentPage gets the focused
        // drawable.
        for (int i = 0; i < pageCount; i++) {
			ImageView iv = (ImageView) indicatorContainer.getChildAt(i);
			if (iv != null) {
				if(i == currentPage) {
					iv.setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					iv.setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}
	
	/**
	 * Must run before the first measure, since page offsets are computed there from pageWidth and
	 * stay 0 otherwise. It must also run before any tap, because taps send to the handler.
	 */
	public final void setup(int width, ViewGroup indicatorContainer,
			Handler handler, int messageBase) {
		pageWidth = width;
		this.indicatorContainer = indicatorContainer;
		this.handler = handler;
		this.messageBase = messageBase;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		// Returns true only after a real horizontal drag, so plain taps still reach the pages.
		return scrolling;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Offsets are rebuilt on every measure: with a pageWidth of 720 and three pages, they are
		// 0, 720 and 1440.
		pageContainer = (ViewGroup) getChildAt(0);
		if (pageContainer != null) {
			pageCount = pageContainer.getChildCount();
			// A re-measure keeps the current page unless it no longer exists.
			if (currentPage >= pageCount) {
				currentPage = 0;
			}
			pagePositions.clear();
			for (int i = 0; i < pageCount; i++) {
				pagePositions.add(Integer.valueOf(i * pageWidth));
			}

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean retValue = true;
		boolean isClick;
		Log.e("qqqqqqqqqq", "触摸监听");
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			retValue = super.onTouchEvent(event);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 手指抬起时视为点击，取消时回到当前页
			isClick = event.getAction() == MotionEvent.ACTION_UP;
			// A release counts as a swipe beyond getWidth()/15, for example 72 px on a 1080 px
			// view. Moving right goes back a page and moving left goes forward, while the first
			// and last pages stay put.
			if (Math.abs(event.getX() - downX) > getWidth() / 15) {
				if (event.getX() - downX > 0) {
					// 右滑
					Log.e("qqqqqqqqqq", "右滑");
					if (currentPage > 0) {
						currentPage--;
						smoothScrollTo(((Integer) pagePositions
								.get(currentPage)).intValue(), 0);
						updateIndicators();
					}
				} else {
					// 左滑
					Log.e("qqqqqqqqqq", "左滑");
					Log.e("smoothScrollToNextPage", pageCount + "--subChildCount");
					Log.e("smoothScrollToNextPage", currentPage + "--currentPage");
					if (currentPage < pageCount - 1) {
						currentPage++;
						Log.e("smoothScrollToNextPage", pagePositions.get(currentPage)+"--pointList.get(currentPage)");
						Log.e("smoothScrollToNextPage", pageWidth+"--width");
						smoothScrollTo(((Integer) pagePositions
								.get(currentPage)).intValue(), 0);
						updateIndicators();
					}
				}
			} else if (Math.abs(event.getX() - downX) < 5) {
				if (isClick) {
					handler.sendEmptyMessage(messageBase + 2000);
				} else {
					scrollToCurrentPage();
				}
			} else {
				scrollToCurrentPage();
			}
			break;
		default:
			retValue = super.onTouchEvent(event);
			break;
		}
		// Up and cancel are consumed without calling super, so the scroll view's own fling never
		// runs and the page snap replaces it.
		return retValue;
	}
	
}
