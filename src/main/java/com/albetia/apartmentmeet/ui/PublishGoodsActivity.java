/*
 * Lets the user publish a new goods listing, or edit an existing one when a GoodsDetailModel
 * arrives as the intent extra "model". Photos live in mList. An entry whose big_img is "add" is
 * the placeholder tile kept at the end while fewer than nine photos exist; image picks go in
 * before it and deletions restore it. Classification, delivery way and address come back from
 * child screens through onActivityResult, keyed by the request-code constants. The top-bar button
 * runs publishGoods or editGoods, which validate the form on the UI thread and call LydDataManager
 * on a worker thread. The result is posted to the handler, where processHandlerMsg dismisses the
 * progress dialog, shows a toast and, on success, finishes with RESULT_OK.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPublishGalleryAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.GoodsDetailModel;
import com.albetia.apartmentmeet.model.GoodsGalleyModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:发布商品界面
 */
public class PublishGoodsActivity extends HHBaseImageActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterClickListener {
	/** 发布商品 */
	private static final int PUBLISH_GOODS = 0;
	/** 编辑商品 */
	private static final int EDIT_GOODS = 4;
	/** 选择商品分类 */
	private static final int Select_GOODS_CLASSIFY = 1;
	/** 选择交货方式 */
	private static final int SELECT_DELIVER_WAY = 2;
	/** 选择地址 */
	private static final int SELECT_ADDRESS = 3;
	/** 商品图片 */
	private ImageView goodsPhotoImageView;
	/** 商品图片字体 */
	private TextView goodsPhotoTextView;
	/** 商品图片布局 */
	private FrameLayout goodsPhotoFrameLayout;
	/** gridView */
	private HHAtMostGridView gridView;
	/**
	 * Gallery entries shown in the grid. While fewer than nine photos are present, the last
	 * element is the "add" placeholder, so a size of exactly 1 means no photo has been chosen yet.
	 */
	private List<GoodsGalleyModel> mList;
	/**
	 * Shared by both modes. onImageSelectFinish re-sets it on the grid, and the delete and reorder
	 * paths refresh it with notifyDataSetChanged.
	 */
	private CommonPublishGalleryAdapter adapter;
	/** 商品名称 */
	private EditText publishGoodsNameEditText;
	/** 商品分类 */
	private TextView publishGoodsClassifyTextView;
	/** 交货方式 */
	private TextView deliverWayTextView;
	/** 快递费用 */
	private LinearLayout expressPriceLinearLayout;
	private EditText expressPriceEditText;
	/**
	 * Written by publishGoods just before its worker thread reads it. editGoods declares a local
	 * of the same name, so it never uses this field.
	 */
	private String expressPrice = "";
	/** 采购价,原价,售价,库存 */
	private EditText purchasePriceEditText, origPriceEditText, sellPriceEditText, stockNumEditText;
	/** 商品详情 */
	private EditText goodsDetailEditText;
	/** 注意事项 */
	private EditText noticeThingsEditText;
	/** 商品地址 */
	private TextView addressTextView;
	/**
	 * Holds the id returned by the classification picker, or model.getGoods_id() in edit mode.
	 * While it is empty, submission stops with the select-classification toast.
	 */
	private String goodsId = "";
	/**
	 * Delivery type code. "1" and "3" make the postage field required when publishing, and "2"
	 * hides the postage row and sends "0.00".
	 */
	private String deliverId = "";
	private String deliverWayName = "";
	private String goodsAddress = "";
	/**
	 * Comma-separated gallery ids of previously saved images the user removed, for example
	 * "12,15". Only editGoods sends it.
	 */
	private String deleteImgIds = "";
	/** 发布按钮 文字样式 */
	private TextView moreBaseTextView;
	/**
	 * A non-null value means edit mode. initValues, onClick and onAdapterClick each branch on it.
	 */
	private GoodsDetailModel model;

	@Override
	public boolean initOnCreate() {
		// The presence of this extra alone selects between edit and publish mode for the rest of
		// the page.
		model = (GoodsDetailModel) getIntent().getSerializableExtra("model");
		setPageTitle(R.string.goods_title);
		// The page is marked loaded at once because nothing is fetched first, which is why
		// onPageLoad stays empty.
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_publish_goods, null);
		// 封面图片及定义
		goodsPhotoFrameLayout = (FrameLayout) getViewByID(view, R.id.fl_publish_goods_photo);
		goodsPhotoImageView = (ImageView) getViewByID(view, R.id.iv_publish_goods_photo);
		goodsPhotoTextView = (TextView) getViewByID(view, R.id.tv_publish_goods_photo);
		gridView = (HHAtMostGridView) getViewByID(view, R.id.gv_publish_goods_photo);
		// 商品名称
		publishGoodsNameEditText = (EditText) getViewByID(view, R.id.et_publish_goods_name);
		// 商品分类
		publishGoodsClassifyTextView = (TextView) getViewByID(view, R.id.tv_publish_goods_classify);
		// 交货方式
		deliverWayTextView = (TextView) getViewByID(view, R.id.tv_deliver_way);
		// 采购价,原价,售价,库存
		purchasePriceEditText = (EditText) getViewByID(view, R.id.et_purchase_price);
		origPriceEditText = (EditText) getViewByID(view, R.id.et_orig_price);
		sellPriceEditText = (EditText) getViewByID(view, R.id.et_sell_price);
		stockNumEditText = (EditText) getViewByID(view, R.id.et_stock_num);
		// 邮费
		expressPriceEditText = (EditText) getViewByID(view, R.id.et_express_price);
		expressPriceLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_express_price);
		// 宝贝所在地
		addressTextView = (TextView) getViewByID(view, R.id.tv_address);
		// 商品描述
		goodsDetailEditText = (EditText) getViewByID(view, R.id.et_goods_detail);
		// 注意事项
		noticeThingsEditText = (EditText) getViewByID(view, R.id.et_notice_things);
		// Only the original, sale and postage fields get the two-decimal setting. Purchase price
		// and stock are left unrestricted here.
		CommonUtils.decimalNumber(origPriceEditText, 2);
		CommonUtils.decimalNumber(sellPriceEditText, 2);
		CommonUtils.decimalNumber(expressPriceEditText, 2);

		return view;
	}

	@Override
	public void initValues() {
		HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		// The top-bar back text goes to the same exit confirmation as the hardware back key in
		// onKeyDown.
		avalibleManager.getBackTextView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showEditDialog();
			}
		});
		moreBaseTextView = avalibleManager.getMoreTextView();
		moreBaseTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
		moreBaseTextView.setTextSize(14);
		// The more-layout click reaches onClick under hh_ll_top_more, which picks editGoods or
		// publishGoods.
		avalibleManager.getMoreLayout().setOnClickListener(this);
		if (null != model) {
			// ===编辑商品
			// 发布的字体变成编辑：
			moreBaseTextView.setText(R.string.edit);
			goodsPhotoTextView.setVisibility(View.GONE);
			goodsPhotoImageView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			mList = model.getGoods_gallery_list();
			// The placeholder is appended only below nine photos. With nine saved images there is
			// no add tile, so no further picking is possible until one is deleted.
			if (mList.size() < 9) {
				GoodsGalleyModel model2 = new GoodsGalleyModel();
				model2.setBig_img("add");
				mList.add(model2);
			}
			adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
			gridView.setAdapter(adapter);

			// 商品名称
			publishGoodsNameEditText.setText(model.getGoods_name());
			// 商品类别ID
			goodsId = model.getGoods_id();
			// 商品名称(类别)
			publishGoodsClassifyTextView.setText(model.getGoods_class_name());
			publishGoodsClassifyTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
			// 交付方式
			deliverId = model.getDelivery_type();
			// "1" maps to express, "2" to self-pickup, and any other value, including empty, falls
			// through to the combined label.
			if ("1".equals(deliverId)) {
				deliverWayTextView.setText(getResources().getString(R.string.kuaidi));
			} else if ("2".equals(deliverId)) {
				deliverWayTextView.setText(getResources().getString(R.string.ziqu));
			} else {
				deliverWayTextView.setText(getResources().getString(R.string.ziqukuaidi));
			}
			deliverWayTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
			// 采购价格，原价，零售价
			purchasePriceEditText.setText(model.getPurchase_price());
			origPriceEditText.setText(model.getMarket_price());
			sellPriceEditText.setText(model.getSale_price());
			// 库存
			stockNumEditText.setText(model.getStock_num());
			// 邮费
			expressPriceEditText.setText(model.getLogistics_fees());
			// 交货地址
			goodsAddress = model.getAddress_detail();
			addressTextView.setText(goodsAddress);
			addressTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
			// 商品详情
			goodsDetailEditText.setText(model.getGoods_detail());
			// 注意事项
			noticeThingsEditText.setText(model.getAttention_tips());

		} else {
			// ===发布商品
			// 发布的字体：
			moreBaseTextView.setText(R.string.release);
			// Publish mode starts with just the placeholder, size 1. The grid stays hidden and the
			// cover frame takes clicks until the first images are chosen.
			mList = new ArrayList<GoodsGalleyModel>();
			// 添加加号的
			GoodsGalleyModel model3 = new GoodsGalleyModel();
			model3.setBig_img("add");
			mList.add(model3);
			adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.GONE);
		}

	}

	@Override
	public void initListeners() {
		goodsPhotoFrameLayout.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		publishGoodsClassifyTextView.setOnClickListener(this);
		deliverWayTextView.setOnClickListener(this);
		addressTextView.setOnClickListener(this);
	}

	/**
	 * 返回显示是否编辑的dialog
	 */
	private void showEditDialog() {
		// The first listener dismisses and finishes, discarding everything entered. The second
		// only dismisses, leaving the form intact.
		DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_to_exit_edit), new HHDialogListener() {

			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
				finish();
			}
		}, new HHDialogListener() {

			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
			}
		}, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so super never gets to close the page without the
		// confirmation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showEditDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 创建线程,发布商品
	 */
	private void publishGoods() {
		// Size 1 means only the placeholder is present. Nine photos without a placeholder gives
		// size 9 and passes.
		if (null != mList && mList.size() != 1) {
			final String goodsName = publishGoodsNameEditText.getText().toString().trim();
			if (TextUtils.isEmpty(goodsName)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_goods_name);
				return;
			}
			// 获取商品ID
			if (TextUtils.isEmpty(goodsId)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_goods_classify);
				return;
			}
			final String purchasePrice = purchasePriceEditText.getText().toString().trim();
			if (TextUtils.isEmpty(purchasePrice)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_purchase_price);
				return;
			}
			final String sellPrice = sellPriceEditText.getText().toString().trim();
			if (TextUtils.isEmpty(sellPrice)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_sell_price);
				return;
			}
			// 判断采购价和零售价
			if (Float.parseFloat(purchasePrice) >= Float.parseFloat(sellPrice)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.caigoujiaxiaoxianjia);
				return;
			}
			final String origPrice = origPriceEditText.getText().toString().trim();
			if (TextUtils.isEmpty(origPrice)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_orig_price);
				return;
			}
			// 零售价小于原价
			if (Float.parseFloat(sellPrice) > Float.parseFloat(origPrice)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.xianjiaxiaoyushoujia);
				return;
			}
			final String stockNum = stockNumEditText.getText().toString().trim();
			if (TextUtils.isEmpty(stockNum)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_stock_num);
				return;
			}
			// 交货方式
			if (TextUtils.isEmpty(deliverId)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_deliver_way);
				return;
			}
			// 当交货方式为快递/自取+快递时，邮费必填（输入框，保留两位小数）
			if ("1".equals(deliverId) || "3".equals(deliverId)) {
				expressPrice = expressPriceEditText.getText().toString().trim();
				if (TextUtils.isEmpty(expressPrice)) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_express_price);
					return;
				}
			} else {
				// 交货方式为自取，邮费传0.00
				expressPrice = "0.00";
			}
			if (TextUtils.isEmpty(goodsAddress)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_address);
				return;
			}
			final String goodsDetail = goodsDetailEditText.getText().toString().trim();
			if (TextUtils.isEmpty(goodsDetail)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_goods_detail);
				return;
			}
			final String noticeThings = noticeThingsEditText.getText().toString().trim();
			if (TextUtils.isEmpty(noticeThings)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_notice_detail);
				return;
			}
			// User id and the stored "lo"/"la" location values are read on the UI thread before
			// the worker starts, so the thread only captures final locals and fields.
			final String user_id = UserInfoUtils.getUserId(getPageContext());
			final String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
			final String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");

			// The progress dialog stays up until processHandlerMsg dismisses it for whichever
			// message arrives.
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.releaseing, false);
			// The network call runs off the UI thread, and its result comes back only through
			// getHandler. mList is passed as is, so it still ends with the placeholder entry when
			// fewer than nine photos exist.
			new Thread(new Runnable() {

				@Override
				public void run() {
					String publishGoodsString = LydDataManager.publishGoods(noticeThings, purchasePrice, goodsName, origPrice, sellPrice, goodsId, user_id, stockNum,
							deliverId, expressPrice, goodsAddress, goodsDetail, longitude, latitude, mList);
					int responceCode = JsonParse.getResponceCode(publishGoodsString);
					String errorString = JsonParse.getParamInfo(publishGoodsString, "message");
					// Only response code 100 counts as success and is posted with what
					// PUBLISH_GOODS. Every other code takes the error path with the parsed
					// "message" text.
					if (responceCode == 100) {
						HandlerUtils.sendHandlerMessage(getHandler(), PUBLISH_GOODS, responceCode, JsonParse.getParamInfo(publishGoodsString, "message"));
					} else {
						HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, errorString);
					}
				}
			}).start();

		} else {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.upload_goods_photo);
		}
	}

	/**
	 * 编辑商品
	 */
	private void editGoods() {
		// Same checks and order as publishGoods, except postage is always required whatever the
		// delivery code. It also sends deleteImgIds and model.getGoods_id().
		if (null != mList && mList.size() != 1) {
			final String goodsName = publishGoodsNameEditText.getText().toString().trim();
			if (TextUtils.isEmpty(goodsName)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_goods_name);
				return;
			}
			// 获取商品ID
			if (TextUtils.isEmpty(goodsId)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_goods_classify);
				return;
			}
			final String purchasePrice = purchasePriceEditText.getText().toString().trim();
			if (TextUtils.isEmpty(purchasePrice)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_purchase_price);
				return;
			}
			final String sellPrice = sellPriceEditText.getText().toString().trim();
			if (TextUtils.isEmpty(sellPrice)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_sell_price);
				return;
			}
			// 判断采购价和零售价
			if (Float.parseFloat(purchasePrice) >= Float.parseFloat(sellPrice)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.caigoujiaxiaoxianjia);
				return;
			}
			final String origPrice = origPriceEditText.getText().toString().trim();
			if (TextUtils.isEmpty(origPrice)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_orig_price);
				return;
			}
			// 零售价小于原价
			if (Float.parseFloat(sellPrice) > Float.parseFloat(origPrice)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.xianjiaxiaoyushoujia);
				return;
			}
			final String stockNum = stockNumEditText.getText().toString().trim();
			if (TextUtils.isEmpty(stockNum)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_stock_num);
				return;
			}
			// 交货方式
			if (TextUtils.isEmpty(deliverId)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_deliver_way);
				return;
			}
			// This local shadows the expressPrice field. Even when delivery is "2" and the row is
			// hidden, the field prefilled from the model must still be non-empty.
			final String expressPrice = expressPriceEditText.getText().toString().trim();
			if (TextUtils.isEmpty(expressPrice)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_express_price);
				return;
			}
			if (TextUtils.isEmpty(goodsAddress)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_address);
				return;
			}
			final String goodsDetail = goodsDetailEditText.getText().toString().trim();
			if (TextUtils.isEmpty(goodsDetail)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_goods_detail);
				return;
			}
			final String noticeThings = noticeThingsEditText.getText().toString().trim();
			if (TextUtils.isEmpty(noticeThings)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_notice_detail);
				return;
			}

			final String user_id = UserInfoUtils.getUserId(getPageContext());
			final String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
			final String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");

			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.editing, false);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The argument order differs from publishGoods. goodsId and
					// model.getGoods_id() are passed as separate values.
					String publishGoodsString = LydDataManager.editGoods(noticeThings, purchasePrice, goodsDetail, longitude, latitude, goodsAddress, expressPrice, deliverId, stockNum,
							user_id, goodsId, sellPrice, origPrice, goodsName, deleteImgIds, model.getGoods_id(), mList);
					int responceCode = JsonParse.getResponceCode(publishGoodsString);
					String errorString = JsonParse.getParamInfo(publishGoodsString, "message");
					if (responceCode == 100) {
						HandlerUtils.sendHandlerMessage(getHandler(), EDIT_GOODS, responceCode, JsonParse.getParamInfo(publishGoodsString, "message"));
					} else {
						HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, errorString);
					}
				}
			}).start();

		} else {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.upload_goods_photo);
		}
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> imageList) {
		// After any pick, the cover frame's image and text give way to the grid for the rest of
		// the page's life.
		goodsPhotoImageView.setVisibility(View.GONE);
		goodsPhotoTextView.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		// 将选中的图片插入到加号之前
		for (int i = 0; i < imageList.size(); i++) {
			GoodsGalleyModel model2 = new GoodsGalleyModel();
			model2.setBig_img(imageList.get(i));
			// Inserting at size-1 keeps the placeholder last. From [a, add], picking b then c
			// gives [a, b, add] and then [a, b, c, add].
			mList.add(mList.size() - 1, model2);
		}
		// 当封面图片集合为9的时候，去掉加号
		if (mList.size() == 10) {
			mList.remove(mList.size() - 1);
		}
		// Re-setting the same adapter on the grid redraws it with the grown list.
		gridView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results are ignored, so earlier selections stay as they were.
		if (resultCode == RESULT_OK && data != null) {

			switch (requestCode) {
			case Select_GOODS_CLASSIFY:
				// The classification screen returns its choice in the "id" and "name" extras.
				goodsId = data.getStringExtra("id");
				String goodsName = data.getStringExtra("name");
				publishGoodsClassifyTextView.setText(goodsName);
				publishGoodsClassifyTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
				break;

			case SELECT_DELIVER_WAY:
				deliverId = data.getStringExtra("id");
				deliverWayName = data.getStringExtra("name");
				deliverWayTextView.setText(deliverWayName);
				deliverWayTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
				// Only code "2" hides the postage row. Any other code, "1", "3" or unknown, shows
				// it again.
				if ("2".equals(deliverId)) {
					expressPriceLinearLayout.setVisibility(View.GONE);
				} else {
					expressPriceLinearLayout.setVisibility(View.VISIBLE);
				}
				break;
			case SELECT_ADDRESS:
				// The address screen returns only the "address" text, which is both shown and
				// later validated as non-empty.
				goodsAddress = data.getStringExtra("address");
				addressTextView.setText(goodsAddress);
				addressTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// Returning false here leaves the long click unconsumed and shows no dialog.
		if ("add".equals(mList.get(position).getImage())) {
			return false;
		} else {
			// 弹出设置主图片dialog，并将其放在第一的位子
			DialogUtils.showOptionDialog(getPageContext(), getString(R.string.setting_photo_main), new HHDialogListener() {

				@Override
				public void onClick(Dialog dialog, View v) {
					// 确认按钮
					dialog.dismiss();
					// Confirming moves the pressed photo to index 0, the main image. A trailing
					// placeholder stays last because it is never the moved entry.
					GoodsGalleyModel model = mList.get(position);
					mList.remove(position);
					mList.add(0, model);
					adapter.notifyDataSetChanged();
				}
			}, new HHDialogListener() {

				@Override
				public void onClick(Dialog dialog, View v) {
					// 取消按钮
					dialog.dismiss();
				}
			}, true);
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.gv_publish_goods_photo:
			// 添加图片
			if (position == mList.size() - 1&&"add".equals(mList.get(mList.size() - 1).getBig_img())) {
				getImage(9 - mList.size() + 1);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onPageLoad() {

	}

	@Override
	public void onAdapterClick(int position, View view) {
		switch (view.getId()) {
		// The delete icon inside a grid item is reported here through AdapterClickListener with
		// its item position.
		case R.id.iv_avtivity_delete_photo:
			// 删除item
			if (null != model) {
				// 编辑商品时的删除
				// 获得删除的ID值
				if (!TextUtils.isEmpty(mList.get(position).getGoods_gallery_id())) {
					// 当id值不为空的时候，删除的图片是老图,拼出来第一个不能加逗号
					if (TextUtils.isEmpty(deleteImgIds)) {
						deleteImgIds += mList.get(position).getGoods_gallery_id();
					} else {
						deleteImgIds += "," + mList.get(position).getGoods_gallery_id();
					}

				}
				// After removal, the placeholder is restored if the last entry is a photo.
				// Deleting from a full set of nine brings the add tile back.
				mList.remove(position);
				if (!"add".equals(mList.get(mList.size() - 1).getBig_img())) {
					GoodsGalleyModel model3 = new GoodsGalleyModel();
					model3.setBig_img("add");
					mList.add(model3);
				}
				adapter.notifyDataSetChanged();
			} else {
				// Publish mode has no saved images, so removal needs no id tracking, only the same
				// placeholder restore.
				mList.remove(position);
				// 最后一个不为加号时，添加加号
				if (!"add".equals(mList.get(mList.size() - 1).getBig_img())) {
					GoodsGalleyModel model3 = new GoodsGalleyModel();
					model3.setBig_img("add");
					mList.add(model3);
				}
				adapter.notifyDataSetChanged();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_publish_goods_classify:
			// 商品分类
			Intent goodsClassifyIntent = new Intent(getPageContext(), GoodsClassifyActivity.class);
			// Each picker is started with its own request code, so onActivityResult can route the
			// returned extras to the right field.
			startActivityForResult(goodsClassifyIntent, Select_GOODS_CLASSIFY);
			break;
		case R.id.tv_address:
			// 宝贝地址
			Intent deliverWayIntent = new Intent(getPageContext(), WjhChooseNearbyAddressActivity.class);
			startActivityForResult(deliverWayIntent, SELECT_ADDRESS);
			break;
		case R.id.tv_deliver_way:
			// 交货方式
			Intent chooseDeliverWayIntent = new Intent(getPageContext(), MyGoodsClassListActivity.class);
			// The delivery way is chosen in MyGoodsClassListActivity with the "mark" extra set to
			// "111". The result arrives under SELECT_DELIVER_WAY.
			chooseDeliverWayIntent.putExtra("mark", "111");
			startActivityForResult(chooseDeliverWayIntent, SELECT_DELIVER_WAY);
			break;
		case R.id.fl_publish_goods_photo:
			// The cover frame is clickable only before any photo exists, so the full nine slots
			// are requested.
			getImage(9);
			break;
		// Submission routes on the same model check as initValues, so the button text and the
		// action always agree.
		case R.id.hh_ll_top_more:
			// 先判断条件
			if (null != model) {
				// 编辑
				editGoods();
			} else {
				// 发布
				publishGoods();
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The progress dialog is dismissed for every message, success or error.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		// Shows the server text from obj unless arg1 is -1, which falls back to the generic
		// network error string.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		// On success, a review-pending toast is shown, RESULT_OK with an empty intent goes to the
		// caller, and the page closes.
		case PUBLISH_GOODS:
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.publishandcheck);
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		// Same as the publish success path, but with the edit-specific toast text.
		case EDIT_GOODS:
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.editandcheck);
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		default:
			break;
		}

	}


}
