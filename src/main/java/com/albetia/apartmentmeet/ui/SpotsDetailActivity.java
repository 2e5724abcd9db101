/*
 * Shows one spot's details, loaded by the "spots_id" extra, and lets either a visitor or the
 * spot's owner act on it. onPageLoad starts getDetailData on a background thread, which stores the
 * parsed model in a shared field and posts GET_DATA. processHandlerMsg then copies the gallery,
 * played-user and ticket lists out of the model and calls setData to build the screen. setData
 * picks visitor mode (collect, share, chat, book) or owner mode (shelve, calendar, edit). The
 * collect and shelve toggles each send a request on a worker thread and update the model and the
 * button when the handler message arrives.
 */
package com.albetia.apartmentmeet.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.DetailAdvertAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.JingQuDetailModel;
import com.albetia.apartmentmeet.model.JingQuTuJiModel;
import com.albetia.apartmentmeet.model.JingQuWanGuoModel;
import com.albetia.apartmentmeet.model.MenPiaoClassListModel;
import com.albetia.apartmentmeet.model.MenPiaoModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.tag.Tag;
import com.albetia.apartmentmeet.view.tag.TagDetailListView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import io.rong.imlib.model.Conversation.ConversationType;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区详情
 */
public class SpotsDetailActivity extends HHShareActivity implements OnClickListener {

    /**
     * These are msg.what codes that processHandlerMsg switches on, while SHARE_TO_MEET_FRIEND is
     * the request code given to CommonUtils.share and matched again in onActivityResult.
     */
    private static final int GET_DATA = 0;
    private static final int COLLECT_OR_DISCOLLECT = 2;
    private static final int SHANG_XIA = 3;
    private static final int SHARE_TO_MEET_FRIEND = 10;
    private TagDetailListView teQuanTag;
    private TextView reasonTextView;
    private LinearLayout playedLinearLayout;
    private ImageView mapImageView;
    private TextView lookmoreTextView;
    private TextView teseTextView;
    private RatingBar pointRatingBar;
    private TextView fenTextView;
    private TextView nameTextView;
    private LinearLayout addWanGuoLayout;
    private TextView chatTextView, typeTextView, openTextView;
    private TextView yudingTextView, setTextView;
    /**
     * collectTextView is built in code by setData rather than inflated, so it stays null until the
     * first successful load.
     */
    private TextView collectTextView, shangjiaTextView, editTextView;
    private TextView shareTextView;
    private WebView webView;
    private ViewPager viewPager;
    private HHSelectCircleView circleView;
    private DetailAdvertAdapter tuJiAdapter;
    private PagerTask pagerTask;
    /**
     * width is the screen width in pixels and sizes both the pager and the avatars. type 1 means
     * visitor mode and any other value means owner mode; it starts from the "type" extra and
     * setData raises it to 2 when the viewer owns the spot.
     */
    private int width, type = 1;
    /**
     * These lists are taken from the current model on each successful GET_DATA and drive the
     * gallery, played-users and ticket sections of setData.
     */
    private List<JingQuTuJiModel> advertList;
    private JingQuDetailModel model;
    private TextView zhiyiTextView;
    private LinearLayout addLinearLayout;
    private List<JingQuWanGuoModel> wanguoList;
    private List<MenPiaoClassListModel> menPiaoClassListModels;


    @Override
    public void onPageLoad() {
        // Nothing is drawn here; the screen is filled only once the GET_DATA message reaches
        // processHandlerMsg.
        getDetailData();
    }

    @Override
    public boolean initOnCreate() {
        // The default of 1 puts the page in visitor mode unless the caller asks for another mode
        // or setData finds the viewer is the owner.
        type = getIntent().getIntExtra("type", 1);
        width = HHScreenUtils.getScreenWidth(getPageContext());
        setPageTitle(getIntent().getStringExtra("title"));
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_jingqu_detail, null);

        reasonTextView = (TextView) getViewByID(view, R.id.tv_spots_detail_reason);

        chatTextView = (TextView) getViewByID(view, R.id.tv_jiudian_detail_chat);
        yudingTextView = (TextView) getViewByID(view, R.id.tv_jiudian_detail_yuding);

        viewPager = (ViewPager) getViewByID(view, R.id.viewpager);
        circleView = (HHSelectCircleView) getViewByID(view, R.id.scv_view_posi);
        teQuanTag = (TagDetailListView) getViewByID(view, R.id.tlv_luxian_detail_tequan);

        pointRatingBar = (RatingBar) getViewByID(view, R.id.rb_spots_detail_fen);
        fenTextView = (TextView) getViewByID(view, R.id.tv_spots_detail_fen);
        nameTextView = (TextView) getViewByID(view, R.id.tv_luxian_detail_name);
        mapImageView = (ImageView) getViewByID(view, R.id.iv_luxian_detail_address);
        playedLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_spots_detail_played);
        lookmoreTextView = (TextView) getViewByID(view, R.id.tv_luxian_detail_look_more);
        addWanGuoLayout = (LinearLayout) getViewByID(view, R.id.ll_spots_detail_add_wan);
        teseTextView = (TextView) getViewByID(view, R.id.tv_luxian_detail_tese);
        webView = (WebView) getViewByID(view, R.id.wv_jingqu_detail_desc);
        zhiyiTextView = (TextView) getViewByID(view, R.id.tv_zhuyi_shixiang);
        typeTextView = (TextView) getViewByID(view, R.id.tv_ruyuan_type);
        openTextView = (TextView) getViewByID(view, R.id.tv_open_time);

        addLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_add_layout);

        shangjiaTextView = (TextView) getViewByID(view, R.id.tv_shop_shang_xia_jia);
        setTextView = (TextView) getViewByID(view, R.id.tv_set_rili);
        editTextView = (TextView) getViewByID(view, R.id.tv_shop_edit);

        return view;
    }

    @Override
    public void initValues() {
        // The reason line stays hidden unless setData finds audit state "2".
        reasonTextView.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        // The collect and share icons are not registered here because setData creates them and
        // attaches their listeners itself.
        fenTextView.setOnClickListener(this);
        chatTextView.setOnClickListener(this);
        yudingTextView.setOnClickListener(this);
        lookmoreTextView.setOnClickListener(this);
        mapImageView.setOnClickListener(this);
        shangjiaTextView.setOnClickListener(this);
        setTextView.setOnClickListener(this);
        editTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch that reads model expects a detail load to have finished first, because
        // model is only assigned by getDetailData.
        switch (v.getId()) {
            case R.id.tv_spots_detail_fen://评分
                Intent intent = new Intent(getPageContext(), ShangPinPingLunActivity.class);
                intent.putExtra("key_id", model.getSpots_id());
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            // Cases 0 and 1 are the plain ids that setData gives to the collect and share icons
            // with setId, not resource ids.
            case 0://收藏或者取消收藏
                collectOrDiscollect();
                break;
            case 1://分享
                // The first gallery item is always there when the gallery list is non-null,
                // because setData adds a blank item to an empty list.
                CommonUtils.share(getPageContext(), model.getSpots_name(), model.getSpots_detail(), model.getShare_url(),
                        model.getSpots_gallery_list().get(0).getGallery_thumb_img(), SHARE_TO_MEET_FRIEND);
                break;
            case R.id.iv_luxian_detail_address:
                Intent mapIntent = new Intent(getPageContext(), MapActivity.class);
                mapIntent.putExtra("la", model.getLat());
                mapIntent.putExtra("lo", model.getLng());
                startActivity(mapIntent);
                break;
            case R.id.tv_jiudian_detail_chat://聊天
                CommonUtils.startChat(getPageContext(), ConversationType.PRIVATE, model.getUser_id(), "");
                break;
            case R.id.tv_luxian_detail_look_more://查看更多玩过的人
                Intent playedIntent = new Intent(getPageContext(), MtjYiWanGuoActivity.class);
                playedIntent.putExtra("title", getString(R.string.play_ed));
                playedIntent.putExtra("type", 3);
                playedIntent.putExtra("key_id", model.getSpots_id());
                startActivity(playedIntent);
                break;
            case R.id.tv_shop_edit://编辑景区
                // An is_audit value of "1" blocks editing and the ticket calendar, and shelving
                // further down is only allowed at "3".
                if ("1".equals(model.getIs_audit())) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.not_edit);
                    return;
                }
                Intent niuIntent = new Intent(getPageContext(), PublishSpotsActivity.class);
                niuIntent.putExtra("model", model);
                // Request code 1000 comes back through onActivityResult, which reloads the detail
                // once the edit returns RESULT_OK.
                startActivityForResult(niuIntent, 1000);
                break;
            case R.id.tv_set_rili://设置门票日历
                if ("1".equals(model.getIs_audit())) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.not_edit_ticket);
                    return;
                }
                break;
            case R.id.tv_shop_shang_xia_jia://上下架
                if ("3".equals(model.getIs_audit())) {
                    shangXiaJia();
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.not_shelves);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled share picker or edit screen
        // changes nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SHARE_TO_MEET_FRIEND:
                    // This is the id the friend picker returns; it is passed on with the spot id
                    // and type "4", the same type the rating page uses.
                    String id = data.getStringExtra("id");
                    CommonUtils.shareToMeetFriend(getPageContext(), model.getSpots_name(), model.getSpots_gallery_list().get(0).getGallery_big_img(), "￥" + model.getSpots_price(), model.getSpots_id(), "4", id);
                    break;
                case 1000:
                    // RESULT_OK is passed upward so the calling screen knows the spot changed, and
                    // then the detail is fetched again to show the edit.
                    setResult(RESULT_OK);
                    getDetailData();
                    break;
            }
        }
    }

    private void setData() {
        // Only audit state "2" shows the rejection reason, built from a string resource followed
        // by the server's reason text.
        if ("2".equals(model.getIs_audit())) {
            reasonTextView.setVisibility(View.VISIBLE);
            reasonTextView.setText(getPageContext().getString(R.string.no_pass_reason) + model.getNo_pass_reason());
        }

        // An id match here turns on owner mode no matter what "type" extra was passed in.
        if (UserInfoUtils.getUserId(getPageContext()).equals(model.getUser_id())) {
            type = 2;
        }

        HHDefaultTopViewManager topViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        int dp8 = HHDensityUtils.dip2px(getPageContext(), 8);

        // The top-bar icons are rebuilt on every call, and the removeAllViews below keeps a reload
        // after editing from stacking duplicate icons.
        collectTextView = new TextView(this);
        // Ids 0 and 1 route taps on these icons to the matching cases in onClick.
        collectTextView.setId(0);
        collectTextView.setPadding(dp8, dp8, dp8, dp8);
        if ("1".equals(model.getIs_collect())) {
            collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_yes, 0, 0, 0);
        } else {
            collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_no, 0, 0, 0);
        }
        shareTextView = new TextView(this);
        shareTextView.setId(1);
        shareTextView.setPadding(dp8, dp8, dp8, dp8);
        shareTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.share_2, 0);

        collectTextView.setOnClickListener(this);
        shareTextView.setOnClickListener(this);

        topViewManager.getMoreLayout().removeAllViews();

        topViewManager.getMoreLayout().addView(collectTextView);
        topViewManager.getMoreLayout().addView(shareTextView);

        // Visitor mode shows the top-bar icons and the chat and booking buttons, while owner mode
        // hides them and shows the shelve, calendar and edit buttons.
        if (type == 1) {//正常 展示
            topViewManager.getMoreLayout().setVisibility(View.VISIBLE);

            chatTextView.setVisibility(View.VISIBLE);
            yudingTextView.setVisibility(View.VISIBLE);

            shangjiaTextView.setVisibility(View.GONE);
            setTextView.setVisibility(View.GONE);
            editTextView.setVisibility(View.GONE);

        } else {//我的景区展示
            topViewManager.getMoreLayout().setVisibility(View.GONE);
            chatTextView.setVisibility(View.GONE);
            yudingTextView.setVisibility(View.GONE);

            shangjiaTextView.setVisibility(View.VISIBLE);
            setTextView.setVisibility(View.VISIBLE);
            editTextView.setVisibility(View.VISIBLE);
            // An is_shelves value of "1" means the spot is on the shelf, so the button offers to
            // take it down in red; any other value offers to put it up in yellow.
            if ("1".equals(model.getIs_shelves())) {//在架的
                shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_xiajia, 0, 0);
                shangjiaTextView.setText(getString(R.string.shop_xiajia));
                shangjiaTextView.setTextColor(getResources().getColor(R.color.red));
            } else {
                shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_shangjia, 0, 0);
                shangjiaTextView.setTextColor(getResources().getColor(R.color.main_yellow));
                shangjiaTextView.setText(getString(R.string.shop_shangjia));
            }
        }

        // The pager is half as tall as the screen is wide; for example, a 1080px-wide screen gives
        // a 540px-tall gallery.
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, width / 2));

        if (advertList != null) {
            // An empty gallery gets one blank model, so the adapter shows a single page and the
            // share branch's get(0) has an item. This changes the model's own list.
            if (advertList.size() == 0) {
                advertList.add(new JingQuTuJiModel());
            }

            // A single page hides the dot indicator; otherwise the dots are cleared and re-added
            // to match the page count.
            if (advertList.size() == 1) {
                circleView.setVisibility(View.GONE);
            } else {
                circleView.setVisibility(View.VISIBLE);
                circleView.clear();
                circleView.addChild(advertList.size());
            }
            // Both branches build a fresh adapter, so each reload binds the pager to the list from
            // the latest model.
            if (tuJiAdapter == null) {
                tuJiAdapter = new DetailAdvertAdapter(getPageContext(), advertList);
                viewPager.setAdapter(tuJiAdapter);
            } else {
                tuJiAdapter = new DetailAdvertAdapter(getPageContext(), advertList);
                viewPager.setAdapter(tuJiAdapter);
            }
            int advertCount = advertList == null ? 0 : advertList.size();
            // Any earlier auto-scroll task is cancelled before a new one may start, so a reload
            // never leaves two tasks moving the pager; onDestroy cancels the last one.
            if (pagerTask != null) {
                pagerTask.cancelTask();
                pagerTask = null;
            }
            // Auto-scrolling runs only when there are at least two pages to move between.
            if (advertList.size() > 1) {
                pagerTask = new PagerTask(advertCount, viewPager);
                pagerTask.startChange();
            }

            viewPager.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    // This keeps the selected dot in step with the page, whether it was swiped or
                    // moved by the PagerTask.
                    circleView.setSelectPosition(arg0);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }

        nameTextView.setText(model.getSpots_name());

        // The rating bar and score text are set only for values from 0 to 5; for example, "4.5"
        // shows 4.5 stars and "4.5" followed by the score suffix string.
        float fen = TurnsUtils.getFloat(model.getComment_score(), 5f);
        if (fen >= 0f && fen <= 5f) {
            pointRatingBar.setRating(fen);
            fenTextView.setText(fen + getString(R.string.fen));
        }

        // Comma-separated privilege names each become one tag; for example, "A,B" yields two tags,
        // and String.split drops trailing empty pieces.
        if (!TextUtils.isEmpty(model.getPrivilege_name())) {
            teQuanTag.setVisibility(View.VISIBLE);
            List<Tag> list = new ArrayList<Tag>();
            String[] split = model.getPrivilege_name().split(",");
            for (int i = 0; i < split.length; i++) {
                Tag tag = new Tag();
                tag.setTitle(split[i]);
                list.add(tag);
            }
            teQuanTag.setTags(list);
        } else {
            teQuanTag.setVisibility(View.GONE);
        }
        //玩过的模块
        if (wanguoList != null && wanguoList.size() != 0) {
            playedLinearLayout.setVisibility(View.VISIBLE);
            addWanGuoLayout.removeAllViews();

            // At most eight avatars are shown, and the look-more link opens the full list of
            // users.
            int num = wanguoList.size() > 8 ? 8 : wanguoList.size();

            // Eight equal squares share the screen width minus 75dp; for example, 1080px with 75dp
            // at 225px gives (1080 - 225) / 8 = 106px each.
            int wh = (width - HHDensityUtils.dip2px(getPageContext(), 75)) / 8;

            for (int i = 0; i < num; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
                // Index 7 is the eighth and last avatar, so it gets no right margin, while the
                // others are spaced 5dp apart.
                if (i == 7) {
                    params.rightMargin = HHDensityUtils.dip2px(getPageContext(), 0);
                } else {
                    params.rightMargin = HHDensityUtils.dip2px(getPageContext(), 5);
                }
                imageView.setLayoutParams(params);
                CommonUtils.setGildeCircleImage(R.drawable.default_head, wanguoList.get(i).getSpots_head_img(), imageView);
                addWanGuoLayout.addView(imageView);
                // posi is a final copy of i, so each listener opens the profile of the user in its
                // own slot.
                final int posi = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.startFriendInfo(getPageContext(), wanguoList.get(posi).getSpots_user_id(), "", "0", false);
                    }
                });
            }
        } else {
            playedLinearLayout.setVisibility(View.GONE);
        }
        //特色
        if (TextUtils.isEmpty(model.getSpots_feature())) {
            teseTextView.setVisibility(View.GONE);
        } else {
            teseTextView.setText(model.getSpots_feature());
            teseTextView.setVisibility(View.VISIBLE);
        }
        // The description is a web page whose URL is the model's spots_detail; the share branch
        // also passes that value as the description.
        setWebView();

        zhiyiTextView.setText(model.getAttentions());
        typeTextView.setText(model.getEntry_mode());
        openTextView.setText(model.getOpen_time());

        // Each ticket class inflates a block with its name, and that block's inner layout gets one
        // row per ticket. The container is emptied first so a reload does not duplicate blocks.
        if (menPiaoClassListModels != null && menPiaoClassListModels.size() > 0) {
            addLinearLayout.removeAllViews();
            for (int i = 0; i < menPiaoClassListModels.size(); i++) {
                //循环添加门票分类
                View childView = View.inflate(getPageContext(), R.layout.include_menpiao_layout, null);
                final LinearLayout piaoLayout = (LinearLayout) getViewByID(childView, R.id.ll_layout);
                final LinearLayout detailLayout = (LinearLayout) getViewByID(childView, R.id.ll_men_piao);
                TextView piaoTextView = (TextView) getViewByID(childView, R.id.tv_menpiao);
                piaoTextView.setText(menPiaoClassListModels.get(i).getTicket_class_name());
                LinearLayout.LayoutParams sdfl = (LinearLayout.LayoutParams) piaoLayout.getLayoutParams();
                // Each class block gets a 10dp bottom margin, which separates consecutive classes.
                sdfl.bottomMargin = HHDensityUtils.dip2px(getPageContext(), 10);
                piaoLayout.setLayoutParams(sdfl);
                //添加门票列表
                List<MenPiaoModel> list = menPiaoClassListModels.get(i).getTickets_list();
                for (int j = 0; j < list.size(); j++) {
                    //门票列表
                    final MenPiaoModel model = list.get(j);
                    //单个列表布局
                    View minPiaoView = View.inflate(getPageContext(), R.layout.include_menpiao_list, null);
                    TextView nameTextView = (TextView) getViewByID(minPiaoView, R.id.tv_piao_name);
                    TextView priceTextView = (TextView) getViewByID(minPiaoView, R.id.tv_piao_vip_price);
                    TextView lineTextView = (TextView) getViewByID(minPiaoView, R.id.tv_piao_price);
                    TextView strTextView = (TextView) getViewByID(minPiaoView, R.id.tv_piao_yuding);

                    nameTextView.setText(model.getSpots_ticket_name());
                    // The member price fills the rmb_qi format string, and the market price fills
                    // yuan_jia and is drawn with a strike-through line.
                    priceTextView.setText(String.format(getString(R.string.rmb_qi), model.getMember_price()));

                    lineTextView.setText(String.format(getString(R.string.yuan_jia), model.getMarket_price()));
                    lineTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间线
                    detailLayout.addView(minPiaoView);

                    strTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (type > 1) {//管理景区模式
                            }
                        }
                    });
                }
                addLinearLayout.addView(childView);
            }
        }
    }

    @SuppressLint("NewApi")
    private void setWebView() {
        // JavaScript and DOM storage are switched on because the description page may rely on
        // them.
        webView.loadUrl(model.getSpots_detail());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content compatibility lets an HTTPS description page load some HTTP resources;
        // @SuppressLint hides the lint API warning behind this version check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void shangXiaJia() {
        // The progress dialog cannot be cancelled, and processHandlerMsg dismisses it first for
        // every message it receives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The current is_shelves value is sent, and the SHANG_XIA handler works out the
                // new state as its opposite.
                String jsonResult = MtjDataManager.shangXiaJiaData("2", model.getIs_shelves(), model.getSpots_id());
                int code = JsonParse.getResponceCode(jsonResult);
                Message msg = getNewHandlerMessage();
                msg.what = SHANG_XIA;
                msg.arg1 = code;
                // The server's message text travels in msg.obj so the handler can show it as a
                // toast on success or failure.
                msg.obj = JsonParse.getParamInfo(jsonResult, "message");
                sendHandlerMessage(msg);
            }
        }).start();
    }

    private void getDetailData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request carries the logged-in user id along with the spot id; the model's
                // is_collect value read elsewhere comes from this response.
                String jsonResult = MtjDataManager.getJingQuDetailData(UserInfoUtils.getUserId(getPageContext()), getIntent().getStringExtra("spots_id"));
                // model is written on the worker thread before the message is sent, so the handler
                // sees it when GET_DATA arrives; it may be null if parsing fails.
                model = HHModelUtils.getModel("code", "result", JingQuDetailModel.class, jsonResult, true);
                // The response code goes in arg1, and the handler treats 100 as success.
                int code = JsonParse.getResponceCode(jsonResult);
                Message msg = getNewHandlerMessage();
                msg.what = GET_DATA;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 收藏或者取消收藏
     */
    private void collectOrDiscollect() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String keyId = model.getSpots_id();
        // This local type hides the page-mode field: 2 asks to remove the collect and 1 asks to
        // add it, chosen from the current is_collect.
        final int type;
        if ("1".equals(model.getIs_collect())) {
            type = 2;
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.discollecting, false);
        } else {
            type = 1;
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.collection, false);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonResult = WjhDataManager.collectOrDiscollect(userId, keyId, "" + type, "6");
                int responceCode = JsonParse.getResponceCode(jsonResult);
                String mgs = JsonParse.getParamInfo(jsonResult, "message");
                // Only code 100 posts COLLECT_OR_DISCOLLECT with the requested action in arg1;
                // other codes go through HandlerUtils.sendHandlerErrorMsg with the code and
                // message.
                if (responceCode == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = COLLECT_OR_DISCOLLECT;
                    msg.arg1 = type;
                    msg.obj = mgs;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, JsonParse.getParamInfo(jsonResult, "message"));
                }
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The dialog is dismissed before the switch, so every message, including errors, closes
        // whatever progress the matching request opened.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_DATA://获取详情
                if (msg.arg1 == 100) {
                    if (model != null) {
                        advertList = model.getSpots_gallery_list();     //轮播图
                        wanguoList = model.getSpots_user_list();        //玩过的人
                        menPiaoClassListModels = model.getTickets_class_list();  //门票数据
                    }
                    // The load state is set to success even when model is null; in that case
                    // setData is skipped.
                    changeLoadState(HHLoadState.SUCCESS);
                    if (model != null) {
                        setData();
                    }
                } else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;
            case COLLECT_OR_DISCOLLECT:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // arg1 holds the action that was requested, so 2 marks the spot as not collected
                // and anything else marks it collected, keeping the model in step for the next
                // tap.
                if (msg.arg1 == 2) {//取消收藏
                    model.setIs_collect("0");
                    collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_no, 0, 0, 0);
                } else {//收藏成功
                    model.setIs_collect("1");
                    collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_yes, 0, 0, 0);
                }
                // The result carries the caller's own "posi" extra (default -1) and the new
                // is_collect value, so a list screen can update that one row.
                Intent intent = new Intent();
                intent.putExtra("posi", getIntent().getIntExtra("posi", -1));
                intent.putExtra("is_collect", model.getIs_collect());
                setResult(RESULT_OK, intent);
                break;
            case 100:
                // An arg1 of -1 shows the network-error string; any other value shows the server
                // message carried in msg.obj.
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
            case SHANG_XIA://上下架
                if (msg.arg1 != -1) {
                    if (msg.arg1 == 100) {
                        // The new state is the opposite of the current is_shelves: "1" becomes "0"
                        // and any other value becomes "1".
                        String state = "0";
                        if ("1".equals(model.getIs_shelves())) {
                            state = "0";
                        } else {
                            state = "1";
                        }
                        HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                        if ("1".equals(state)) {//上架成功
                            shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_xiajia, 0, 0);
                            shangjiaTextView.setText(getString(R.string.shop_xiajia));
                            shangjiaTextView.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_shangjia, 0, 0);
                            shangjiaTextView.setTextColor(getResources().getColor(R.color.main_yellow));
                            shangjiaTextView.setText(getString(R.string.shop_shangjia));
                        }
                        // The new state is stored in the model, so the next toggle sends it and
                        // the edit and shelve checks read the latest value.
                        model.setIs_shelves(state);
                        setResult(RESULT_OK);
                    } else {
                        HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                    }
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The auto-scroll task is cancelled before the pager it drives is torn down.
        if (pagerTask != null) {
            pagerTask.cancelTask();
            pagerTask = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> selectList) {

    }

    @Override
    protected void onShareFinishListener(int platform, int stCode) {
        // Any progress dialog still showing is closed when the share flow reports back, whatever
        // the platform or status code.
        HHTipUtils.getInstance().dismissProgressDialog();
    }
}
