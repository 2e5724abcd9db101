/*
 * Collects a feedback report made of a description, an optional contact phone, a type picked from
 * four radio buttons and up to six photos, then submits it from a background thread. Photos live
 * in mList, whose last entry is the string "add" standing for the add-photo cell while fewer than
 * six photos are held. The picker, the image callback and delete all keep that placeholder at the
 * end. The thread reports back through a Message with what 0 and the response code in arg1, and
 * processHandlerMsg turns that into a toast, closing the page on code 100.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.FeedBackPhotoAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.tag.MyRadioGroup;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助与反馈界面
 */
public class HelpAndFeedbackActivity extends HHBaseImageActivity implements
		AdapterView.OnItemClickListener, AdapterClickListener {

	private TextView moreBaseTextView;
	private MyRadioGroup typeRadioGroup;
	private RadioButton oneRadioButton, twoRadioButton, threeRadioButton, fourRadioButton;
	private HHAtMostGridView gridView;
	private EditText phoneEditText, contentEditText;
	private CheckBox phoneCheckBox;
	/** 照片的地址 */
	private String imagePath;
	/** 源数据 */
	private List<String> mList;
	/** 图片适配器 */
	private FeedBackPhotoAdapter adapter;
	
	/** 反馈类型，由选中的单选按钮决定（1-4） */
	private String feed_back_type = "5";
	/**
	 * Sent with the feedback; it is read from the field and checked only when the phone box is
	 * ticked, and otherwise keeps its last value, initially empty.
	 */
	private String phone = "";

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_help_and_feedback, null);
		typeRadioGroup = (MyRadioGroup) getViewByID(view, R.id.rg_feed_back_type);
		oneRadioButton = (RadioButton) getViewByID(view, R.id.rb_feed_back_type_1);
		twoRadioButton = (RadioButton) getViewByID(view, R.id.rb_feed_back_type_2);
		threeRadioButton = (RadioButton) getViewByID(view, R.id.rb_feed_back_type_3);
		fourRadioButton = (RadioButton) getViewByID(view, R.id.rb_feed_back_type_4);
		gridView = (HHAtMostGridView) getViewByID(view, R.id.gv_add_avtivities);
		phoneEditText = (EditText) getViewByID(view, R.id.et_feed_back_phone);
		contentEditText = (EditText) getViewByID(view, R.id.et_feed_back_content);
		phoneCheckBox = (CheckBox) getViewByID(view, R.id.cb_phone);
		return view;
	}

	@Override
	public void initValues() {
		mList = new ArrayList<>();
		// The list starts with no photos and just the "add" placeholder, which the grid shows as
		// the add-photo cell.
		mList.add("add");
		adapter = new FeedBackPhotoAdapter(getPageContext(), mList);
		gridView.setAdapter(adapter);
		
		// The top bar's extra text view becomes the submit button; the cast assumes the page uses
		// the default top-bar manager.
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		moreBaseTextView = manager.getMoreTextView();
		moreBaseTextView.setText(R.string.submit);
		moreBaseTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
		moreBaseTextView.setTextSize(14);
		moreBaseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFeedback();
            }
        });

	}

	@Override
	public void onPageLoad() {

	}

	@Override
	public void initListeners() {
		gridView.setOnItemClickListener(this);
		
		typeRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {
				// An id matching none of the four buttons leaves the type unchanged, so until a
				// button is chosen the initial "5" is what gets sent.
				if(oneRadioButton.getId() == checkedId) {
					feed_back_type = "1";
				} else if(twoRadioButton.getId() == checkedId) {
					feed_back_type = "2";
				} else if(threeRadioButton.getId() == checkedId) {
					feed_back_type = "3";
				} else if(fourRadioButton.getId() == checkedId) {
					feed_back_type = "4";
				}
			}
		});
	}

	private void addFeedback() {
		final String content = contentEditText.getText().toString().trim();
		// A description that is empty or only whitespace stops the submit with a toast and sends
		// no request.
		if(TextUtils.isEmpty(content)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.detailed_description_question);
		}
		
		else {
			// The phone number is validated only when the user asked to leave it; an empty or
			// non-mobile number aborts before any request.
			if (phoneCheckBox.isChecked()) {
				this.phone = phoneEditText.getText().toString().trim();
				if(TextUtils.isEmpty(phone)) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone);
					return;
				}
				boolean mobileNO = HHFormatUtils.isMobile(phone);
				if(!mobileNO) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_correct_phone);
					return;
				}
			}
			// This dialog is dismissed in processHandlerMsg, which runs for the message posted at
			// the end of the thread below.
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
			new Thread(new Runnable() {
                @Override
                public void run() {
                    String userId = UserInfoUtils.getUserId(getPageContext());
                    String jsonStr = ZsjDataManager.addFeedback(content, phone, feed_back_type, userId, mList);
                    // -1 is treated as a failed request, so no message text is read for it and the
                    // handler shows the network error instead.
                    int responceCode = JsonParse.getResponceCode(jsonStr);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = responceCode;
                    if (responceCode != -1) {
                        msg.obj = JsonParse.getParamInfo(jsonStr, "message");
                    }
                    sendHandlerMessage(msg);
                }
            }).start();
		}
	}

	
	/**
	 * 点击添加条目时选择图片
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.gv_add_avtivities:
			// 如果点击的是最後一個条目
			if (position == mList.size() - 1) {
				// The last cell opens the picker only while it is the "add" placeholder; with six
				// photos the last cell is a photo and a tap does nothing.
				if ("add".equals(mList.get(mList.size() - 1))) {
					// Asks for the remaining room: six minus the photos held, since mList.size()
					// also counts the placeholder. Example: two photos plus "add" gives 6 - 3 + 1
					// = 4.
					getImage(6 - mList.size() +1);
				}
			}
			break;
		}
	}

	/**
	 * 删除
	 * 
	 */
	private void delete(int position) {
		mList.remove(position);
		// Removing a photo from a full list of six, where the placeholder had been dropped, leaves
		// a photo last, so "add" is put back; otherwise it is already there.
		if (!"add".equals(mList.get(mList.size() - 1))) {
			mList.add("add");
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean initOnCreate() {
		changeLoadState(HHLoadState.SUCCESS);
		setPageTitle(R.string.help_and_feedback);
		return true;
	}
	
	@Override
	protected void onImageSelectFinish(final ArrayList<String> pathArrayList) {
		for (int i = 0; i < pathArrayList.size(); i++) {
			imagePath = pathArrayList.get(i);
			// Each path is inserted just before the last entry, keeping "add" at the end.
			mList.add(mList.size() - 1, imagePath);
		}
		// 最多只能添加六张照片
		if (mList.size() == 7) {
			// 移除最後一张加号图片
			mList.remove(mList.size() - 1);
		}
		// Setting the adapter again makes the grid redraw from the updated list.
		gridView.setAdapter(adapter);
	}
	
	/**
	 * 点击图片
	 * 
	 */
	@Override
	public void onAdapterClick(final int position, View v) {
		switch (v.getId()) {
		// 如果点击的是删除的按钮，而且不是最後一个图片
		case R.id.iv_avtivity_delete_photo:
			// The placeholder cell cannot be deleted, so only photo entries reach delete.
			if (!"add".equals(mList.get(position))) {
				delete(position);
			}
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case 0:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			// 100 is the success code: show the server's message and close the page.
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				finish();
				break;
			default:
				// Any other code shows the server's message, which was read for every code except
				// -1, so obj is set here.
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				break;
			}
			break;
		}
	}

}
