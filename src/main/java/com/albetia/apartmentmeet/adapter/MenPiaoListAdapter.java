/*
 * Renders a list of ticket categories, each row holding a header and a nested set of ticket rows
 * that is rebuilt on every bind. The type given at construction picks the mode: 0 shows a reserve
 * button on each ticket, and 1 shows an add icon on the header, makes ticket rows clickable and
 * lets a long press delete a ticket. Every click goes to the registered listener with code 0 and
 * the clicked view, whose tag carries the matching model. Deletion asks for confirmation and calls
 * the server on a worker thread. The handler takes the result back, refreshes the list and signals
 * the listener with code -1.
 */
package com.albetia.apartmentmeet.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.MenPiaoClassListModel;
import com.albetia.apartmentmeet.model.MenPiaoModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.imp.HHDialogListener;

import java.util.List;

public class MenPiaoListAdapter extends HHBaseAdapter<MenPiaoClassListModel> {

    /**
     * Display mode, fixed at construction; the two-argument constructor leaves it at 0, and
     * getView handles only 0 and 1.
     */
    private int type = 0;
    /**
     * Optional; every click path checks it for null, so clicks do nothing until setClickOnitem is
     * called.
     */
    private AdapterClickListener clickListener;

    public MenPiaoListAdapter(Context context, List<MenPiaoClassListModel> list, int type) {
        super(context, list);
        this.type = type;
    }

    public MenPiaoListAdapter(Context context, List<MenPiaoClassListModel> list) {
        super(context, list);
    }

    public void setClickOnitem(AdapterClickListener clickOnitem) {
        this.clickListener = clickOnitem;
    }

    @Override
    public View getView(final int posi, View convertView, ViewGroup arg2) {
        ViewHodler hodler;
        // The layout is inflated once and its views are cached in a holder stored as the tag;
        // reused rows fetch that holder back instead of looking views up again.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = View.inflate(getContext(), R.layout.include_menpiao_layout, null);
            hodler.wailayout = HHViewHelper.getViewByID(convertView, R.id.ll_layout);
            hodler.layout = HHViewHelper.getViewByID(convertView, R.id.ll_men_piao);
            hodler.className = HHViewHelper.getViewByID(convertView, R.id.tv_menpiao);
            hodler.addImageView = HHViewHelper.getViewByID(convertView, R.id.iv_add_menpiao);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        MenPiaoClassListModel model = getList().get(posi);
        // Margins of 10dp on each side are reapplied on every bind, converted to pixels for the
        // current screen density.
        LinearLayout.LayoutParams layouParams = (LinearLayout.LayoutParams) hodler.wailayout.getLayoutParams();
        layouParams.rightMargin = HHDensityUtils.dip2px(getContext(), 10);
        layouParams.leftMargin = HHDensityUtils.dip2px(getContext(), 10);
        hodler.wailayout.setLayoutParams(layouParams);
        switch (type) {
            case 0:
                hodler.addImageView.setVisibility(View.GONE);
                break;
            case 1:
                // The header icon carries the category model so the listener, which receives only
                // the view, can tell which category was tapped.
                hodler.addImageView.setTag(model);
                hodler.addImageView.setVisibility(View.VISIBLE);
                hodler.addImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (clickListener != null) {
                            clickListener.onAdapterClick(0, arg0);
                        }
                    }
                });
                break;
        }
        hodler.className.setText(model.getTicket_class_name());
        List<MenPiaoModel> tickets_list = model.getTickets_list();
        // A reused row still holds the ticket views of the position it showed before; clearing
        // first keeps them from piling up under the new category.
        hodler.layout.removeAllViews();
        if (tickets_list != null && tickets_list.size() > 0) {
            //这个类别下有门票
            for (int i = 0; i < tickets_list.size(); i++) {
                TextView yuDingSButton;
                TextView nameTextView, memPriceTextView, priceTextView;
                final MenPiaoModel mmodel = tickets_list.get(i);
                final View v = View.inflate(getContext(), R.layout.include_menpiao_list, null);
                nameTextView = HHViewHelper.getViewByID(v, R.id.tv_piao_name);
                memPriceTextView = HHViewHelper.getViewByID(v, R.id.tv_piao_vip_price);
                priceTextView = HHViewHelper.getViewByID(v, R.id.tv_piao_price);
                yuDingSButton = HHViewHelper.getViewByID(v, R.id.tv_piao_yuding);
                nameTextView.setText(mmodel.getSpots_ticket_name());
                memPriceTextView.setText(String.format(getContext().getString(R.string.rmb_qi), mmodel.getMember_price()));
                priceTextView.setText(String.format(getContext().getString(R.string.yuan_jia), mmodel.getMarket_price()));
                //设置中划线
                priceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Copy of the loop index that the long-press callback can capture; it is the
                // ticket's index inside this category's list and is used later to remove it from
                // the model.
                final int chil_posi = i;
                // The button and the row both carry the ticket model, so whichever view is
                // clicked, in either mode, hands the listener the ticket.
                yuDingSButton.setTag(mmodel);
                v.setTag(mmodel);
                hodler.layout.addView(v);
                switch (type) {
                    case 0:
                        yuDingSButton.setVisibility(View.VISIBLE);
                        yuDingSButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                if (clickListener != null) {
                                    clickListener.onAdapterClick(0, arg0);
                                }
                            }
                        });
                        break;
                    case 1:
                        yuDingSButton.setVisibility(View.GONE);
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (clickListener != null) {
                                    clickListener.onAdapterClick(0, arg0);
                                }
                            }
                        });
                        v.setOnLongClickListener(new View.OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View arg0) {
                                //删除
                                deteleMenPiao(mmodel.getSpots_ticket_id(), posi, chil_posi);
                                // Returning true consumes the long press, so the view does not
                                // also go on to handle a normal click.
                                return true;
                            }
                        });
                        break;
                }
            }

        }
        return convertView;
    }

    /**
     * posi is the category's adapter position and chil_posi the ticket's index within that
     * category's ticket list; on success the removal uses both as indexes into the current list.
     */
    private void deteleMenPiao(final String spots_ticket_id, final int posi, final int chil_posi) {
        // The first listener belongs to the confirm button and the second to cancel, which only
        // closes the dialog.
        DialogUtils.showOptionDialog(getContext(), getContext().getString(R.string.is_detele), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                // The progress dialog stays up until the handler receives the result message and
                // dismisses it.
                HHTipUtils.getInstance().showProgressDialog(getContext(), R.string.deleting);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The network call runs off the calling thread; its raw response is parsed
                        // for the result code and for the "message" field.
                        String data = MtjDataManager.deletespotsticketinfo(spots_ticket_id);
                        int code = JsonParse.getResponceCode(data);
                        // Code 100 counts as success, and only then is the ticket dropped from the
                        // model, so a failed delete leaves the list unchanged.
                        if (code == 100) {
                            List<MenPiaoModel> tickets_list = getList().get(posi).getTickets_list();
                            tickets_list.remove(chil_posi);
                        }
                        // what 0 marks a delete result, arg1 carries the response code and obj the
                        // server's message text.
                        Message msg = new Message();
                        msg.what = 0;
                        msg.arg1 = code;
                        msg.obj = JsonParse.getParamInfo(data, "message");
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        }, new HHDialogListener() {

            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, true);
    }

    /**
     * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that constructs the adapter, and the view updates below happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HHTipUtils.getInstance().dismissProgressDialog();
            switch (msg.what) {
                case 0:
//				刷新
                    switch (msg.arg1) {
                        case 100:
                            HHTipUtils.getInstance().showToast(getContext(), msg.obj.toString());
                            notifyDataSetChanged();
                            if (clickListener != null) {
                                clickListener.onAdapterClick(-1, null);
                            }
                            break;
                        case -1:
                            HHTipUtils.getInstance().showToast(getContext(), R.string.net_error);
                            break;
                        default:
                            HHTipUtils.getInstance().showToast(getContext(), msg.obj.toString());
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * layout receives the generated ticket rows, wailayout is the outer container whose margins
     * are set, className shows the category name and addImageView is the mode 1 header icon.
     */
    private class ViewHodler {
        LinearLayout layout, wailayout;
        TextView className;
        ImageView addImageView;
    }
}
