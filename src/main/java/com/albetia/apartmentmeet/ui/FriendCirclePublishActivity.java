/*
 * Composes and uploads a friend-circle post made of text, an optional location, a reward toggle,
 * and either up to nine photos or one video. The photo list always ends in an "add" sentinel entry
 * while fewer than nine photos are held. The picker callback inserts new images before that
 * sentinel and drops it at nine, and the delete callback puts it back. chooseType records which
 * media path the user took; it decides which dialog a tap on the type tile opens and which post
 * type is sent. Publishing checks the text on the UI thread, uploads on a worker thread, and hands
 * the outcome to processHandlerMsg through the handler.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPublishGalleryAdapter;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.FriendCircleListModel;
import com.albetia.apartmentmeet.model.FriendCirclePublishImgListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @说       明：朋友圈发布界面
 */

public class FriendCirclePublishActivity extends HHBaseImageActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterClickListener {
    private HHAtMostGridView gridView;
    private CommonPublishGalleryAdapter adapter;
    private CheckBox openRewardCheckBox;
    /**
     * Handler message code for a successful publish; it is matched only in processHandlerMsg,
     * while the two codes below are request codes matched only in onActivityResult.
     */
    private static final int PUBLISH_FRIEND_CIRCLE = 1;
    /**
     * Request code for the nearby-address picker; its result fills addressTextView, la and lo.
     */
    private static final int CHOOSE_ADDRESS = 0;
    /**
     * Request code shared by both video sources, picking and recording, so one onActivityResult
     * branch handles either.
     */
    private static final int ChOOSE_VIDEO = 2;
    private TextView addressTextView;
    /**
     * Values 1 and 2 make the publish step send the video post type, while 0 and 3 send the
     * image-text type.
     */
    private int chooseType = 0;//0:默认状态 1：选中本地视频 2：录制视频 3:选中相册
    /**
     * Path returned by the video picker or recorder; it stays empty until a result arrives, and
     * onClick relies on that to tell whether a video exists.
     */
    private String videoUrl = "";
    private TextView contentTextView;
    private ImageView choosePublishTypeImageView;
    private ImageView playImageView;
    /**
     * With n photos and n below nine, the list holds n + 1 entries, the last being the "add"
     * sentinel; the whole list, sentinel included, goes to the publish call.
     */
    private List<FriendCirclePublishImgListModel> list;
    /**
     * Latitude and longitude as strings, left at "0" unless an address result supplies them.
     */
    private String la = "0";
    private String lo = "0";
    private FriendCircleListModel model;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.fc_publish);
        changeLoadState(HHLoadState.SUCCESS);
        return true;

    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.fc_activity_friend_circle_publish, null);
        contentTextView = (TextView) getViewByID(view, R.id.et_fcp_content);
        choosePublishTypeImageView = (ImageView) getViewByID(view, R.id.img_fcp_choose_publish_type);
        playImageView = (ImageView) getViewByID(view, R.id.img_fcp_play);
        gridView = (HHAtMostGridView) getViewByID(view, R.id.gv_fcp_photo);
        addressTextView = (TextView) getViewByID(view, R.id.tv_fcp_address);
        openRewardCheckBox = (CheckBox) getViewByID(view, R.id.cb_fcp_open_reward);

        return view;

    }

    @Override
    public void initValues() {
        // Four square tiles per row after 50dp of margin; for example, a 1080px screen at density
        // 3 gives (1080 - 150) / 4 = 232px.
        int width = (HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 50)) / 4;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
        choosePublishTypeImageView.setLayoutParams(lp);
        choosePublishTypeImageView.setImageResource(R.drawable.upload_photo);
        list = new ArrayList<>();
        // The cast assumes the top bar uses the default manager; its "more" slot becomes the
        // publish button handled in onClick.
        HHDefaultTopViewManager defaultTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        defaultTopViewManager.getMoreTextView().setText(R.string.fc_sure);
        defaultTopViewManager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.main_yellow));
        defaultTopViewManager.getMoreLayout().setOnClickListener(this);
        // Sentinel tile that opens the image picker; it starts as the only entry.
        FriendCirclePublishImgListModel model1 = new FriendCirclePublishImgListModel();
        model1.setBig_img("add");
        list.add(model1);
        adapter = new CommonPublishGalleryAdapter(getPageContext(), list);
        gridView.setAdapter(adapter);

    }

    @Override
    public void initListeners() {
        gridView.setOnItemClickListener(this);
        addressTextView.setOnClickListener(this);
        choosePublishTypeImageView.setOnClickListener(this);
        playImageView.setOnClickListener(this);
    }

    /**
     * 选择视频或图片弹出框
     */
    private void showChooseTypeDialog() {
        final Dialog dialog = new Dialog(getPageContext(), R.style.hh_dialog);
        View view = View.inflate(getPageContext(), R.layout.fc_dialog_publish_type, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 60);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        TextView localVideoTextView = (TextView) getViewByID(view, R.id.fc_tv_dpt_local_video);
        TextView recordingVideoTextView = (TextView) getViewByID(view, R.id.fc_tv_dpt_recording_video);
        TextView localPhotoTextView = (TextView) getViewByID(view, R.id.fc_tv_dpt_local_photo);
        localVideoTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseType = 1;
                Intent intent = new Intent(getPageContext(), SelectVideoActivity.class);
                intent.putExtra("flag_select_count", "1");
                startActivityForResult(intent, ChOOSE_VIDEO);
            }
        });
        recordingVideoTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseType = 2;
                Intent intent = new Intent(getPageContext(), RecorderVideoActivity.class);
                startActivityForResult(intent, ChOOSE_VIDEO);
            }
        });
        localPhotoTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseType = 3;
                // Swaps the single type tile for the photo grid; with chooseType 3, later taps on
                // the tile do nothing.
                choosePublishTypeImageView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                // Remaining slots: n photos give n + 1 entries, so 9 - (n + 1) + 1 = 9 - n, which
                // is 9 on the first pick.
                getImage(9 - list.size() + 1);
            }
        });

    }

    /**
     * 重新选择视频或播放视频弹出框
     */
    private void showChooseAgainDialog() {
        final Dialog dialog = new Dialog(getPageContext(), R.style.hh_dialog);
        View view = View.inflate(getPageContext(), R.layout.fc_dialog_publish_type, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Same three-option layout as the first-choice dialog, slightly wider, with the photo
        // option relabelled to play the current videoUrl.
        lp.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        TextView localVideoTextView = (TextView) getViewByID(view, R.id.fc_tv_dpt_local_video);
        TextView recordingVideoTextView = (TextView) getViewByID(view, R.id.fc_tv_dpt_recording_video);
        TextView localPhotoTextView = (TextView) getViewByID(view, R.id.fc_tv_dpt_local_photo);
        localPhotoTextView.setText(R.string.fc_play);
        localVideoTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseType = 1;
                Intent intent = new Intent(getPageContext(), SelectVideoActivity.class);
                intent.putExtra("flag_select_count", "1");
                startActivityForResult(intent, ChOOSE_VIDEO);
            }
        });
        recordingVideoTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseType = 2;
                Intent intent = new Intent(getPageContext(), RecorderVideoActivity.class);
                startActivityForResult(intent, ChOOSE_VIDEO);
            }
        });
        localPhotoTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommonUtils.startVedio(getPageContext(), videoUrl, "", "");
            }
        });

    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> pathList) {
        // Inserting each path at index 0 puts the new photos before the existing ones, in reverse
        // of the returned order, and keeps the sentinel last.
        for (int i = 0; i < pathList.size(); i++) {
            FriendCirclePublishImgListModel model = new FriendCirclePublishImgListModel();
            model.setBig_img(pathList.get(i));
            list.add(0, model);
        }
        // Ten entries means nine photos plus the sentinel, so removing the last item hides the add
        // tile once the grid is full.
        if (list.size() == 10) {
            list.remove(list.size() - 1);
        }
        // Setting the adapter again redraws the grid over the changed list.
        gridView.setAdapter(adapter);
    }

    @Override
    public void onPageLoad() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the sentinel tile reacts here; removing a photo is handled in onAdapterClick.
        if ("add".equals(list.get(position).getBig_img())) {
            getImage(9 - list.size() + 1);
        }
    }


    /**
     * 发布朋友圈
     */
    private void publishFriendCircle() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String content = contentTextView.getText().toString().trim();
        // Because of the trim, text made only of whitespace counts as empty and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.fc_input_say_content);
            return;
        }
        // These values are read on the main thread before the worker starts; la, lo, list,
        // videoUrl and chooseType are read from the fields inside the thread.
        final String address = addressTextView.getText().toString().trim();
        final String isOpen = openRewardCheckBox.isChecked() ? "1" : "0";
        // The progress dialog cannot be cancelled by the user; processHandlerMsg dismisses it
        // whatever the outcome.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.fc_publishing, false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                String videoType = "1";
                // 视频：4，图文：1
                if (chooseType == 1 || chooseType == 2) {
                    videoType = "4";
                }

                // Blocking network call, hence the worker thread; its outcome reaches the UI only
                // through handler messages.
                String json = FriendCircleDataManager.publishFriendCircle(userId, content, la, lo, address, isOpen, list, videoType, videoUrl);
                int code = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                // 100 is the success code, and the server's message text is carried along to be
                // shown as a toast.
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = PUBLISH_FRIEND_CIRCLE;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    // Any other code is forwarded together with the server message for
                    // processHandlerMsg to report.
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();

    }

    @Override
    public void onAdapterClick(int position, View view) {
        if (view.getId() == R.id.iv_avtivity_delete_photo) {
            list.remove(position);
            // A removal from a full grid (nine photos and no sentinel) leaves a photo in last
            // place, so the sentinel is appended again; in every other case it is already last.
            if (!"add".equals(list.get(list.size() - 1).getBig_img())) {
                FriendCirclePublishImgListModel model = new FriendCirclePublishImgListModel();
                model.setBig_img("add");
                list.add(model);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing, so a cancelled video pick leaves chooseType at 1 or 2
        // with videoUrl still empty.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_ADDRESS://选择位置回调
                    String address = data.getStringExtra("address");
                    la = data.getStringExtra("la");
                    lo = data.getStringExtra("lo");
                    addressTextView.setText(address);
                    break;
                case ChOOSE_VIDEO://选择视频回调
                    // Once a video result arrives, the play icon appears and the type tile shows
                    // that video's thumbnail at the tile size computed in initValues.
                    playImageView.setVisibility(View.VISIBLE);
                    videoUrl = data.getStringExtra("flag_result");
                    int width = (HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 50)) / 4;
                    choosePublishTypeImageView.setImageBitmap(CommonUtils.createVideoThumbnail(getPageContext(), videoUrl, width, width));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hh_ll_top_more://发表
                publishFriendCircle();
                break;
            case R.id.tv_fcp_address://位置
                Intent intent = new Intent(getPageContext(), WjhChooseNearbyAddressActivity.class);
                startActivityForResult(intent, CHOOSE_ADDRESS);
                break;
            case R.id.img_fcp_play:
            // The play icon and the type tile share one handler, so both open the dialog that
            // matches chooseType.
            case R.id.img_fcp_choose_publish_type://发表状态选择
                switch (chooseType) {
                    case 0:
                        showChooseTypeDialog();
                        break;
                    case 1:
                    case 2:
                        // An empty path means the earlier pick was cancelled, so the first-choice
                        // dialog is offered again instead of the replay dialog.
                        if (TextUtils.isEmpty(videoUrl)) {
                            showChooseTypeDialog();
                        } else {
                            showChooseAgainDialog();
                        }
                        break;
                    // In photo mode the tile is hidden, and images are added through the grid's
                    // sentinel instead.
                    case 3:

                        break;
                }
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissing before the switch closes the progress dialog for any message.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case PUBLISH_FRIEND_CIRCLE:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // RESULT_OK tells the launching screen that a post was made before this one
                // closes.
                setResult(RESULT_OK);
                finish();
                break;
            case 100:
                // An arg1 of -1 replaces the server message with the generic network error string.
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
        }

    }
}
