/*
 * Hosts a screen of four radio buttons over a ViewPager of four child fragments, plus an add
 * button and a search button whose targets depend on the current page. initValues spaces the
 * buttons and builds the pages. initListeners then makes each button select its page and each page
 * change re-check the matching button, so the pager's current item decides which tab is shown as
 * selected. The last instance whose view was built is kept in a static field for getInstance.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.ui.FriendAddDiscussionActivity;
import com.albetia.apartmentmeet.ui.TianJiaHaoYouActivity;
import com.albetia.apartmentmeet.ui.WjhKeyWordsSearchActivity;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
public class TongXunLuFragment extends HHBaseFragment implements View.OnClickListener{

	
	private TextView tv_txl_jia;
	private TextView tv_txl_sou;
	private RadioButton rb_txl_hao_you;
	private RadioButton rb_txl_qun_liao;
	private RadioButton rb_txl_guan_zhu;
	private RadioButton rb_txl_fen_si;
	private ViewPager vp_txl;
	private Context context;
	private List<Fragment> mFragmentList;
	private String message;
	/**
	 * Set in initView, so getInstance returns null until a view has been built and then returns
	 * the most recent instance.
	 */
	private static TongXunLuFragment fragment;
	
	public static TongXunLuFragment getInstance() {
		return fragment;
	}
	
	@Override
	public View initView() {
		context = getPageContext();
		fragment = this;
		View view = View.inflate(context, R.layout.fragment_tong_xun_lu, null);
		tv_txl_jia = (TextView) getViewByID(view, R.id.tv_txl_jia);
		tv_txl_sou = (TextView) getViewByID(view, R.id.tv_txl_sou);
		rb_txl_hao_you = (RadioButton) getViewByID(view, R.id.rb_txl_hao_you);
		rb_txl_qun_liao = (RadioButton) getViewByID(view, R.id.rb_txl_qun_liao);
		rb_txl_guan_zhu = (RadioButton) getViewByID(view, R.id.rb_txl_guan_zhu);
		rb_txl_fen_si = (RadioButton) getViewByID(view, R.id.rb_txl_fen_si);
		vp_txl = (ViewPager) getViewByID(view, R.id.vp_txl);
		return view;
	}

	@Override
	public void initValues() {
		getBaseTopLayout().removeAllViews();
		// An UNSPECIFIED spec lets the first button report its natural width before layout has
		// run.
		int spec =View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
		rb_txl_hao_you.measure(spec, spec);
		int screenWidth = HHScreenUtils.getScreenWidth(getPageContext());
		int d = HHDensityUtils.dip2px(getPageContext(), 40);
		int i = screenWidth - d;
		int d2= rb_txl_hao_you.getMeasuredWidth();
		// Spreads four buttons over the screen width less 40dp with three equal gaps, treating
		// each as wide as the first. For example, on a 1080px screen where 40dp is 120px, with a
		// 150px button: (960 - 600) / 3 = 120px gap, so the second button starts at 270px and the
		// third at 540px.
		int d3 = (i - d2*4)/3;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rb_txl_qun_liao.getLayoutParams();
		params.leftMargin = d2 + d3;
		rb_txl_qun_liao.setLayoutParams(params);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rb_txl_guan_zhu.getLayoutParams();
		params2.leftMargin = 2*d2 + 2*d3;
		rb_txl_guan_zhu.setLayoutParams(params2);
		
		// Pages 0, 2 and 3 reuse HaoYouFragment with data_type "1", "2" and "3", while page 1 is
		// QunLiaoFragment with no arguments. onClick relies on these same indices for its search
		// extras.
		mFragmentList = new ArrayList<>();
		mFragmentList.add(new HaoYouFragment());
		mFragmentList.add(new QunLiaoFragment());
		mFragmentList.add(new HaoYouFragment());
		mFragmentList.add(new HaoYouFragment());
		Bundle bundle = new Bundle();
		bundle.putString("data_type", "1");
		mFragmentList.get(0).setArguments(bundle);
		Bundle bundleguan = new Bundle();
		bundleguan.putString("data_type", "2");
		mFragmentList.get(2).setArguments(bundleguan);
		Bundle bundlefensi = new Bundle();
		bundlefensi.putString("data_type", "3");
		mFragmentList.get(3).setArguments(bundlefensi);
		String[] stringArray = getResources().getStringArray(R.array.tong_xun_lu);
		CommonPSTAdapter tongXunLuPSTAdapter = new CommonPSTAdapter(getChildFragmentManager(), getPageContext(), mFragmentList,stringArray);
		// With one title per page, this offscreen limit keeps every page alive when switching
		// tabs.
		vp_txl.setOffscreenPageLimit(stringArray.length);
		vp_txl.setAdapter(tongXunLuPSTAdapter);
		vp_txl.setCurrentItem(0);
	}

	@Override
	public void initListeners() {
		tv_txl_jia.setOnClickListener(this);
		tv_txl_sou.setOnClickListener(this);
		rb_txl_hao_you.setOnClickListener(this);
		rb_txl_qun_liao.setOnClickListener(this);
		rb_txl_guan_zhu.setOnClickListener(this);
		rb_txl_fen_si.setOnClickListener(this);
		
		vp_txl.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				TongXunLuFragment.this.setCheck(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	/**
	 * Valid only after initValues has filled the list; index 0 to 3 follows the page order above.
	 */
	public Fragment getFragment(int index){
		return mFragmentList.get(index);
	}

	/**
	 * Checks exactly one button for a page index from 0 to 3; any other index leaves the buttons
	 * unchanged.
	 */
	private void setCheck(int index) {
		switch (index) {
		case 0:
			rb_txl_hao_you.setChecked(true);
			rb_txl_qun_liao.setChecked(false);
			rb_txl_guan_zhu.setChecked(false);
			rb_txl_fen_si.setChecked(false);
			break;
		case 1:
			rb_txl_hao_you.setChecked(false);
			rb_txl_qun_liao.setChecked(true);
			rb_txl_guan_zhu.setChecked(false);
			rb_txl_fen_si.setChecked(false);
			break;
		case 2:
			rb_txl_hao_you.setChecked(false);
			rb_txl_qun_liao.setChecked(false);
			rb_txl_guan_zhu.setChecked(true);
			rb_txl_fen_si.setChecked(false);
			break;
		case 3:
			rb_txl_hao_you.setChecked(false);
			rb_txl_qun_liao.setChecked(false);
			rb_txl_guan_zhu.setChecked(false);
			rb_txl_fen_si.setChecked(true);
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_txl_jia:	//跳到创建群聊界面或者添加好友
			// Page 1 (QunLiaoFragment) opens FriendAddDiscussionActivity; every other page opens
			// TianJiaHaoYouActivity.
			if (vp_txl.getCurrentItem() ==1) {
				intent.setClass(context, FriendAddDiscussionActivity.class);
			}else {
				intent.setClass(context, TianJiaHaoYouActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.tv_txl_sou:	//跳到搜索用户界面
			intent.setClass(context,  WjhKeyWordsSearchActivity.class);
			// The HaoYouFragment pages send type 0 with the same data_type their fragment
			// received; page 1 sends type 2 and no data_type.
			switch (vp_txl.getCurrentItem()) {
			case 0:
				intent.putExtra("type", 0);
				intent.putExtra("data_type", "1");
				break;
			case 1:
				intent.putExtra("type", 2);
				break;
			case 2:
				intent.putExtra("type", 0);
				intent.putExtra("data_type", "2");
				break;
			case 3:
				intent.putExtra("type", 0);
				intent.putExtra("data_type", "3");
				break;
			default:
				break;
			}
			startActivity(intent);
			break;
		case R.id.rb_txl_hao_you:
			// Changing the page fires onPageSelected, which updates the checked buttons through
			// setCheck.
			vp_txl.setCurrentItem(0);
			break;
		case R.id.rb_txl_qun_liao:
			vp_txl.setCurrentItem(1);
			break;
		case R.id.rb_txl_guan_zhu:
			vp_txl.setCurrentItem(2);
			break;
		case R.id.rb_txl_fen_si:
			vp_txl.setCurrentItem(3);
			break;
		default:
			break;
		}
	}
	@Override
	public void processHandlerMsg(Message msg) {
		// Apart from closing the progress dialog, no message is handled here.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		
		default:
			break;
		}
	}


}
