/*
 * Shows one goods item's detail page: a gallery banner, the name, description, praise, sales and
 * comment counts, and the first comments. onPageLoad reads the goods id from the launching intent
 * and fetches the item on a worker thread. The worker stores the parsed GoodsInfoModel in model
 * and posts a message, and processHandlerMsg then sets the load state and fills the views. The top
 * bar depends on whether the logged-in user is the item's merchant: the owner gets a menu to edit,
 * list or unlist, and delete the item, while anyone else gets a chat button. Shelf and delete
 * requests follow the same worker-then-message path.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.model.GoodsGalleyModel;
import com.albetia.apartmentmeet.third.activity.BusinessOrderGoodsCommentListActivity;
import com.albetia.apartmentmeet.third.adapter.BusinessOrderGoodsCommentListAdapter;
import com.albetia.apartmentmeet.third.banner.CommonBannerGalleryClickListener;
import com.albetia.apartmentmeet.third.banner.CommonBannerNormalViewHolder;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.GoodsInfoModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.albetia.hhbaseutils.view.HHAtMostListView;
import com.huahansoft.huahansoftcustomviewutils.banner.holder.BannerHolderCreator;
import com.huahansoft.huahansoftcustomviewutils.banner.view.BannerView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 *
 */
public class BusinessOrderGoodsDetailsActivity extends HHShareActivity implements View.OnClickListener {

    /**
     * Message what codes for the three server calls; the failure case is handled as what 100 in
     * processHandlerMsg, so these values must stay clear of it.
     */
    private static final int MSG_WHAT_GET_GOODS_INFO = 0;
    private static final int MSG_WHAT_SET_GOODS_SHELVES = 1;
    private static final int MSG_WHAT_DEL_GOODS = 2;
    /**
     * Request code checked in onActivityResult; a friend picked under this code receives the item
     * as a share.
     */
    private static final int REQUEST_CODE_SHARE_TO_MEET_FRIEND = 0;
    /**
     * Written by the getGoodsInfo worker before it posts its success message, then read and
     * updated in processHandlerMsg and the click handlers; every method here that dereferences it
     * assumes the load has already succeeded.
     */
    private GoodsInfoModel model;
    private BannerView bannerView;
    private TextView goodsNameTextView;
    private TextView descTextView;
    private TextView praiseTextView;
    private TextView saleCountTextView;
    private TextView saleAmountTextView;
    private TextView commentTextView;
    private HHAtMostListView commentListView;
    private TextView lookMoreTextView;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.third_details);
        return false;
    }

    @Override
    public void onPageLoad() {
        getGoodsInfo();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_business_order_goods_details, null);
        bannerView = getViewByID(view, R.id.banner_bogd);
        goodsNameTextView = getViewByID(view, R.id.tv_bogd_goods_name);
        descTextView = getViewByID(view, R.id.tv_bogd_goods_desc);
        praiseTextView = getViewByID(view, R.id.tv_bogd_praise);
        saleCountTextView = getViewByID(view, R.id.tv_bogd_sale_count);
        saleAmountTextView = getViewByID(view, R.id.tv_bogd_sale_amount);
        commentTextView = getViewByID(view, R.id.tv_bogd_comment_count);
        commentListView = getViewByID(view, R.id.lv_bogd_comment);
        lookMoreTextView = getViewByID(view, R.id.tv_bogd_look_more);
        return view;
    }

    @Override
    public void initValues() {
        // initValues reads model for the owner check and in its listeners, so it needs the goods
        // info loaded already; a null model would throw at the merchant id comparison.
        HHDefaultTopViewManager instance = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        //添加分享的按钮
        TextView shareTextView = new TextView(getPageContext());
        shareTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user_index_share, 0);
        int padding = HHDensityUtils.dip2px(getPageContext(), 10 );
        shareTextView.setPadding(padding, padding, padding, padding);
        // Index 0 puts the share button before the existing more view in the top bar's more
        // layout.
        instance.getMoreLayout().addView(shareTextView, 0);
        shareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the first gallery image, or an empty image when the gallery is empty or
                // null.
                String thumbImg = model.getGoods_gallery_list() == null || model.getGoods_gallery_list().isEmpty() ? "" : model.getGoods_gallery_list().get(0).getThumb_img();
                CommonUtils.share(getPageContext(), model.getShare_title(), model.getShare_content(), model.getShare_url(), thumbImg, 0);
            }
        });
        // Owner check: when the logged-in user id equals the item's merchant user id, the more
        // view becomes an edit icon that opens the management popup; any other user gets a text
        // button that opens a private chat with the merchant.
        if (UserInfoUtils.getUserId(getPageContext()).equals(model.getMerchant_user_id())) {
            TextView moreTextView = instance.getMoreTextView();
            moreTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.third_top_edit, 0, 0, 0);
            moreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMorePopupWindow();
                }
            });
        } else {
            instance.getMoreTextView().setText(R.string.third_contact_merchant);
            instance.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
            instance.getMoreTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, model.getMerchant_user_id(),model.getMerchant_nick_name());
                }
            });
        }
    }

    @Override
    public void initListeners() {
        lookMoreTextView.setOnClickListener(this);
    }

    /**
     * 随页面暂停和恢复轮播
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(bannerView != null){
            bannerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(bannerView!=null){
            bannerView.start();
        }
    }

    private void getGoodsInfo() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        // Both ids are read on the calling thread and captured as finals for the worker, which
        // only makes the network call and posts messages.
        final String goodsId = getIntent().getStringExtra("goods_id");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ThirdDataManager.getGoodsInfo(userId, goodsId);
                int code = JsonParse.getResponceCode(json);
                String msg = JsonParse.getHintMsg(json);
                // Only code 100 sets model; processHandlerMsg's SUCCESS branch therefore
                // always finds model non-null.
                if (code == 100) {
                    model = HHModelUtils.getModel(GoodsInfoModel.class, json);
                    Message msg_get = getNewHandlerMessage();
                    msg_get.what = MSG_WHAT_GET_GOODS_INFO;
                    msg_get.arg1 = code;
                    msg_get.obj = msg;
                    sendHandlerMessage(msg_get);
                } else {
                    // Failures show a toast and also send the GET_GOODS_INFO message, so the page
                    // load state is updated.
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
                    Message msg_fail = getNewHandlerMessage();
                    msg_fail.what = MSG_WHAT_GET_GOODS_INFO;
                    msg_fail.arg1 = code;
                    msg_fail.obj = msg;
                    sendHandlerMessage(msg_fail);
                }
            }
        }).start();
    }

    /**
     * 商品信息获取成功后设置界面数据
     */
    private void setGoodsInfo() {
        // Called only from the code-100 branch of processHandlerMsg, so model is set; the banner
        // is built first, then the text fields, and the comment list is hidden when the server
        // sent no comments.
        setAdvert();
        goodsNameTextView.setText(model.getGoods_name());
        descTextView.setText(model.getGoods_desc());
        praiseTextView.setText(model.getPraise_count());
        saleCountTextView.setText(model.getSale_count());
        saleAmountTextView.setText(model.getSale_amount());
        commentTextView.setText(model.getComment_count());
        if (model.getGoods_comment_list() == null || model.getGoods_comment_list().size() == 0) {
            commentListView.setVisibility(View.GONE);
        } else {
            commentListView.setVisibility(View.VISIBLE);
            commentListView.setAdapter(new BusinessOrderGoodsCommentListAdapter(getPageContext(), model.getGoods_comment_list()));
        }
    }

    /**
     * 设置商品上下架
     */
    private void setGoodsIsShelves() {
        final String goodsId = model.getGoods_id();
        // Requests the opposite of the current state: "1" becomes "0", while "0", null or any
        // other value becomes "1"; the local model flips only after the server returns code 100,
        // in processHandlerMsg.
        final String isShelves = "1".equals(model.getIs_shelves()) ? "0" : "1";
        // processHandlerMsg dismisses this dialog at the start of whatever message it handles
        // next, success or failure.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ThirdDataManager.setGoodsIsShelves(goodsId, isShelves);
                int code = JsonParse.getResponceCode(json);
                String msg = JsonParse.getHintMsg(json);
                if (code == 100) {
                    Message msg_set = getNewHandlerMessage();
                    msg_set.what = MSG_WHAT_SET_GOODS_SHELVES;
                    msg_set.obj = msg;
                    sendHandlerMessage(msg_set);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
                }
            }
        }).start();
    }

    /**
     * 删除商品
     */
    private void delGoods() {
        // On code 100, processHandlerMsg shows the server hint and closes this page; on any other
        // code the page stays open.
        final String goodsId = model.getGoods_id();
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.deling);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ThirdDataManager.delGoods(goodsId);
                int code = JsonParse.getResponceCode(json);
                String msg = JsonParse.getHintMsg(json);
                if (code == 100) {
                    Message msg_del = getNewHandlerMessage();
                    msg_del.what = MSG_WHAT_DEL_GOODS;
                    msg_del.obj = msg;
                    sendHandlerMessage(msg_del);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
                }
            }
        }).start();
    }

    /**
     * 显示顶部更多功能操作框
     */
    private void showMorePopupWindow() {
        // Builds a full-screen, focusable popup under the top bar; each menu row dismisses it
        // before acting, and a tap elsewhere on the root view just dismisses it.
        View view = View.inflate(getPageContext(), R.layout.third_activity_business_order_goods_details_window_more, null);
        final PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Transparent background; PopupWindow needs a background drawable for outside touches to
        // dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //适配7.0及以上显示弹窗的问题
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0);
        } else {
            int[] location = new int[2];
            getBaseTopLayout().getLocationOnScreen(location);
            Rect rect = new Rect();
            getBaseTopLayout().getGlobalVisibleRect(rect);
            popupWindow.setHeight(getBaseTopLayout().getResources().getDisplayMetrics().heightPixels - rect.bottom);
            popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0, Gravity.NO_GRAVITY);
        }
        popupWindow.setAnimationStyle(R.style.hh_window_down_anim);

        LinearLayout editLayout = getViewByID(view, R.id.ll_bogdwm_edit);
        LinearLayout shelfLayout = getViewByID(view, R.id.ll_bogdwm_shelf);
        TextView shelfTextView = getViewByID(view, R.id.tv_bogdwm_shelf);
        LinearLayout delLayout = getViewByID(view, R.id.ll_bogdwm_del);

        //设置上下架的按钮显示状态
        if ("1".equals(model.getIs_shelves())) {
            shelfTextView.setText(R.string.third_shelf_down);
            shelfTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.third_window_shelf_down, 0, 0, 0);
        } else {
            shelfTextView.setText(R.string.third_shelf_up);
            shelfTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.third_window_shelf_up, 0, 0, 0);
        }

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Opens AddGoodsActivity in edit mode for this item, passing its id and its unit
                // name.
                Intent editIntent = new Intent(getPageContext(), AddGoodsActivity.class);
                editIntent.putExtra("is_edit", true);
                editIntent.putExtra("goods_id", model.getGoods_id());
                editIntent.putExtra("type_unit", (model.getUnit_name()));
                startActivity(editIntent);
            }
        });

        shelfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                setGoodsIsShelves();
            }
        });

        delLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Deletion needs confirmation: the first listener closes the dialog and starts
                // delGoods, and the second only closes it.
                DialogUtils.showOptionDialog(getPageContext(), getString(R.string.third_sure_del_hint), new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        delGoods();
                    }
                }, new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }
                }, true);

            }
        });

        // The root fills the popup, so a tap not consumed by a row closes the menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


    }

    /**
     * 设置轮播图
     */
    private void setAdvert() {
        // Banner width is the screen width minus 20dp, and its height is half of that for a 2:1
        // frame; e.g. a 1080 px screen at density 3 gives 1080 - 60 = 1020 px wide and 510 px
        // high.
        int screenWidth = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(),20);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth / 2);
        bannerView.setLayoutParams(params);
        List<String> imgUrlList = new ArrayList<>();
        List<GoodsGalleyModel> photoList;
        // With no gallery images the banner is hidden, but it still receives one empty URL and one
        // empty GoodsGalleyModel, so setPages and the click listener get non-empty lists.
        if (model.getGoods_gallery_list() == null || model.getGoods_gallery_list().size() == 0) {
            imgUrlList.add("");
            photoList = new ArrayList<>();
            photoList.add(new GoodsGalleyModel());
            bannerView.setVisibility(View.GONE);
        } else {
            // Otherwise the click listener gets the gallery models, and the pages show each
            // model's big image in the same order, so page index and model index match.
            photoList = model.getGoods_gallery_list();
            for (GoodsGalleyModel data : model.getGoods_gallery_list()) {
                imgUrlList.add(data.getBig_img());
            }
        }
        bannerView.setBannerPageClickListener(new CommonBannerGalleryClickListener(getPageContext(), (ArrayList<GoodsGalleyModel>) photoList));
        bannerView.setPages(imgUrlList, new BannerHolderCreator<CommonBannerNormalViewHolder>() {
            @Override
            public CommonBannerNormalViewHolder createViewHolder() {
                return new CommonBannerNormalViewHolder( GlideImageUtils.ImageShape.ROUND,R.drawable.default_img_2_1);
            }
        });
        // 开始自动轮播
        bannerView.start();
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> imgList) {

    }

    @Override
    protected void onShareFinishListener(int requestCode, int responseCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择好友后，将商品分享给该好友
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SHARE_TO_MEET_FRIEND:
                    // The picked friend's user id comes back in the "id" extra and becomes the
                    // share recipient.
                    String friendUserId = data.getStringExtra("id");
                    // Uses the first gallery image, or an empty image when the gallery is empty or
                    // null. The price gets a ￥ prefix, and "1" is passed as a fixed type flag.
                    String bigImg = model.getGoods_gallery_list() == null || model.getGoods_gallery_list().isEmpty() ? "" : model.getGoods_gallery_list().get(0).getBig_img();
                    CommonUtils.shareToMeetFriend(getPageContext(),model.getGoods_name(),bigImg,"￥" + model.getGoods_price(), model.getGoods_id(), "1", friendUserId);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the look-more text is registered with this listener, in initListeners; it opens the
        // full comment list for the same goods id.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_bogd_look_more:
                Intent intent = new Intent(getPageContext(), BusinessOrderGoodsCommentListActivity.class);
                intent.putExtra("goods_id", model.getGoods_id());
                startActivity(intent);
                break;
            default:
                break;
        }
    }



    @Override
    public void processHandlerMsg(Message msg) {
        // Every message first dismisses any open progress dialog, so the shelf and delete dialogs
        // close on both success and failure.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_GET_GOODS_INFO:
                // arg1 holds the server code: -1 and 100001 show the failed state, 100 shows the
                // page and fills it, and any other code shows the no-data state.
                switch (msg.arg1) {
                    case -1:
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        setGoodsInfo();
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                }
                break;
            case MSG_WHAT_SET_GOODS_SHELVES:
                // On success the local flag flips by the same rule as the request, so the next
                // popup offers the opposite action without reloading the item.
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                if ("1".equals(model.getIs_shelves())) {//之前是上架的商品，现在要下架了
                    model.setIs_shelves("0");
                } else {
                    model.setIs_shelves("1");
                }
                break;
            case MSG_WHAT_DEL_GOODS:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // After a successful delete the page closes instead of showing an item that no
                // longer exists.
                finish();
                break;
            // 接口请求失败的消息
            case 100:
                // arg1 -1 shows the generic network error string; any other code shows the server
                // hint text carried in obj.
                if (msg.arg1 == -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

}
