/*
 * Builds a bottom popup where the user picks how many units of one goods model to take, and hands
 * the chosen count to a DaShangClickListener. The constructor inflates the layout, seeds the count
 * with 1, and wires the plus, minus and background clicks plus a text watcher.
 * showChooseGoodsInfoPopupWindow then creates or reuses the PopupWindow, fills in name, image and
 * price from the model, and shows it. The count EditText is the shared state: the buttons and the
 * watcher both rewrite it, keeping it between 1 and the model's stock number, and the confirm
 * button reads it.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.imp.DaShangClickListener;
import com.albetia.apartmentmeet.model.GoodsDetailModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;

/**
 * 商品详情页分类的弹窗工具类
 */
public class GoodDetailDialogUtils implements View.OnClickListener, TextWatcher {
    private Context context;
    private GoodsDetailModel model;
    private View view;
    private LinearLayout layout;
    private HHImageUtils imageUtils;
    private ImageView imageView, jiaImage, jianImage;
    private TextView priceTextView, nameText, sureTextView;
    private EditText chooseNumEditText;
    private PopupWindow window;

    public GoodDetailDialogUtils(Context context, GoodsDetailModel model) {
        this.context = context;
        this.model = model;
        // Order matters here: initValue writes the default "1" before initListeners attaches the
        // TextWatcher, so that first write does not run afterTextChanged. imageUtils must also
        // exist before setData runs on show.
        initView();
        initValue();
        initListeners();
    }

    private void initView() {
        view = View.inflate(context, R.layout.window_shop_goods_details, null);
        layout = (LinearLayout) view.findViewById(R.id.ll_good_detail_window);
        jiaImage = (ImageView) view.findViewById(R.id.iv_wsgd_add);
        jianImage = (ImageView) view.findViewById(R.id.iv_wsgd_reduce);
        priceTextView = (TextView) view.findViewById(R.id.tv_size_price);
        nameText = (TextView) view.findViewById(R.id.tv_size_name);
        imageView = (ImageView) view.findViewById(R.id.iv_size);
        chooseNumEditText = (EditText) view.findViewById(R.id.et_wsgd_choose_num);
        sureTextView = (TextView) view.findViewById(R.id.tv_wsgd_sure);
    }

    private void initValue() {
        //设置默认数量 1
        chooseNumEditText.setText("1");
        // Puts the cursor after the default digit so typing appends to it.
        chooseNumEditText.setSelection(chooseNumEditText.getText().length());
        imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
    }

    private void initListeners() {
        layout.setOnClickListener(this);
        jiaImage.setOnClickListener(this);
        jianImage.setOnClickListener(this);
        chooseNumEditText.addTextChangedListener(this);
    }

    /**
     * The layout parameter is only the anchor for showAtLocation, not the layout field. The window
     * is created once and reused on later calls, while the displayed data and the confirm callback
     * are refreshed on every call.
     */
    public void showChooseGoodsInfoPopupWindow(LinearLayout layout, final DaShangClickListener listener) {
        if (window == null) {
            window = new PopupWindow(context);
        }
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setData();
        // Replaced on every show, so only the most recent listener receives the confirmed count,
        // which is passed as trimmed text rather than as a number.
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.daShang(chooseNumEditText.getText().toString().trim());
                }
            }
        });

        window.setContentView(view);
        // 设置SelectPicPopupWindow弹出窗体可点击
        window.setFocusable(true);
        // 设置点击其他地方pop消失
        window.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(
                ContextCompat.getColor(context, R.color.half_transparent));
        // 设置SelectPicPopupWindow弹出窗体的背景
        window.setBackgroundDrawable(dw);
        window.setBackgroundDrawable(new BitmapDrawable());//去除系统自带黑色边框
        window.showAtLocation(layout, Gravity.BOTTOM, HHScreenUtils.getScreenWidth(context), 0);
    }

    /**
     * 移除
     */
    public void dismiss() {
        // Requires an earlier call to showChooseGoodsInfoPopupWindow, which is what creates the
        // window.
        window.dismiss();
    }

    /**
     * 设置页面数据
     */
    private void setData() {
        nameText.setText(model.getGoods_name());
        // Shows the thumbnail of the first gallery entry with the default image as placeholder, so
        // the model needs at least one gallery item.
        imageUtils.loadImage(R.drawable.default_img, model.getGoods_gallery_list().get(0).getThumb_img(), imageView);
        priceTextView.setText("￥" + model.getSale_price());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wsgd_add://增加
                // Unparsable text counts as 1 and unparsable stock as 0. The count only increments
                // while below stock: with stock "5" and count 5, a press shows the stock toast
                // instead of writing 6.
                int number = TurnsUtils.getInt(chooseNumEditText.getText().toString().trim(), 1);
                if (number < TurnsUtils.getInt(model.getStock_num(), 0)) {
                    chooseNumEditText.setText("" + (number + 1));
                } else {
                    HHTipUtils.getInstance().showToast(context, R.string.stock_num_less);
                }
                break;
            // Clicks on the popup's root layout close the window.
            case R.id.ll_good_detail_window:
                if (window != null) {
                    window.dismiss();
                }
                break;
            case R.id.iv_wsgd_reduce://减少
                int nber = Integer.parseInt(chooseNumEditText.getText().toString().trim());
                // The count never goes below 1; at 1 a press only shows the toast.
                if (nber > 1) {
                    chooseNumEditText.setText("" + (nber - 1));
                } else {
                    HHTipUtils.getInstance().showToast(context, R.string.stock_num_less);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each setText in this method fires afterTextChanged again, so the cleanup runs
        // recursively until the text stops changing.
        String value = chooseNumEditText.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            // An emptied field snaps back to 1.
            chooseNumEditText.setText("1");
        } else {
            // Drops one leading zero per pass, and the nested call from setText handles the rest,
            // so "007" becomes "07" and then "7".
            if (value.length() > 1 && value.startsWith("0")) {
                chooseNumEditText.setText(value.substring(1));
            }
            //数量不能超过库存
            int stock = TurnsUtils.getInt(model.getStock_num(), 0);
            // Reads the field again instead of using value, because the zero stripping above may
            // have changed it. For example, with stock 5, typing "12" becomes "5" and shows the
            // toast.
            if (Integer.parseInt(chooseNumEditText.getText().toString().trim()) > stock) {
                chooseNumEditText.setText("" + stock);
                HHTipUtils.getInstance().showToast(context, R.string.stock_num_less);
            }
        }
        // Keeps the cursor at the end after any rewrite.
        chooseNumEditText.setSelection(chooseNumEditText.getText().toString().length());
    }

}
