/*
 * Binds each TongZhiModel in the adapter's list to a row inflated from item_tong_zhi. getView
 * inflates a row only when none is offered for reuse, caches its child views in a ViewHolder kept
 * as the row's tag, and then rebinds the row on every call. Rebinding sets the padding, the time,
 * the type name and the add time, then switches on getNotice_type() to decide which of the amount
 * block and the second and third label/content rows are visible and which string resources label
 * them. The content comes from the model's first, second and third content fields and its amount.
 * Because rows are recycled, a view that a branch does not touch keeps whatever the row's previous
 * item left in it.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.TongZhiModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * getContext() and getList() are not declared here, so they come from HHBaseAdapter. This class
 * overrides getView and adds a private string helper.
 */
public class TongZhiAdapter extends HHBaseAdapter<TongZhiModel> {

    /**
     * The padding in pixels that setPadding applies to bgLayout. It is obtained once from
     * HHDensityUtils.dip2px for 10.0f, so getView only reads it and never converts again.
     */
    private int ten;

    /**
     * The padding is computed here once per adapter instance, not on every getView call.
     */
    public TongZhiAdapter(Context context, List<TongZhiModel> list) {
        super(context, list);
        ten = HHDensityUtils.dip2px(getContext(), 10.0f);
    }

    /**
     * The AdapterView calls this for each position it shows. It must return a row fully bound to
     * getList().get(position), whatever the recycled convertView showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is available for reuse, so one is inflated and its
        // children are looked up and cached. Otherwise the cached holder is read back from the
        // tag, which avoids repeating the lookups while scrolling.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so no layout params from the parent ViewGroup are
            // applied at inflate time.
            convertView = View.inflate(getContext(), R.layout.item_tong_zhi, null);
            holder.bgLayout = HHViewHelper.getViewByID(convertView, R.id.ll_tz_bg);

            holder.tianText = HHViewHelper.getViewByID(convertView, R.id.tv_tz_tian);
            holder.mingText = HHViewHelper.getViewByID(convertView, R.id.tv_tz_ming);
            holder.shiText = HHViewHelper.getViewByID(convertView, R.id.tv_tz_shi);
            holder.layout = HHViewHelper.getViewByID(convertView, R.id.ll_tz_qian);
            holder.zmText = HHViewHelper.getViewByID(convertView, R.id.tv_tz_zhi_ming);
            holder.zjText = HHViewHelper.getViewByID(convertView, R.id.tv_tz_zhi_jin);
            holder.yiLayout = HHViewHelper.getViewByID(convertView, R.id.ll_tz_nei_yi);
            holder.erLayout = HHViewHelper.getViewByID(convertView, R.id.ll_tz_nei_er);
            holder.sanLayout = HHViewHelper.getViewByID(convertView, R.id.ll_tz_nei_san);
            holder.yiMingText = HHViewHelper.getViewByID(convertView, R.id.tv_tz_nei_yi_ming);
            holder.erMingText = HHViewHelper.getViewByID(convertView, R.id.tv_tz_nei_er_ming);
            holder.sanMingText = HHViewHelper.getViewByID(convertView, R.id.tv_tz_nei_san_ming);
            holder.neiYiText = HHViewHelper.getViewByID(convertView, R.id.tv_tz_nei_yi);
            holder.neiErText = HHViewHelper.getViewByID(convertView, R.id.tv_tz_nei_er);
            holder.neiSanText = HHViewHelper.getViewByID(convertView, R.id.tv_tz_nei_san);
            // The else branch reads this tag back. Without it, a recycled row's getTag() would
            // give no ViewHolder to cast.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the last item gets bottom padding
        if (position == getList().size() - 1) {
            // Example: with five items, position 4 gets ten on all four sides, and positions 0 to
            // 3 get ten on the top, left and right only.
            holder.bgLayout.setPadding(ten, ten, ten, ten);
        } else {
            // Padding is set in both branches on every call, because a recycled view may have last
            // shown the final position and would otherwise keep its bottom padding.
            holder.bgLayout.setPadding(ten, ten, ten, 0);
        }
        // position is expected to lie within the list. An out-of-range value makes the list's get
        // throw.
        TongZhiModel model = getList().get(position);
        // TextUtils.isEmpty treats null and "" alike, so tianText is hidden for either. It is made
        // visible again when a later item bound to the same row has a time.
        if (TextUtils.isEmpty(model.getNotice_time())) {
            holder.tianText.setVisibility(View.GONE);
        } else {
            holder.tianText.setVisibility(View.VISIBLE);
            holder.tianText.setText(model.getNotice_time());
        }
        // These two fields are set for every type, so they never carry over from a recycled row.
        holder.mingText.setText(model.getNotice_type_name());
        holder.shiText.setText(model.getAdd_time());
        // A switch on a String compares with equals, so a code must match exactly: "01" does not
        // reach case "1". A null type throws NullPointerException. A code with no case, such as
        // "0", changes none of the detail views, so they show what the recycled row last had.
        switch (model.getNotice_type()) {
            // Types 1, 12 and 2 show the amount and all three rows. Only the first two labels
            // differ, chosen by the check on "2" below.
            case "1":
            case "12":
            case "2":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.VISIBLE);
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                // The amount is the currency sign concatenated with getNotice_amount(). If that
                // value were null, concatenation would print it as the text null.
                holder.zjText.setText("￥" + model.getNotice_amount());
                // Within this shared case, this check separates types 1 and 12 from type 2. The
                // third label is the same resource in both branches.
                if (!"2".equals(model.getNotice_type())) {
                    holder.yiMingText.setText(getContext().getString(R.string.shou_shang_ren));
                    holder.erMingText.setText(getContext().getString(R.string.shou_shang_fang_shi));
                    holder.sanMingText.setText(getContext().getString(R.string.da_shang_zhuang_tai));
                } else {
                    holder.yiMingText.setText(getContext().getString(R.string.da_shang_ren));
                    holder.erMingText.setText(getContext().getString(R.string.da_shang_fang_shi));
                    holder.sanMingText.setText(getContext().getString(R.string.da_shang_zhuang_tai));
                }
                // The content fields are shown as given, with no formatting. The labels set above
                // give them their meaning.
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                holder.neiSanText.setText(model.getNotice_content_third());
                break;
            // Type 6 shows the amount and two rows. sanLayout is hidden, so neiSanText is not set
            // and keeps its old text out of sight.
            case "6":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.ru_zhu_ren));
                holder.erMingText.setText(getContext().getString(R.string.fang_jian_ming));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                break;
            // Type 7 matches type 6, except that the amount label is jin_e instead of
            // zhi_fu_jin_e.
            case "7":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.zmText.setText(getContext().getString(R.string.jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.ru_zhu_ren));
                holder.erMingText.setText(getContext().getString(R.string.fang_jian_ming));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                break;
            // Types 3, 4, 5, 8 and 9 hide layout and show two rows with the same labels as types 6
            // and 7. zmText and zjText are not written in this branch.
            case "3":
            case "4":
            case "5":
            case "8":
            case "9":
                holder.layout.setVisibility(View.GONE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.yiMingText.setText(getContext().getString(R.string.ru_zhu_ren));
                holder.erMingText.setText(getContext().getString(R.string.fang_jian_ming));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                break;
            // Same visibility as the 1/12/2 group, but with its own three labels.
            case "14":
            case "16":
            case "10":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.VISIBLE);
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.shou_kuan_fang));
                holder.erMingText.setText(getContext().getString(R.string.zhi_fu_fang_shi));
                holder.sanMingText.setText(getContext().getString(R.string.jiao_yi_zhuang_tai));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                holder.neiSanText.setText(model.getNotice_content_third());
                break;
            // Types 11 and 15 show the amount and only the first row, with erLayout and sanLayout
            // hidden.
            case "11":
            case "15":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.zhuan_zhang_ren));
                holder.neiYiText.setText(model.getNotice_content_first());
                break;
            // Type 13 uses the same three labels as type 2, but jin_e as the amount label.
            case "13":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.VISIBLE);
                holder.zmText.setText(getContext().getString(R.string.jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.da_shang_ren));
                holder.erMingText.setText(getContext().getString(R.string.da_shang_fang_shi));
                holder.sanMingText.setText(getContext().getString(R.string.da_shang_zhuang_tai));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                holder.neiSanText.setText(model.getNotice_content_third());
                break;
            // Types 17 to 20 and 24 share one shape: the amount plus a single row. They differ
            // only in the amount label and the first row's label.
            case "17":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.fa_song_ren));
                holder.neiYiText.setText(model.getNotice_content_first());
                break;
            // Same single-row shape as type 17, with jin_e as the amount label.
            case "18":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.zmText.setText(getContext().getString(R.string.jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.ling_qu_ren));
                holder.neiYiText.setText(model.getNotice_content_first());
                break;
            // The first row here is labelled hong_bao_ge_shu, and the amount label is jin_e.
            case "19":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.zmText.setText(getContext().getString(R.string.jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.hong_bao_ge_shu));
                holder.neiYiText.setText(model.getNotice_content_first());
                break;
            // The only case that uses tui_kuan_jin_e as the amount label.
            case "20":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.zmText.setText(getContext().getString(R.string.tui_kuan_jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.jiao_yi_zhuang_tai));
                holder.neiYiText.setText(model.getNotice_content_first());
                break;
            // Type 21 has the three-row amount shape of types 14, 16 and 10, but its first label
            // is xin_yuan_ming.
            case "21":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.VISIBLE);
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.xin_yuan_ming));
                holder.erMingText.setText(getContext().getString(R.string.zhi_fu_fang_shi));
                holder.sanMingText.setText(getContext().getString(R.string.jiao_yi_zhuang_tai));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                holder.neiSanText.setText(model.getNotice_content_third());
                break;
            // Type 22 hides the amount block and shows three rows. Its first label, xin_yuan_ming,
            // is shared with type 21.
            case "22":
                holder.layout.setVisibility(View.GONE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.VISIBLE);
                holder.yiMingText.setText(getContext().getString(R.string.xin_yuan_ming));
                holder.erMingText.setText(getContext().getString(R.string.fa_qi_ren));
                holder.sanMingText.setText(getContext().getString(R.string.shi_jian));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                holder.neiSanText.setText(model.getNotice_content_third());
                break;
            // Type 23 is the only case that hides zmText while layout stays visible. It packs two
            // model fields into zjText: amount 5.00 with first content abc shows as ￥5.00|abc. The
            // one visible row therefore shows the second content, not the first.
            case "23":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.GONE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.zjText.setText("￥" + model.getNotice_amount() + "|" + model.getNotice_content_first());
                holder.yiMingText.setText(getContext().getString(R.string.red_bag_state));
                holder.neiYiText.setText(model.getNotice_content_second());
                break;
            // Type 24 matches type 20 except for the amount label, which is jin_e here.
            case "24":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.zmText.setText(getContext().getString(R.string.jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.jiao_yi_zhuang_tai));
                holder.neiYiText.setText(model.getNotice_content_first());
                break;
            // Types 25 to 30 show only the first row, labelled shen_he_jie_guo, with no amount.
            case "25":
            case "26":
            case "27":
            case "28":
            case "29":
            case "30":
                holder.layout.setVisibility(View.GONE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.yiMingText.setText(getContext().getString(R.string.shen_he_jie_guo));
                holder.neiYiText.setText(model.getNotice_content_first());
                break;
            // Type 31 shows the amount, labelled jin_e, and one row labelled tui_jian_ren.
            case "31":
                holder.layout.setVisibility(View.VISIBLE);
                holder.zmText.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.zmText.setText(getContext().getString(R.string.jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.tui_jian_ren));
                holder.neiYiText.setText(model.getNotice_content_first());
                break;
            // Type 32 shows a single labelled row and no amount.
            case "32":
                holder.layout.setVisibility(View.GONE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.yiMingText.setText(getContext().getString(R.string.xin_de_fen_si));
                holder.neiYiText.setText(model.getNotice_content_first());
                break;
            // Type 33 shows two rows without the amount. Here shen_he_jie_guo is the second label,
            // whereas types 25 to 30 use it as the first.
            case "33":
                holder.layout.setVisibility(View.GONE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.yiMingText.setText(getContext().getString(R.string.xin_yuan_dan));
                holder.erMingText.setText(getContext().getString(R.string.shen_he_jie_guo));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                break;
            // Type 34 shows one row and no amount. Type 35 below uses the same label together with
            // an amount.
            case "34":
                holder.layout.setVisibility(View.GONE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.yiMingText.setText(getContext().getString(R.string.xin_qun_cheng_yuan));
                holder.neiYiText.setText(model.getNotice_content_first());
                break;
            // Type 35 shows the amount, labelled jin_e, above a single row labelled
            // xin_qun_cheng_yuan.
            case "35":
                holder.layout.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.zmText.setText(getContext().getString(R.string.jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.xin_qun_cheng_yuan));
                holder.neiYiText.setText(model.getNotice_content_first());
                break;
            // Types 36 and 38 show the amount and all three rows, with xin_yuan_dan as the first
            // label.
            case "36":
            case "38":
                holder.layout.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.VISIBLE);
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getContext().getString(R.string.xin_yuan_dan));
                holder.erMingText.setText(getContext().getString(R.string.can_yu_ren));
                holder.sanMingText.setText(getContext().getString(R.string.jiao_yi_zhuang_tai));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                holder.neiSanText.setText(model.getNotice_content_third());
                break;
            // Type 37 shares the first and third labels of types 36 and 38, uses fa_qi_ren as the
            // second, and hides the amount.
            case "37":
                holder.layout.setVisibility(View.GONE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.VISIBLE);
                holder.yiMingText.setText(getContext().getString(R.string.xin_yuan_dan));
                holder.erMingText.setText(getContext().getString(R.string.fa_qi_ren));
                holder.sanMingText.setText(getContext().getString(R.string.jiao_yi_zhuang_tai));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                holder.neiSanText.setText(model.getNotice_content_third());
                break;
            // From here on, labels go through the private getString helper, which gives the same
            // result as getContext().getString. Types 39 and 40 show two rows and no amount.
            case "39":
            case "40":
                holder.layout.setVisibility(View.GONE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.yiMingText.setText(getString(R.string.anthorize_user));
                holder.erMingText.setText(getString(R.string.anthorize_content));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                break;
            // Types 41 and 42 show the amount and two rows. Setting the amount after the rows does
            // not change the result.
            case "41":
            case "42":
                holder.layout.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.yiMingText.setText(getString(R.string.type));
                holder.erMingText.setText(getString(R.string.buy_user));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                break;
            // Types 43 and 44 differ only in the third label: transtaion_type for type 43 and
            // refuse_reason for type 44.
            case "43":
                holder.layout.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.VISIBLE);
                holder.yiMingText.setText(getString(R.string.shop_name_hint));
                holder.erMingText.setText(getString(R.string.type));
                holder.sanMingText.setText(getString(R.string.transtaion_type));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                holder.neiSanText.setText(model.getNotice_content_third());
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                break;
            case "44":
                holder.layout.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.VISIBLE);
                holder.yiMingText.setText(getString(R.string.shop_name_hint));
                holder.erMingText.setText(getString(R.string.type));
                holder.sanMingText.setText(getString(R.string.refuse_reason));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                holder.neiSanText.setText(model.getNotice_content_third());
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                break;
            // Type 45 shows the first two labels of types 43 and 44 on two rows, without the
            // amount.
            case "45":
                holder.layout.setVisibility(View.GONE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.yiMingText.setText(getString(R.string.shop_name_hint));
                holder.erMingText.setText(getString(R.string.type));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                break;
            // Type 47 and types 46 and 48 share their shape and first two labels. The third label
            // is logistics_hint for type 47 and transtaion_type for types 46 and 48.
            case "47":
                holder.layout.setVisibility(View.GONE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.VISIBLE);
                holder.yiMingText.setText(getString(R.string.shop_name_hint));
                holder.erMingText.setText(getString(R.string.type));
                holder.sanMingText.setText(getString(R.string.logistics_hint));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                holder.neiSanText.setText(model.getNotice_content_third());
                break;
            case "46":
            case "48":
                holder.layout.setVisibility(View.GONE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.VISIBLE);
                holder.yiMingText.setText(getString(R.string.shop_name_hint));
                holder.erMingText.setText(getString(R.string.type));
                holder.sanMingText.setText(getString(R.string.transtaion_type));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.neiErText.setText(model.getNotice_content_second());
                holder.neiSanText.setText(model.getNotice_content_third());
                break;
            // Types 49 and 52 bind identically: the amount labelled zhi_fu_jin_e and one row
            // labelled transtaion_type.
            case "49":
                holder.layout.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.yiMingText.setText(getString(R.string.transtaion_type));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                break;
            case "52":
                holder.layout.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.GONE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.yiMingText.setText(getString(R.string.transtaion_type));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                holder.zjText.setText("￥" + model.getNotice_amount());
                break;
            // For types 50 and 51, the last write to each view is what shows. The row ends with
            // zhi_fu_jin_e as the amount label, shop_name_sign and entery_date_sign as the row
            // labels, and the first two content fields beneath them.
            case "50":
            case "51":
                holder.layout.setVisibility(View.VISIBLE);
                holder.erLayout.setVisibility(View.VISIBLE);
                holder.sanLayout.setVisibility(View.GONE);
                holder.zmText.setText(R.string.money);
                holder.zjText.setText("￥" + model.getNotice_amount());
                holder.yiMingText.setText(getString(R.string.transtaion_type));
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.zmText.setText(getContext().getString(R.string.zhi_fu_jin_e));
                // setText with a resource id makes the TextView resolve the string itself, which
                // is equivalent to passing getString(id).
                holder.yiMingText.setText(R.string.shop_name_sign);
                holder.neiYiText.setText(model.getNotice_content_first());
                holder.erMingText.setText(R.string.entery_date_sign);
                holder.neiErText.setText(model.getNotice_content_second());
                break;
        }
        // When recycling, this is the same View that was passed in, now rebound to this position's
        // item.
        return convertView;
    }

    /**
     * Shorthand for getContext().getString(id). An id with no string resource makes it throw
     * Resources.NotFoundException.
     */
    private String getString(int id) {
        return getContext().getString(id);
    }

    /**
     * Holds the child views of one inflated row so getView looks them up only once per row. Each
     * instance lives in its row's tag and is reused along with the row.
     */
    private class ViewHolder {
        /**
         * bgLayout receives the padding that getView sets on every bind.
         */
        LinearLayout bgLayout;
        /**
         * The label views yiMingText, erMingText and sanMingText pair with the content views
         * neiYiText, neiErText and neiSanText. zmText holds the amount label and zjText the
         * amount. tianText, mingText and shiText show getNotice_time, getNotice_type_name and
         * getAdd_time.
         */
        TextView shiText,mingText,tianText,zmText,zjText,yiMingText,erMingText,sanMingText,neiYiText,
                neiErText,neiSanText;
        /**
         * layout, erLayout and sanLayout are shown or hidden per type in getView. yiLayout is
         * cached alongside them.
         */
        LinearLayout yiLayout,erLayout,sanLayout,layout;
    }
}
