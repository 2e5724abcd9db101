/*
 * Draws section headers for a RecyclerView whose rows match FriendsListModel entries by position.
 * getItemOffsets leaves a gap of mSectionHeight above each row that starts a section, meaning
 * position 0 or a row whose section text differs from the row before it. onDraw paints the header
 * bar and text into that gap. onDrawOver paints the first visible row's section pinned at the top
 * and slides it up as the next section's row arrives. Colours and sizes are read from theme
 * attributes once in the constructor; setData swaps the list, which has to stay aligned with the
 * adapter's positions.
 */
package com.albetia.apartmentmeet.adapter.vip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.hhbaseutils.HHDensityUtils;

import java.util.List;

public class VipSectionItemDecoration extends RecyclerView.ItemDecoration {
	private Context mContext;
	private List<FriendsListModel> mData;
	private int mBgColor;
	private Paint mBgPaint;
	private int mSectionHeight;
	private int mTextSize;
	private int mTextColor;
	private TextPaint mTextPaint;
	private Rect mBounds;

	public VipSectionItemDecoration(Context context, List<FriendsListModel> data) {
		mContext = context;
		mData = data;
		// One TypedValue is reused for all four attributes. Each value is read through its
		// resourceId, so each attribute has to reference a resource.
		TypedValue attr = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.hhLocationSectionBackground, attr, true);
		mBgColor = context.getResources().getColor(attr.resourceId);
		context.getTheme().resolveAttribute(R.attr.hhLocationSectionHeight, attr, true);
		mSectionHeight = context.getResources().getDimensionPixelSize(attr.resourceId);
		context.getTheme().resolveAttribute(R.attr.hhLocationSectionTextSize, attr, true);
		mTextSize = context.getResources().getDimensionPixelSize(attr.resourceId);
		context.getTheme().resolveAttribute(R.attr.hhLocationSectionTextColor, attr, true);
		mTextColor = context.getResources().getColor(attr.resourceId);
		mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBgPaint.setColor(mBgColor);
		mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(mTextSize);
		mTextPaint.setColor(mTextColor);
		mBounds = new Rect();
	}

	public void setData(List<FriendsListModel> data) {
		mData = data;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		// The header bar spans the width inside the RecyclerView's left and right padding.
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int position = params.getViewLayoutPosition();
			if (mData == null || mData.isEmpty()) {
				continue;
			}
			if (position > mData.size() - 1 || position < 0) { //防止数组越界
				continue;
			}
			// Position 0 gets a header whenever its section is non-null. A later row gets one when
			// its section differs from the previous row's, and a null previous section counts as
			// different.
			if (position == 0) {
				if (mData.get(position).getSection() != null) {
					drawSection(c, left, right, child, params, position);
				}
			} else {
				if (mData.get(position).getSection() == null) {
					continue;
				}
				if (!mData.get(position).getSection().equals(mData.get(position - 1).getSection())) {
					drawSection(c, left, right, child, params, position);
				}
			}
		}
	}

	private void drawSection(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
		// The bar fills the gap reserved by getItemOffsets: from mSectionHeight above the child's
		// top margin down to that margin.
		canvas.drawRect(left, child.getTop() - params.topMargin - mSectionHeight, right, child.getTop() - params.topMargin, mBgPaint);
		mTextPaint.getTextBounds(mData.get(position).getSection(), 0, mData.get(position).getSection().length(), mBounds);
		// The text starts 10dp from the canvas's left edge. Its baseline sits half the bar height
		// minus half the text height above the bar's bottom; for example, a 30px bar and 12px-tall
		// text put the baseline 9px above the bottom.
		canvas.drawText(mData.get(position).getSection(), HHDensityUtils.dip2px(mContext, 10), child.getTop() - params.topMargin - (mSectionHeight / 2 - mBounds.height() / 2), mTextPaint);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// The cast means this decoration only works with a LinearLayoutManager.
		int firstPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
		if (firstPosition < 0) {
			return;
		}
		if (mData == null || mData.isEmpty() || firstPosition >= mData.size())
			return;
		// A null section draws no pinned header, since the text calls below would throw on null.
		String section = mData.get(firstPosition).getSection();
		if (section == null) {
			return;
		}
		// The holder is looked up by layout position so that its item view gives the pixel bounds
		// of the first visible row.
		RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(firstPosition);
		View firstView = holder.itemView;
		boolean flag = false; //处理第一个item的section被遮挡的情况
		if (((firstPosition + 1) < mData.size()) && section != null) {
			if (!section.equals(mData.get(firstPosition + 1).getSection())) {
				// When the next row starts a new section and the first row's bottom (top + height)
				// is above mSectionHeight, the canvas shifts up by the difference. For example,
				// height 100 and top -80 give a bottom of 20; with a 30px bar, it shifts up 10px,
				// so the next header seems to push this one out.
				if (firstView.getHeight() + firstView.getTop() < mSectionHeight) {
					c.save();
					flag = true;
					c.translate(0, firstView.getHeight() + firstView.getTop() - mSectionHeight);
				}
			}
		}
		c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + mSectionHeight, mBgPaint);
		mTextPaint.getTextBounds(section, 0, section.length(), mBounds);
		c.drawText(section, HHDensityUtils.dip2px(mContext, 10), parent.getPaddingTop() + mSectionHeight - (mSectionHeight / 2 - mBounds.height() / 2), mTextPaint);
		// restore runs only when save ran, keeping the save and restore calls paired.
		if (flag)
			c.restore();//移动画布，不然后面画上去的第一个item会出现跟初始状态不同的情况（错位）
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
		int position = params.getViewLayoutPosition();
		// These early returns leave outRect as the superclass set it, so such rows get no gap.
		if (mData == null || mData.isEmpty()) {
			return;
		}
		if (position > mData.size() - 1 || position < 0) {
			return;
		}
		// Position 0 always gets the gap, even with a null section, and in that case onDraw leaves
		// the gap empty.
		if (position == 0) {
			outRect.set(0, mSectionHeight, 0, 0);
		} else {
			if (mData.get(position).getSection() == null) {
				return;
			}
			if (!mData.get(position).getSection().equals(mData.get(position - 1).getSection())) {
				outRect.set(0, mSectionHeight, 0, 0);
			}
		}
	}
}
