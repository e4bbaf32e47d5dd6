package com.dranebex.nature.ui.widget.wheelview;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.dranebex.nature.ui.widget.wheelview.adapter.WheelViewAdapter;

/**
 * 滑轮选择器: shows a few rows from the adapter with the current item in the middle row.
 * A vertical drag moves the current item by whole rows (wrapping when cyclic, clamped
 * otherwise); a tap on a row above or below the middle one selects that row's item.
 */
public class WheelView extends LinearLayout {
	/** Number of rows shown; the current item sits in the middle one. */
	private static final int VISIBLE_ITEMS = 5;
	private static final int ROW_HEIGHT_DP = 40;
	private static final float SIDE_ALPHA = 0.4f;

	private WheelViewAdapter mAdapter;
	private boolean mCyclic;
	private int mCurrentItem;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	private int mRowHeight;
	private int mTouchSlop;
	private float mDownY;
	private float mLastY;
	private boolean mMoved;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			refreshRows();
		}

		@Override
		public void onInvalidated() {
			refreshRows();
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP,
				context.getResources().getDisplayMetrics());
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshRows();
	}

	/**
	 * 设置适配器; the current item stays unless it is past the new item count.
	 * @param adapter 适配器
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		refreshRows();
	}

	/**
	 * 设置是否循环滚动
	 * @param cyclic true to wrap from the last item to the first and back
	 */
	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		refreshRows();
	}

	/**
	 * 添加滑轮改变侦听器
	 * @param listener called with the old and new index whenever the current item changes
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	/**
	 * 设置当前项目. The index wraps when cyclic and is clamped otherwise; listeners are told
	 * only when the index really changes. Ignored without items.
	 * @param index 项目索引
	 */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (mCyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			refreshRows();
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, mCurrentItem);
			}
		}
	}

	private int itemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	/** Fills the rows from the adapter, reusing the present row views as convert views. */
	private void refreshRows() {
		int count = itemsCount();
		if (mCurrentItem >= count) {
			mCurrentItem = Math.max(0, count - 1);
		}
		int middle = VISIBLE_ITEMS / 2;
		for (int i = 0; i < VISIBLE_ITEMS; i++) {
			View old = i < getChildCount() ? getChildAt(i) : null;
			int index = mCurrentItem + i - middle;
			if (mCyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			View row = null;
			if (mAdapter != null) {
				row = index >= 0 && index < count ? mAdapter.getItem(index, old, this)
						: mAdapter.getEmptyItem(old, this);
			}
			if (row == null) {
				row = old != null ? old : new View(getContext());
			}
			if (row != old) {
				if (old != null) {
					removeViewAt(i);
				}
				addView(row, i, new LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight));
			}
			row.setAlpha(i == middle ? 1f : SIDE_ALPHA);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			mLastY = y;
			mMoved = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mMoved && Math.abs(y - mDownY) > mTouchSlop) {
				mMoved = true;
				ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
			}
			// Dragging down brings earlier items to the middle, dragging up later ones.
			while (y - mLastY >= mRowHeight) {
				setCurrentItem(mCurrentItem - 1);
				mLastY += mRowHeight;
			}
			while (mLastY - y >= mRowHeight) {
				setCurrentItem(mCurrentItem + 1);
				mLastY -= mRowHeight;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				performClick();
				selectRowAt(y);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/** Selects the item of the row under y, unless it is the middle row or an empty row. */
	private void selectRowAt(float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			if (y >= row.getTop() && y < row.getBottom()) {
				int target = mCurrentItem + i - VISIBLE_ITEMS / 2;
				if (target != mCurrentItem && (mCyclic || (target >= 0 && target < itemsCount()))) {
					setCurrentItem(target);
				}
				return;
			}
		}
	}
}
