/*
 * Builds a discover tab: six text entries open feature screens, and the top bar's back button is
 * turned into an SOS button. initListeners relies on the text views captured in initView, so it
 * must run after it. An SOS tap reads the stored user id, coordinates and address, shows a
 * progress dialog, calls the server on a new thread, and hands the outcome back through the
 * fragment's handler. processHandlerMsg then closes the dialog and toasts the result.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.ui.FriendCircleActivity;
import com.albetia.apartmentmeet.ui.NearbyListActivity;
import com.albetia.apartmentmeet.ui.WjhMircoChipListActivity;
import com.albetia.apartmentmeet.ui.WjhMircoVideoActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseFragment;
import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.manager.HHFragDefaulTopManager;
import com.zxing.activity.CaptureActivity;

/**
 * 主页中的发现页面
 */
public class MainFindFragment extends HHBaseFragment implements View.OnClickListener {

	private TextView circleTextView;
	private TextView scanTextView;
	private TextView nearbyTextView;
	private TextView ticketTextView;
	private TextView raiseTextView;
	private TextView movieTextView;
	/**
	 * Handler what value for a successful SOS reply; it must stay distinct from 100, which
	 * processHandlerMsg treats as a separate case.
	 */
	private static final int SOS = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_fragment_find, null);
		circleTextView = (TextView) getViewByID(view, R.id.tv_find_travel);
		scanTextView = (TextView) getViewByID(view, R.id.tv_find_scan);
		nearbyTextView = (TextView) getViewByID(view, R.id.tv_find_nearby);
		ticketTextView = (TextView) getViewByID(view, R.id.tv_find_ticket);
		raiseTextView = (TextView) getViewByID(view, R.id.tv_find_raise);
		movieTextView = (TextView) getViewByID(view, R.id.tv_find_movie);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.find);

		HHTopViewManagerImp avalibleTopManager = getAvalibleTopManager();
		// Only the default top manager exposes the back text view and the more layout; with any
		// other top manager, neither the SOS button nor the more-layout click is set up.
		if(avalibleTopManager instanceof HHFragDefaulTopManager){
			HHFragDefaulTopManager defaulTopManager = (HHFragDefaulTopManager) avalibleTopManager;
			TextView backTextView = defaulTopManager.getBackTextView();
			backTextView.setVisibility(View.VISIBLE);
			backTextView.setPadding(HHDensityUtils.dip2px(getPageContext(),10),0,0,0);
			// Puts the SOS drawable on the left of the back text, so the back button serves as the
			// SOS trigger whose click calls sos().
			backTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sos_44,0,0,0);
			backTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					sos();
				}
			});

			defaulTopManager.getMoreLayout().setOnClickListener(this);
		}
	}

	@Override
	public void initListeners() {
		circleTextView.setOnClickListener(this);
		scanTextView.setOnClickListener(this);
		nearbyTextView.setOnClickListener(this);
		ticketTextView.setOnClickListener(this);
		raiseTextView.setOnClickListener(this);
		movieTextView.setOnClickListener(this);
	}


	/**
	 * Reads the user id and the stored la, lo and address_detail values on the calling thread, so
	 * the worker only captures final strings.
	 */
	private void sos() {

		//获取参数
		final String userid = UserInfoUtils.getUserId(getPageContext());
		final String la=UserInfoUtils.getUserInfo(getPageContext(),"la");
		final String lo=UserInfoUtils.getUserInfo(getPageContext(),"lo");
		final String addr=UserInfoUtils.getUserInfo(getPageContext(),"address_detail");

		// The dialog stays up until processHandlerMsg runs, and that method dismisses it for every
		// message it receives.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network call runs off the UI thread; results travel through the handler
				// instead of touching views here.
				String json = TongXunLuShuJuGuanLi.usersos(userid,la,lo,addr);
				int code = JsonParse.getResponceCode(json);
				String smg = JsonParse.getParamInfo(json, "message");
				// Code 100 is success: the server message goes out with what set to SOS and arg1
				// holding the code, and processHandlerMsg toasts it. Any other code is passed to
				// HandlerUtils.sendHandlerErrorMsg with the code and message.
				if(code==100) {
					Message message = getHandler().obtainMessage();
					message.what = SOS;
					message.arg1 = code;
					message.obj = smg;
					sendHandlerMessage(message);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(),code,smg);
				}
			}
		}).start();

	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id. Each matched entry opens its screen with a plain intent carrying
		// no extras; ids without a case do nothing.
		int id = view.getId();
		switch (id) {
		case R.id.tv_find_travel://朋友圈
			startActivity(new Intent(getPageContext(), FriendCircleActivity.class));
			break;
		case R.id.tv_find_nearby://附近
			startActivity(new Intent(getPageContext(), NearbyListActivity.class));
			break;
		case R.id.tv_find_scan://扫一扫
			startActivity(new Intent(getPageContext(), CaptureActivity.class));
			break;
		case R.id.tv_find_raise://微筹
			startActivity(new Intent(getPageContext(), WjhMircoChipListActivity.class));
			break;
		case R.id.tv_find_movie://微视频
			startActivity(new Intent(getPageContext(), WjhMircoVideoActivity.class));
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Closing the dialog first means the loading indicator ends whichever message arrived.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			// A what of 100 toasts the text in obj unless arg1 is -1, in which case the generic
			// network error string is shown instead.
			case 100:
				if (msg.arg1 != -1) {
					HHTipUtils.getInstance().showToast(getPageContext(),
							(String) msg.obj);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.hh_net_error);
				}
				break;
			case SOS:
				HHTipUtils.getInstance().showToast(getPageContext(),
						(String) msg.obj);
				break;
			default:
				break;
		}
	}
}
