/*
 * Shows MeiShiModel entries as list rows in one of two layouts, chosen by a type fixed in the
 * constructor: types 0 and 2 use a full row with score, category, distance, price and a
 * shelf/audit state label, and type 1 uses a smaller row with only image, name, rating and price.
 * getView inflates the layout for the type, fills only the views that layout owns, then sets the
 * image and name, which both layouts share. Since type never changes after construction, recycled
 * rows always match the layout their holder expects.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.MeiShiModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class MeiShiListAdapter extends HHBaseAdapter<MeiShiModel> {

    /**
     * Only 0, 1 and 2 select a layout; for type 1 the score, category, distance and state views in
     * the holder stay null, so the first switch in getView must match the second.
     */
    private int type = 0;

    public MeiShiListAdapter(Context context, List<MeiShiModel> list) {
        super(context, list);
    }

    public MeiShiListAdapter(Context context, List<MeiShiModel> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodler hodler = null;
        if (view == null) {
            hodler = new ViewHodler();
            switch (type){
                case 0:
                case 2:
                    view = View.inflate(getContext(), R.layout.item_meishi_list, null);
                    hodler.headImageView = HHViewHelper.getViewByID(view, R.id.iv_meishi_image);
                    hodler.nameTextView = HHViewHelper.getViewByID(view, R.id.tv_meishi_name);
                    hodler.startRatingBar = HHViewHelper.getViewByID(view, R.id.tv_meishi_start);
                    hodler.fenTextView = HHViewHelper.getViewByID(view, R.id.tv_meishi_fen);
                    hodler.typeTextView = HHViewHelper.getViewByID(view, R.id.tv_meishi_type);
                    hodler.juliTextView = HHViewHelper.getViewByID(view, R.id.tv_meishi_juli);
                    hodler.priceTextView = HHViewHelper.getViewByID(view, R.id.tv_meishi_price);
                    hodler.stateTextView = HHViewHelper.getViewByID(view, R.id.tv_meishi_image_state);
                    break;
                case 1:
                    view = View.inflate(getContext(), R.layout.item_meishi_xiangguan_list, null);
                    hodler.headImageView = HHViewHelper.getViewByID(view, R.id.iv_meishi_image);
                    hodler.nameTextView = HHViewHelper.getViewByID(view, R.id.tv_meishi_name);
                    hodler.startRatingBar = HHViewHelper.getViewByID(view, R.id.tv_meishi_start);
                    hodler.priceTextView = HHViewHelper.getViewByID(view, R.id.tv_meishi_price);
                    break;
            }
            view.setTag(hodler);
        } else {
            hodler = (ViewHodler) view.getTag();
        }
        MeiShiModel model = getList().get(i);
        // The comment score is parsed by TurnsUtils.getFloat, with 5f as its second argument.
        float start = TurnsUtils.getFloat(model.getComment_score(), 5f);
        /*条件判断，防止评分错误*/
        if (start >= 0 && start <= 5) {
            hodler.startRatingBar.setRating(start);
        }
        switch (type) {
            case 0:
            case 2:
                // The float is concatenated directly, so a score of 4.5 shows as "4.5" followed by
                // the fen suffix, and 4 shows as "4.0".
                hodler.fenTextView.setText(start + getContext().getString(R.string.fen));
                hodler.typeTextView.setText(model.getCate_class_name());
                hodler.juliTextView.setText(String.format(getContext().getString(R.string.ju_wo), model.getDistance()));
                hodler.priceTextView.setText(getContext().getString(R.string.rmb) + model.getMember_price());
                // An empty is_shelves hides the label with INVISIBLE, so the row keeps its size.
                if (TextUtils.isEmpty(model.getIs_shelves())) {
                    /*不显示，尺寸不动*/
                    hodler.stateTextView.setVisibility(View.INVISIBLE);
                } else {
                    hodler.stateTextView.setVisibility(View.VISIBLE);
                    // Audit 1 means under review and 2 means rejected, and only 3 looks at the
                    // shelf flag; any other audit value leaves the label text from the row's
                    // previous use.
                    if ("1".equals(model.getIs_audit())) {
                        hodler.stateTextView.setText(getContext().getString(R.string.auditing));
                    } else if ("2".equals(model.getIs_audit())) {
                        hodler.stateTextView.setText(getContext().getString(R.string.audit_no_pass));
                    } else if ("3".equals(model.getIs_audit())) {
                        if ("1".equals(model.getIs_shelves())) {
                            hodler.stateTextView.setText(R.string.mg_shelving);
                        } else {
                            hodler.stateTextView.setText(R.string.mg_not_shelve);
                        }
                    }
                }
                break;
            case 1:
                /*设置展示图片比例*/
                int width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 80);
                width /= 2;
                // Type 1 shows the raw member price, with no currency prefix as in the full
                // layout.
                hodler.priceTextView.setText(model.getMember_price());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 4 / 5);
                hodler.headImageView.setLayoutParams(params);
                break;
        }
        CommonUtils.setGildeImage(R.drawable.default_img, model.getCate_img(), hodler.headImageView);
        hodler.nameTextView.setText(model.getCate_name());
        return view;
    }

    private class ViewHodler {
        ImageView headImageView;
        TextView nameTextView, stateTextView, fenTextView, typeTextView, juliTextView, priceTextView;
        RatingBar startRatingBar;
    }
}
