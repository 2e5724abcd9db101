/*
 * Shows a full-screen filter popup in one of two modes: one or two choice lists, or a price range
 * entry form. Each mode is chosen by toggling the visibility of the list layout and the edit
 * layout inflated in the constructor. showFirstListView fills the first list. When a second level
 * is needed, the caller calls showSecondListView, typically from the first list's callback.
 * showPrice instead shows the two price fields. Every choice is reported through
 * OnItemChooseCilckListener as a position, an id and a name (or a low and high bound), and then
 * the popup dismisses itself.
 */
package com.albetia.apartmentmeet.view.tag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.FilterTextViewAdapter;
import com.albetia.apartmentmeet.imp.FilterCondition;
import com.albetia.apartmentmeet.imp.OnItemChooseCilckListener;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

@SuppressWarnings("unchecked")
public class ShowFilterPopupWindow extends PopupWindow{
	private View view;
	private ListView listView;
	private ListView secondListView;
	private LinearLayout listLayout;
	private LinearLayout editLayout;
	private EditText diEdit;
	private EditText gaoEdit;
	private TextView chongText;
	private TextView queText;
	private RelativeLayout relativeLayout;

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	public ShowFilterPopupWindow(Context context) {
		super(context);
		// With a null parent the layout root's own layout params are not applied, so the window
		// size comes from setWidth and setHeight below.
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.include_filter_popup_window_list, null);
		listLayout = (LinearLayout) view.findViewById(R.id.ll_pop);
		editLayout = (LinearLayout) view.findViewById(R.id.ll_shai_xuan_jia);
		listView = (ListView) view.findViewById(R.id.listView_first);
		secondListView = (ListView) view.findViewById(R.id.listView_second);
		diEdit = (EditText) HHViewHelper.getViewByID(view, R.id.et_zui_di);
		gaoEdit = (EditText) HHViewHelper.getViewByID(view, R.id.et_zui_gao);
		chongText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_shai_xuan_chong);
		queText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_shai_xuan_que);
		relativeLayout = (RelativeLayout) HHViewHelper.getViewByID(view, R.id.rl_pop);
		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.half_transparent));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setBackgroundDrawable(new BitmapDrawable());
		// 点击外部区域关闭弹出框
		relativeLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// relativeLayout is the area around the content, so tapping outside the lists or
				// form closes the popup.
				dismiss();
			}
		});

	}
	/**
	 * 显示第一级菜单
	 * @param context
	 * @param list
	 * @param itemClickListener
	 * @param isNeedSecond 二级菜单是否显示
	 *         如果要显示二级菜单 则隐藏掉自己的占位view 并且不消失
	 */
	public void showFirstListView(Context context,final List<? extends FilterCondition> list,
			final OnItemChooseCilckListener itemClickListener, boolean isNeedSecond,boolean isMulti) {
		listLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
		FilterTextViewAdapter adapter = new FilterTextViewAdapter(context, list,isMulti);
		listView.setAdapter(adapter);
		// INVISIBLE keeps the second list's space in the layout, ready for showSecondListView to
		// fill, while GONE removes that space entirely.
		if (isNeedSecond) {
			secondListView.setVisibility(View.INVISIBLE);
		}else {
			secondListView.setVisibility(View.GONE);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list handed to the adapter, so the reported id and
				// name always match the row that was tapped.
				itemClickListener.OnItemCilckListener(position,list.get(position).getId(),
						list.get(position).getName());
				// When a second level is expected, the popup stays open so the caller can show the
				// second list.
				if (!isNeedSecond) {
					dismiss();
				}
			}
		});
	}

	/**
	 * 显示第二集菜单
	 * @param context
	 * @param list
	 * @param itemClickListener
	 */
	public void showSecondListView(Context context,final List<? extends FilterCondition> list,
			final OnItemChooseCilckListener itemClickListener) {
		secondListView.setVisibility(View.VISIBLE);
		FilterTextViewAdapter adapter = new FilterTextViewAdapter(context, list,false);
		secondListView.setAdapter(adapter);
		secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itemClickListener.OnItemCilckListener(position,list.get(position).getId(),
						list.get(position).getName());
				// Any choice in the second list ends the selection, so the popup always closes
				// here.
				dismiss();
			}
		});
	}
	/**
	 * 显示价格搜索框
	 * @param context
	 * @param itemClickListener
	 * @param resetListener
	 */
	public void showPrice(final Context context,final OnItemChooseCilckListener itemClickListener,
			final OnItemChooseCilckListener resetListener) {
		listLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
		// The click listeners are set again on each showPrice call, so only the listeners from the
		// latest call are invoked.
		chongText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				diEdit.setText("");
				gaoEdit.setText("");
				// A reset reports position 0 with "0" as both bounds, after clearing both fields.
				resetListener.OnItemCilckListener(0,"0","0");
				dismiss();
			}
		});
		queText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String di = diEdit.getText().toString().trim();
				String gao = gaoEdit.getText().toString().trim();
				// Both bounds are required. For example, "100" with an empty high field shows a
				// toast and leaves the popup open. The values are passed on as trimmed strings,
				// unparsed and unordered.
				if ( TextUtils.isEmpty(di) || TextUtils.isEmpty(gao)) {
					HHTipUtils.getInstance().showToast(context, R.string.qsr_shai_xuan_jia_ge);
				}else {
					itemClickListener.OnItemCilckListener(0, di, gao);
					dismiss();
				}

			}
		});
	}


}
