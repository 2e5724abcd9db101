/*
 * Builds and shows the app's modal dialogs: confirm prompts, text and amount entry, shipping
 * details, a reward picker, a house or parking calendar editor, action lists, a payment password
 * pad, a notice and a home-page advert. Each method inflates a layout, finds its views through
 * HHViewHelper, and sets the window width to screen width minus a dp margin. It then wires click
 * handlers that capture the dialog and its fields as locals, and calls show(). Results go back to
 * the caller through the listener passed in. Several confirm handlers validate input and show a
 * toast while keeping the dialog open. Advert taps go through clickAdvert, which picks the target
 * screen by advert type.
 */
package com.albetia.apartmentmeet.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.BaseFilterListViewAdapter;
import com.albetia.apartmentmeet.imp.BaseCallBack;
import com.albetia.apartmentmeet.imp.DaShangClickListener;
import com.albetia.apartmentmeet.imp.DateImp;
import com.albetia.apartmentmeet.imp.DialogInputContentListener;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.imp.FcItemClickListener;
import com.albetia.apartmentmeet.imp.SendGoodsClickListener;
import com.albetia.apartmentmeet.model.GoodsClassModel;
import com.albetia.apartmentmeet.model.HouseDataModel;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.IndexAdvertInfoModel;
import com.albetia.apartmentmeet.ui.HouseDetailActivity;
import com.albetia.apartmentmeet.ui.WebViewActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHDialogUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.view.GridPasswordView.GridPasswordView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Only static helpers; callers never create an instance. Each call builds a new Dialog that
 * nothing else keeps.
 */
public class DialogUtils {
    private static PopupWindow mPopupWindow;

    /**
     * 通用的提示对话框工具类
     *
     * @param context  上下文
     * @param message  提示文字
     * @param listener 确定点击事件
     */
    public static void showOptionDialog(Context context, String message, HHDialogListener listener, HHDialogListener negativeListener, boolean isShow) {
        // Delegates to the HHDialogUtils builder. isShow is handed to isShowAllBotton, and the
        // built option dialog is shown at once.
        HHDialogUtils.Builder builder = new HHDialogUtils.Builder(context);
        builder.setMessage(message);
        builder.setPositiveListener(listener);
        builder.setNegativeListener(negativeListener);
        builder.isShowAllBotton(isShow);
        builder.createOptionDialog().show();
    }

    public static void showEditDialog(final Context context, String title, String content, final String refuse, final HHDialogListener cancelListener, final ExplainClickListener sureListener, boolean isShow) {
        // Uses the same collect-explain layout as showRefundAmountDialog. This method keeps the
        // field as free text, while that one switches it to decimal input.
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_collect_explain, null);
        TextView titleTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_collect_explain_title);
        final EditText contenEditText = (EditText) HHViewHelper.getViewByID(view, R.id.et_collect_explain_content);
        final TextView cancelTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_collect_explain_cancel);
        TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_collect_explain_sure);

        dialog.setContentView(view);
        LayoutParams params = dialog.getWindow().getAttributes();
        // The margin is in dp and is converted to pixels before it is subtracted from the pixel
        // screen width. For example, a 1080px screen at density 3 gives 1080 - 150 = 930px.
        params.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50);
        params.height = LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        titleTextView.setText(title);
        //如果有内容
        if (!TextUtils.isEmpty(content)) {
            contenEditText.setText(content);
            // Places the caret after the prefilled text, so typing adds to it instead of starting
            // at the front.
            contenEditText.setSelection(content.length());
        }
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    // The cancel listener gets the dialog and the cancel view. The dialog is
                    // dismissed afterwards whether or not a listener was given.
                    cancelListener.onClick(dialog, cancelTextView);
                }
                dialog.dismiss();
            }
        });
        sureTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String refuseReason = contenEditText.getText().toString().trim();
                if (sureListener != null) {
                    // A reason is required only when refuse is exactly "0". With refuse "0" and a
                    // blank or whitespace-only entry, a toast is shown and the dialog stays open.
                    // Any other refuse value passes even an empty string to explain.
                    if ("0".equals(refuse) && (TextUtils.isEmpty(refuseReason))) {
                        HHTipUtils.getInstance().showToast(context, R.string.reason_no_empty);
                        return;
                    } else {
                        sureListener.explain(refuseReason);
                    }
                }
                // Reached when there is no sure listener, in which case no validation runs, or
                // after explain has been called.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same flow as showEditDialog on its own layout, but with no validation. Any trimmed text,
     * empty included, goes to explain before the dialog closes.
     */
    public static void zhuanZhangDialog(final Context context, String title, String content, final HHDialogListener cancelListener, final ExplainClickListener sureListener) {
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_zhuan_zhang, null);
        TextView titleTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_zz_title);
        final EditText contenEditText = (EditText) HHViewHelper.getViewByID(view, R.id.et_dialog_zz_content);
        final TextView cancelTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_zz_cancel);
        TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_zz_sure);
        dialog.setContentView(view);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50);
        params.height = LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        titleTextView.setText(title);
        //如果有内容
        if (!TextUtils.isEmpty(content)) {
            contenEditText.setText(content);
            contenEditText.setSelection(content.length());
        }
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, cancelTextView);
                }
                dialog.dismiss();
            }
        });
        sureTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    String refuseReason = contenEditText.getText().toString().trim();
                    sureListener.explain(refuseReason);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示退款金额对话框
     *
     * @param context        上下文
     * @param title          提示语
     * @param price          输入限制
     * @param cancelListener 取消事件监听器
     * @param sureListener   确定事件监听器
     */
    public static void showRefundAmountDialog(final Context context, String title, final String price, final HHDialogListener cancelListener, final DialogInputContentListener sureListener, boolean isShow) {
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_collect_explain, null);
        TextView titleTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_collect_explain_title);
        final EditText contenEditText = (EditText) HHViewHelper.getViewByID(view, R.id.et_collect_explain_content);
        final TextView cancelTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_collect_explain_cancel);
        TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_collect_explain_sure);

        dialog.setContentView(view);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50);
        params.height = LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        titleTextView.setText(title);
        // Switches the shared text field to numeric entry with a decimal point, so the keyboard
        // offers digits.
        contenEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        CommonUtils.decimalNumber(contenEditText, 2);
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, cancelTextView);
                }
                dialog.dismiss();
            }
        });
        sureTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contenEditText.getText().toString().trim();
                if (sureListener != null) {
                    // The text is parsed with 0 as the fallback, so blank input counts as 0. With
                    // price "50", input "0" gives refund_amount_check_1, "60" gives
                    // refund_amount_check_2, and "30" goes through. In each failing case the
                    // dialog stays open.
                    float p = TurnsUtils.getFloat(content, 0f);
                    if (p <= 0f) {
                        HHTipUtils.getInstance().showToast(context, R.string.refund_amount_check_1);
                        return;
                    } else if (p > TurnsUtils.getFloat(price, 0f)) {
                        HHTipUtils.getInstance().showToast(context, R.string.refund_amount_check_2);
                        return;
                    }
                    // The listener gets the dialog and the trimmed text, not the parsed float, so
                    // the caller sees the amount exactly as typed.
                    sureListener.getInputContent(dialog, content);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * @param context
     * @param cancelListener
     * @param sureListener
     * @param isShow
     * @Description:商品订单发货
     */
    public static void showGoodsDialog(final Context context, final HHDialogListener cancelListener, final SendGoodsClickListener sureListener, boolean isShow) {
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_goods_order_send, null);
        final EditText sendNumEditText = (EditText) HHViewHelper.getViewByID(view, R.id.tv_send_goods_logistics_sn);
        final EditText logisticsCompanyEditText = (EditText) HHViewHelper.getViewByID(view, R.id.tv_send_goods_logistics_company);
        final TextView cancelTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_send_goods_cancel);
        TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_send_goods_sure);

        dialog.setContentView(view);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50);
        // Only the width is changed here; the height keeps whatever the dialog style gives it.
        dialog.getWindow().setAttributes(params);
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, cancelTextView);
                }
                dialog.dismiss();
            }
        });
        sureTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sureListener != null) {
                    String sendSn = sendNumEditText.getText().toString().trim();
                    String company = logisticsCompanyEditText.getText().toString().trim();
                    // Both fields must be non-blank after trimming. If either is empty, a toast is
                    // shown and the dialog stays open.
                    if (TextUtils.isEmpty(sendSn) || TextUtils.isEmpty(company)) {
                        HHTipUtils.getInstance().showToast(context, R.string.mmc_goods_logistics_info);
                        return;
                    } else {
                        sureListener.logisticsInfo(sendSn, company);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Two-button prompt. The view with id tv_ti_shi_rong_ding (local yi) shows dingText and fires
     * dingListener. The tv_ti_shi_rong_yi view (local ding) shows yiText and fires yiListener.
     * Either button dismisses after its listener.
     */
    public static void showRongDialog(Context context, String yiText, String dingText, final HHDialogListener dingListener, final HHDialogListener yiListener) {
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.diaolog_rong_yun, null);
        TextView tv_ti_shi_rong = (TextView) HHViewHelper.getViewByID(view, R.id.tv_ti_shi_rong);
        final TextView yi = (TextView) HHViewHelper.getViewByID(view, R.id.tv_ti_shi_rong_ding);
        final TextView ding = (TextView) HHViewHelper.getViewByID(view, R.id.tv_ti_shi_rong_yi);
        dialog.setContentView(view);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50);
        dialog.getWindow().setAttributes(params);
        // The labels cross the local names on purpose: ding shows yiText and yi shows dingText,
        // keeping each label with its listener.
        ding.setText(yiText);
        yi.setText(dingText);
        yi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dingListener != null) {
                    dingListener.onClick(dialog, yi);
                }
                dialog.dismiss();
            }
        });
        ding.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yiListener != null) {
                    yiListener.onClick(dialog, ding);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //加入群组dialog
    public static void showJoinGroupDialog(Context context,String url,String name,String price,final HHDialogListener dingListener){
        // Group-join prompt with an avatar, group name and fee, on its own chat-group style.
        final Dialog dialog = new Dialog(context, R.style.albetia_chat_group_dialog);
        View view = View.inflate(context, R.layout.view_join_group_tip, null);
        ImageView imgClose = view.findViewById(R.id.img_close);
        ImageView imgHead = view.findViewById(R.id.img_head);
        TextView tvGroupName = view.findViewById(R.id.tv_group_name);
        TextView tvGroupFee = view.findViewById(R.id.tv_group_fee);
        final TextView btnTextView = view.findViewById(R.id.tv_sure_join);
        dialog.setContentView(view);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 100);
        // The window is made as tall as the screen and 100dp narrower than it, which is a wider
        // margin than the other dialogs use.
        params.height = HHScreenUtils.getScreenHeight(context);
        dialog.getWindow().setAttributes(params);
        GlideImageUtils.getInstance().loadCircleImage(context, R.drawable.default_head,url,imgHead);
        tvGroupName.setText(name);
        // The fee string is put into the group_fee format resource as its single argument.
        tvGroupFee.setText(String.format(context.getString(R.string.group_fee),price));
        imgClose.setOnClickListener(v -> {
            if (dingListener!=null){
                dialog.dismiss();
            }
        });
        btnTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then calls dingListener without a null check. A join tap
                // therefore needs a non-null dingListener.
                dialog.dismiss();
                dingListener.onClick(dialog, btnTextView);
            }
        });
        dialog.show();
    }

    /**
     * Single-button form of the same layout as showRongDialog. It shows the message line, hides
     * the tv_ti_shi_rong_yi view, and leaves one button that shows dingText and fires yiListener.
     */
    public static void showRongMessageDialog(Context context, String message, String dingText, final HHDialogListener yiListener) {
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.diaolog_rong_yun, null);
        TextView tv_ti_shi_rong = (TextView) HHViewHelper.getViewByID(view, R.id.tv_ti_shi_rong);
        final TextView yi = (TextView) HHViewHelper.getViewByID(view, R.id.tv_ti_shi_rong_ding);
        final TextView ding = (TextView) HHViewHelper.getViewByID(view, R.id.tv_ti_shi_rong_yi);
        dialog.setContentView(view);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50);
        dialog.getWindow().setAttributes(params);
        tv_ti_shi_rong.setVisibility(View.VISIBLE);
        tv_ti_shi_rong.setText(message);
        yi.setText(dingText);
        ding.setVisibility(View.GONE);
        yi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yiListener != null) {
                    yiListener.onClick(dialog, ding);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 打赏
     */
    public static void daShangDialog(Context context, String title, DaShangClickListener shangListener) {
        // Reward dialog. It is prefilled with a random amount, lets the user edit or re-roll it,
        // and returns the final text through DaShangClickListener.
        final Dialog dialog = new Dialog(context, R.style.red_bag_dialog);
        View view = View.inflate(context, R.layout.dialog_da_shang, null);
        ImageView closeImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.ll_fc_reward_close);
        final EditText daShangMoeyEditText = (EditText) HHViewHelper.getViewByID(view, R.id.et_da_shang);
        TextView randomTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_da_shang_random);
        TextView daShangTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_da_shang);
        dialog.setContentView(view);
        // Math.random() is in [0, 1), so the amount falls in [0, 10). The exact-zero case is
        // replaced with 0.01 so the prefilled value is never 0.
        double randomMoney = Math.random() * 10;
        if (randomMoney == 0) {
            randomMoney = 0.01;
        }
        // Formats to two decimals. For example, 3.14159 becomes "3.14", and a value just under 10,
        // such as 9.999, rounds to "10.00".
        DecimalFormat format = new DecimalFormat("0.00");
        String money = format.format(randomMoney);
        daShangMoeyEditText.setText(money);
        daShangMoeyEditText.setSelection(money.length());
        daShangMoeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (content.contains(".")) {
                    // Keeps at most two digits after the point. For "12.345", the point is at
                    // index 2, so end = 5, which is below the length of 6, and the text is cut to
                    // "12.34".
                    int end = content.indexOf(".") + 3;
                    if (end < content.length()) {
                        content = content.substring(0, end);
                        // setText fires this watcher again. The second pass stops because the
                        // length then equals end.
                        daShangMoeyEditText.setText(content);
                        daShangMoeyEditText.setSelection(content.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                float money = TurnsUtils.getFloat(s.toString(), 0f);
                // Caps the amount at 1000: "1500" becomes "1000", with the caret at index 4, its
                // end. The rewrite runs the watcher again, but 1000 is not above 1000, so the loop
                // ends.
                if (money > 1000) {
                    daShangMoeyEditText.setText("1000");
                    daShangMoeyEditText.setSelection(4);
                }
            }
        });
        randomTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the initial prefill: a new value in [0, 10), with 0 replaced by
                // 0.01, formatted to two decimals.
                double randomMoney = Math.random() * 10;
                if (randomMoney == 0) {
                    randomMoney = 0.01;
                }
                DecimalFormat format = new DecimalFormat("0.00");
                String money = format.format(randomMoney);
                daShangMoeyEditText.setText(money);
                daShangMoeyEditText.setSelection(money.length());
            }
        });
        daShangTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shangListener != null) {
                    String content = daShangMoeyEditText.getText().toString().trim();
                    // Blank or non-positive text parses to 0 or less. That shows a toast and keeps
                    // the dialog open.
                    float price = TurnsUtils.getFloat(content, 0);
                    if (price <= 0f) {
                        HHTipUtils.getInstance().showToast(context, R.string.qsr_da_shang_jin_e);
                        return;
                    }
                    // The trimmed text, already held to two decimals and at most 1000 by the
                    // watcher, is passed as typed.
                    shangListener.daShang(content);

                }
                dialog.dismiss();
            }
        });
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the icon dismisses without calling the reward listener.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Calendar-day editor. type 1 edits a house day with a count and a price; any other type edits
     * a parking day with a count only. The date text always comes from dateImp.getDate().
     */
    public static void showHouseDataDialog(Context context, int type, DateImp dateImp, HHDialogListener sureListener) {
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_set_data, null);
        TextView dateTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_choose_date);
        TextView dateNameTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_title);
        TextView dateHintText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_date_name);
        TextView dng1TextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_num_name);
        EditText dng1EditText = (EditText) HHViewHelper.getViewByID(view, R.id.et_num);
        LinearLayout jiaGeLayout = (LinearLayout) HHViewHelper.getViewByID(view, R.id.ll_dsd_price);
        TextView jiaGeHintTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_price_name);
        final EditText jiaGeEditText = (EditText) HHViewHelper.getViewByID(view, R.id.et_price);
        TextView cancelTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_cancel);
        TextView sureTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_sure);
        CommonUtils.decimalNumber(jiaGeEditText, 2);
        dialog.setContentView(view);
        dateTextView.setText(dateImp.getDate());
        // For type 1, dateImp must be a HouseDataModel, because it is cast below to prefill the
        // count and member price. Any other DateImp throws ClassCastException.
        if (type == 1) {//房源日历
            dateNameTextView.setText(context.getString(R.string.set_house_rili));
            dateHintText.setText(context.getString(R.string.house_riqi));
            dng1TextView.setText(context.getString(R.string.house_num));
            dng1EditText.setHint(R.string.hint_house_num);
            jiaGeHintTextView.setText(R.string.house_price);
            jiaGeEditText.setHint(R.string.input_house_price);
            jiaGeLayout.setVisibility(View.VISIBLE);
            HouseDataModel model = (HouseDataModel) dateImp;
            dng1EditText.setText(model.getHouse_count());
            jiaGeEditText.setText(model.getHouse_member_price());
        } else {//车位日历
            dateNameTextView.setText(context.getString(R.string.set_car_rili));
            dateHintText.setText(context.getString(R.string.car_riqi));
            dng1TextView.setText(context.getString(R.string.car_num));
            dng1EditText.setHint(R.string.hint_car_num);
            jiaGeLayout.setVisibility(View.GONE);
        }
        LayoutParams p = dialog.getWindow().getAttributes();
        p.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 30);
        dialog.getWindow().setAttributes(p);
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The sure click does not dismiss the dialog. The listener receives the dialog and is
        // expected to read the fields and close it.
        sureTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    // view is the inflated root layout, so the caller can look up et_num and
                    // et_price in it by ID.
                    sureListener.onClick(dialog, view);
                }
            }
        });
        dialog.show();
    }

    /**
     * 操作列表弹窗
     */
    public static void showOperDialog(Context context, int arrayId, FcItemClickListener listener) {
        // Action-list dialog. Each string in the array resource becomes one row, wrapped in a
        // GoodsClassModel so BaseFilterListViewAdapter can render it.
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog_operation);
        View view = View.inflate(context, R.layout.fc_dialog_chat_oper, null);
        dialog.setContentView(view);
        ListView listView = (ListView) HHViewHelper.getViewByID(view, R.id.listview);
        List<GoodsClassModel> mList = new ArrayList<>();
        String[] users = context.getResources().getStringArray(arrayId);
        for (int i = 0; i < users.length; i++) {
            GoodsClassModel model = new GoodsClassModel();
            // The id is left empty; only the name is shown. A tap reports the row position.
            model.setGoods_class_id("");
            model.setGoods_class_name(users[i]);
            mList.add(model);
        }
        // The third argument is 15dp converted to pixels. The same value is used in
        // showChatOperDialog.
        BaseFilterListViewAdapter adapter = new BaseFilterListViewAdapter(context, mList, HHDensityUtils.dip2px(context, 15));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses, then reports the tapped position, which indexes the string array in
                // order. The listener must be non-null, as it is called without a check.
                dialog.dismiss();
                listener.onItemClick(position);
            }
        });
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();
        params.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 56);
        params.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Same as showOperDialog, but the rows come from a List of strings instead of a resource
     * array. The positions reported match list indices.
     */
    public static void showChatOperDialog(Context context, List<String> users, FcItemClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog_operation);
        View view = View.inflate(context, R.layout.fc_dialog_chat_oper, null);
        dialog.setContentView(view);
        ListView listView = (ListView) HHViewHelper.getViewByID(view, R.id.listview);
        List<GoodsClassModel> mList = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            GoodsClassModel model = new GoodsClassModel();
            model.setGoods_class_id("");
            model.setGoods_class_name(users.get(i));
            mList.add(model);
        }
        BaseFilterListViewAdapter adapter = new BaseFilterListViewAdapter(context, mList, HHDensityUtils.dip2px(context, 15));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.onItemClick(position);
            }
        });
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();
        params.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 56);
        params.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * 密码输入框
     *
     * @param context
     * @param tip
     * @param money
     * @param callBack
     */
    public static void showPayPwdDialog(Context context, String tip, String money, final BaseCallBack callBack) {
        // Payment-password dialog. It shows the tip and the formatted amount, and returns the
        // entered password once the grid is full.
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_packet_pwd, null);
        ImageView closeImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_pay_pwd_close);
        TextView priceTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_pay_pwd_money);
        TextView tipTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_pay_memo);
        GridPasswordView pswView = (GridPasswordView) HHViewHelper.getViewByID(view, R.id.gpv_normal);
        dialog.setContentView(view);
        LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 30);
        dialog.getWindow().setAttributes(p);     //设置生效
        tipTextView.setText(tip);
        priceTextView.setText(String.format(context.getString(R.string.format_packet_monty_total), money));
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            //监听用户输入事件
            @Override
            public void onTextChanged(String psw) {

            }

            // There is no confirm button. Finishing the grid input passes the password to callBack
            // and then dismisses; the callback is called without a null check.
            @Override
            public void onInputFinish(String psw) {
                //完成
                callBack.callBack(psw);
                dialog.dismiss();
            }
        });
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses without invoking the callback, so the caller gets no
                // result.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Notice dialog with a label, title and body. It has a "more" area and an acknowledge button,
     * and both listeners receive a null view.
     */
    public static void gongGaoDialog(Context context, String gong, String title, String content, final HHDialogListener gengDuoListener, final HHDialogListener zhiDaoListener) {
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.dialog_gong_gao, null);
        RelativeLayout gengRelativeLayout = (RelativeLayout) HHViewHelper.getViewByID(view, R.id.rl_gong_gao_geng);
        TextView gongTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_gong_gao_biao);
        TextView titleTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_gong_gao_shi);
        TextView contentTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_gong_gao_nei);
        TextView ziDaoTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_gong_gao_zhi);
        dialog.setContentView(view);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50);
        dialog.getWindow().setAttributes(params);
        gongTextView.setText(gong);
        titleTextView.setText(title);
        contentTextView.setText(content);
        // The "more" area only notifies its listener and leaves the dialog open.
        gengRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gengDuoListener != null) {
                    gengDuoListener.onClick(dialog, null);
                }
            }
        });
        ziDaoTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhiDaoListener != null) {
                    zhiDaoListener.onClick(dialog, null);
                }
                // The acknowledge button notifies its listener and then always dismisses.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 首页广告
     */
    public static void showIndexDialog(Context context, IndexAdvertInfoModel model) {
        // Home-page advert. It shows the advert image in a 4:5 box and hands a tap to clickAdvert.
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
        View view = View.inflate(context, R.layout.index_window_advert, null);
        ImageView wombImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_index_advert);
        int wombWidht = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 60);
        // The division happens before the multiplication, in integers. For example, a width of
        // 1003 gives 250 * 5 = 1250, so any remainder below 4 is dropped.
        int wombHeight = (wombWidht / 4) * 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wombWidht, wombHeight);
        wombImageView.setLayoutParams(params);
        wombImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen is started first, then the dialog is dismissed.
                clickAdvert(context, model);
                dialog.dismiss();
            }
        });
        // Loads the large advert image with a 4:5 placeholder, passing 5 as the rounding argument.
        CommonUtils.setGildeRoundImage(R.drawable.default_img_4_5, model.getBig_img(), 5, wombImageView);
        dialog.setContentView(view);
        LayoutParams params1 = dialog.getWindow().getAttributes();
        // The window width equals the image width, so the dialog hugs the image.
        params1.width = wombWidht;
        dialog.getWindow().setAttributes(params1);
        dialog.show();
    }

    /**
     * Chooses a target screen from the advert type and starts it. The title is carried along for
     * types 1, 2 and 4.
     */
    private static void clickAdvert(Context context, IndexAdvertInfoModel model) {
        Intent intent = null;
        String title = model.getAdvert_title();
        // Titles longer than 10 characters are cut to their first 10. For example, a 14-character
        // title becomes its first 10 characters.
        if (title.length() > 10) {
            title = title.substring(0, 10);
        }
        // The type is parsed with 0 as the fallback. Types 0 and 3 and any unlisted value start
        // nothing.
        int type = TurnsUtils.getInt(model.getAdvert_type(), 0);
        switch (type) {
            case 0://占位
                break;
            case 1://跳转H5
            // Types 1 and 2 both open WebViewActivity with the title and link_url.
            case 2:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", model.getLink_url());
                context.startActivity(intent);
                break;
            case 3:
                break;
            case 4:
                // Type 4 opens HouseDetailActivity for key_id as house_id, with a fixed type extra
                // of 1.
                intent = new Intent(context, HouseDetailActivity.class);
                intent.putExtra("house_id", model.getKey_id());
                intent.putExtra("type", 1);
                intent.putExtra("title", title);
                context.startActivity(intent);
                break;
            case 5:
                intent = new Intent();
                // Type 5 opens the goods detail screen with key_id as goods_id. No title extra is
                // passed here.
                intent.setClass(context, BusinessOrderGoodsDetailsActivity.class);
                intent.putExtra("goods_id", model.getKey_id());
                context.startActivity(intent);
                break;
        }
    }
}
