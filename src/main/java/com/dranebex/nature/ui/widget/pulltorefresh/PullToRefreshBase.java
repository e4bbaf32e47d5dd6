package com.dranebex.nature.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：头部提示、可刷新的视图、尾部提示。布局里写在它里面的子视图放进可刷新的视图。
 * 在可刷新视图的顶部（或底部）拉过触发距离再松开，提示显示“正在刷新...”并回调监听器，直到 onRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean canPullStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean canPullEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	private final int mTrigger;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mListener;
	private OnRefreshListener2<T> mListener2;
	private boolean mRefreshing;
	/** 按下的位置；拉动开始后 mPullStart / mPullEnd 记下方向 */
	private float mDownPos;
	private boolean mPullStart, mPullEnd;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(isHorizontal() ? HORIZONTAL : VERTICAL);
		mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = createHint(context);
		mFooter = createHint(context);
		mRefreshableView = createRefreshableView(context, attrs);
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createHint(Context context) {
		TextView hint = new TextView(context);
		hint.setGravity(Gravity.CENTER);
		int pad = mTrigger / 4;
		hint.setPadding(pad, pad, pad, pad);
		hint.setVisibility(View.GONE);
		return hint;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	protected boolean isHorizontal() {
		return false;
	}

	/** 布局中的子视图放进可刷新的视图 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener2 = listener;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public boolean isHeaderShown() {
		return mHeader.getVisibility() == View.VISIBLE;
	}

	public boolean isFooterShown() {
		return mFooter.getVisibility() == View.VISIBLE;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(View.GONE);
		mFooter.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing || mMode == Mode.DISABLED) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownPos = position(ev);
			mPullStart = mPullEnd = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float delta = position(ev) - mDownPos;
			mPullStart = delta > 0 && mMode.canPullStart() && isReadyForPullStart();
			mPullEnd = delta < 0 && mMode.canPullEnd() && isReadyForPullEnd();
			return mPullStart || mPullEnd;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mPullStart && !mPullEnd) {
			return super.onTouchEvent(ev);
		}
		boolean far = Math.abs(position(ev) - mDownPos) / 2 >= mTrigger;
		TextView hint = mPullStart ? mHeader : mFooter;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			hint.setVisibility(View.VISIBLE);
			hint.setText(far ? "松开刷新" : mPullStart ? "下拉刷新" : "上拉加载更多");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (far && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				mRefreshing = true;
				hint.setVisibility(View.VISIBLE);
				hint.setText(mPullStart ? "正在刷新..." : "正在加载...");
				callListener(mPullStart);
			} else {
				hint.setVisibility(View.GONE);
			}
			mPullStart = mPullEnd = false;
			break;
		}
		return true;
	}

	private void callListener(boolean fromStart) {
		if (mListener != null) {
			mListener.onRefresh(this);
		} else if (mListener2 != null) {
			if (fromStart) {
				mListener2.onPullDownToRefresh(this);
			} else {
				mListener2.onPullUpToRefresh(this);
			}
		}
	}

	private float position(MotionEvent ev) {
		return isHorizontal() ? ev.getX() : ev.getY();
	}
}
