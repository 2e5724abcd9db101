/*
 * Shows a list of refuse-order reason templates, one text line per item, filled from the model's
 * reason content. Rows are recycled through a holder kept in the view's tag, so the text view is
 * looked up only when a row is first inflated.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.model.RefuseReasonModuleModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 商家拒单理由数据适配器
 */
public class BusinessRefuseOrderReasonModuleAdapter extends HHBaseAdapter<RefuseReasonModuleModel> {

    public BusinessRefuseOrderReasonModuleAdapter(Context context, List<RefuseReasonModuleModel> list) {
        super(context, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.third_item_refuse_reason_module_list, null);
            holder = new ViewHolder();
            holder.contentTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_irrml_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every bind, which overwrites whatever a recycled row displayed
        // before.
        RefuseReasonModuleModel model = getList().get(position);
        holder.contentTextView.setText(model.getRefuse_reason_content());
        return convertView;
    }

    private class ViewHolder {
        TextView contentTextView;
    }
}
