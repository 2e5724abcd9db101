package com.albetia.apartmentmeet.view.tag;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class TagDetailListView extends FlowLayout implements View.OnClickListener {
	/**
	 * 标签移除监听
	 */
	public interface OnTagCheckedChangedListener {
		void onTagCheckedChanged(Tag tag);
	}

	/**
	 * 标签点击事件接口
	 */
	public interface OnTagClickListener {
		void onTagClick(View view, Tag tag, boolean isChecked);
	}

	private boolean mIsDeleteMode;// 是否可删除
	private OnTagClickListener mOnTagClickListener;// 标签点击事件
	private OnTagCheckedChangedListener mOnTagCheckedChangedListener;// 标签选中变化监听
	private int mTagViewBackgroundResId;// 标签背景
	private int mTagViewTextColorResId;
	private final List<Tag> mTags = new ArrayList<Tag>();// 标签
	private final List<View> views = new ArrayList<>();
	private Context context;
	private int white;//白色
	private int black;//黑色


	public TagDetailListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TagDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public TagDetailListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public void onClick(View v) {
		final Tag tag = (Tag) v.getTag();
		TextView tagText = (TextView) v.findViewById(R.id.tv_tag);
		// Toggles the checked state stored in the Tag itself, so it persists across setTags only
		// if the same Tag objects are passed back in.
		if (!tag.isChecked()) {
			tag.setChecked(true);
			tagText.setTextColor(white);

			if (mOnTagClickListener != null) {
				mOnTagClickListener.onTagClick(v, tag, true);
			}
		}else {
			tag.setChecked(false);
			tagText.setTextColor(black);
			// The left drawable is set only when unchecking; checking leaves whatever drawable was
			// already there.
			tagText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_zhichi,0,0,0);
			if (mOnTagClickListener != null) {
				mOnTagClickListener.onTagClick(v, tag, false);
			}
		}

	}

	/**
	 * Views are kept in insertion order; removeTag and setTags do not clear this list, so
	 * positions can point at views no longer in the layout.
	 */
	public View getView(int position) {
		return views.get(position);
	}

	/**
	 * 展示标签
	 *
	 * @param tag 标签
	 */
	private void inflateTagView(Tag tag, boolean checked) {
		// When checked is true the Tag is marked checked and shown with the checked text color.
		final View tagView = inflate(getContext(), R.layout.item_tag, null);
		final TextView tagText = (TextView) tagView.findViewById(R.id.tv_tag);
		tagText.setBackgroundResource(R.drawable.shape_round_5_w_bg);
		tagText.setText(tag.getTitle());
		if (checked) {
			tag.setChecked(true);
			tagText.setTextColor(white);
		}
		tagView.setTag(tag);
		// Nothing here registers this as the click listener, so onClick runs only if the caller
		// sets it on the view.
		views.add(tagView);
		addView(tagView);
	}

	/**
	 * 增加标签
	 *
	 * @param id 标签ID
	 * @param space 其他数据
	 */
	public void addTag(int id, String space) {
		addTag(id, space, false);
	}

	/**
	 * 增加标签
	 *
	 * @param id 标签ID
	 * @param space 其他数据
	 * @param checked 是否选中
	 */
	public void addTag(int id, String space, boolean checked) {
		addTag(new Tag(id, space), checked);
	}

	/**
	 * 增加标签
	 *
	 * @param tag 标签
	 */
	public void addTag(Tag tag) {
		addTag(tag, false);
	}

	/**
	 * 增加标签
	 *
	 * @param tag 标签
	 * @param checked 是否选中
	 */
	public void addTag(Tag tag, boolean checked) {

		mTags.add(tag);
		inflateTagView(tag, checked);

	}

	/**
	 * 增加多个标签
	 *
	 * @param tags 标签
	 */
	public void addTags(List<Tag> tags) {
		addTags(tags, false);
	}

	/**
	 * 增加多个标签
	 *
	 * @param tags 标签
	 * @param checked 是否选中
	 */
	public void addTags(List<Tag> tags, boolean checked) {

		for (int i = 0; i < tags.size(); i++) {
			addTag(tags.get(i), checked);
		}
	}

	public List<Tag> getTags() {
		// Returns the live internal list, so callers changing it bypass view removal.
		return mTags;
	}

	/**
	 * 获取标签View
	 *
	 * @param tag 标签
	 */
	public View getViewByTag(Tag tag) {
		return findViewWithTag(tag);
	}

	/**
	 * 移除标签
	 *
	 * @param tag 标签
	 */
	public void removeTag(Tag tag) {
		// removeView is given the first child whose tag equals this Tag; if none matches, only the
		// list entry goes.
		mTags.remove(tag);
		removeView(getViewByTag(tag));
	}

	/**
	 * 是否可删除
	 *
	 * @param isDeleteMode
	 */
	public void setDeleteMode(boolean isDeleteMode) {
		mIsDeleteMode = isDeleteMode;
	}

	/**
	 * 移除监听
	 *
	 * @param listener
	 */
	public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener listener) {
		mOnTagCheckedChangedListener = listener;
	}

	/**
	 * 点击监听
	 *
	 * @param listener
	 */
	public void setOnTagClickListener(OnTagClickListener listener) {
		mOnTagClickListener = listener;
	}

	/**
	 * 标签背景
	 *
	 * @param resId
	 */
	public void setTagViewBackgroundRes(int resId) {
		mTagViewBackgroundResId = resId;
	}

	/**
	 * 标签字体颜色
	 *
	 * @param redId
	 */
	public void setTagViewTextColorRes(int redId) {
		mTagViewTextColorResId = redId;
	}

	/**
	 * 增加标签
	 *
	 * @param tags 标签
	 */
	public void setTags(List<? extends Tag> tags) {
		// Checked tags show white text and unchecked ones black; the colors are also set in init.
		black = ContextCompat.getColor(context,R.color.black_text);
		white = ContextCompat.getColor(context,R.color.white);
		setTags(tags, false);
	}

	/**
	 * 增加标签
	 *
	 * @param tags 标签
	 * @param checked 是否选中
	 */
	public void setTags(List<? extends Tag> tags, boolean checked) {
		// Views and mTags are cleared together so each remaining Tag has exactly one view in the
		// layout.
		removeAllViews();
		mTags.clear();
		for (int i = 0; i < tags.size(); i++) {
			addTag(tags.get(i), checked);
		}
	}

	private void init() {
		black = ContextCompat.getColor(context,R.color.black_text);
		white = ContextCompat.getColor(context,R.color.white);
	}
}
