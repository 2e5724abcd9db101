/*
 * Composes and posts a friend-circle entry made of text, an optional address with latitude and
 * longitude from the address picker, a reward flag, and either up to nine images or one video.
 * chooseType records which media path the user picked in the type dialog. It decides which dialog
 * later taps open and which publish type is sent. The image list keeps a placeholder tile marked
 * "add" at its end until nine images fill the grid. Publishing runs on a worker thread and reports
 * back through the handler, which closes the page with RESULT_OK on success. Both the back key and
 * the back button ask for confirmation before leaving.
 */
package com.albetia.apartmentmeet.ui.dynamic;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPublishGalleryAdapter;
import com.albetia.apartmentmeet.constant.PermissionsConstant;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.FriendCircleListModel;
import com.albetia.apartmentmeet.model.FriendCirclePublishImgListModel;
import com.albetia.apartmentmeet.ui.RecorderVideoActivity;
import com.albetia.apartmentmeet.ui.SelectVideoActivity;
import com.albetia.apartmentmeet.ui.WjhChooseNearbyAddressActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 文件描述：发布朋友圈动态
 *
 */
public class FriendCirclePublishActivity extends HHBaseImageActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterClickListener {

    /**
     * PUBLISH_FRIEND_CIRCLE is a handler message code, while CHOOSE_ADDRESS and ChOOSE_VIDEO are
     * activity request codes.
     */
    private static final int PUBLISH_FRIEND_CIRCLE = 1;
    private static final int CHOOSE_ADDRESS = 0;
    private HHAtMostGridView gridView;
    private TextView contentTextView, addressTextView;
    private CheckBox openRewardCheckBox;
    /**
     * Picked image paths plus the "add" placeholder tile; this whole list, tile included, is
     * passed to publishFriendCircle.
     */
    private List<FriendCirclePublishImgListModel> list;
    private CommonPublishGalleryAdapter adapter;
    private FriendCircleListModel model;
    // 经纬度
    private String la = "0";
    /**
     * Both values stay "0" until the address picker returns coordinates.
     */
    private String lo = "0";
    private ImageView choosePublishTypeImageView,playImageView;
    private static final int ChOOSE_VIDEO = 2;
    private int chooseType = 0; // 0 未选择 1视频 2 拍摄 3图片
    /**
     * Stays empty until a video result comes back; the permission and click handlers treat an
     * empty value as "no video yet".
     */
    private String videoUrl = "";


    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.fc_publish);
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.fc_activity_friend_circle_publish, null);
        contentTextView = getViewByID(view, R.id.et_fcp_content);
        choosePublishTypeImageView = getViewByID(view, R.id.img_fcp_choose_publish_type);
        playImageView = getViewByID(view,R.id.img_fcp_play);
        gridView = getViewByID(view, R.id.gv_fcp_photo);
        addressTextView = getViewByID(view, R.id.tv_fcp_address);
        openRewardCheckBox = getViewByID(view, R.id.cb_fcp_open_reward);
        return view;
    }

    @Override
    public void initValues() {
        // Splits the screen width minus 50dp into four square tiles. For example, on a 1080px
        // screen at density 3, 50dp is 150px, so each tile is (1080-150)/4 = 232px. The same size
        // is reused for the video thumbnail.
        int width = (HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 50)) / 4;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,width);
        choosePublishTypeImageView.setLayoutParams(params);
        choosePublishTypeImageView.setImageResource(R.drawable.upload_photo);

        // Turns the top bar's "more" text into the publish button, and sends its back text to the
        // exit confirmation instead of closing the page directly.
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        list = new ArrayList<>();
        manager.getMoreTextView().setText(R.string.fc_sure);
        manager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
        manager.getMoreLayout().setOnClickListener(this);
        manager.getBackTextView().setOnClickListener(this);
        // 照片的添加
        FriendCirclePublishImgListModel imgListModel = new FriendCirclePublishImgListModel();
        // The "add" string marks the placeholder tile; onItemClick and onAdapterClick test for it.
        imgListModel.setBig_img("add");
        list.add(imgListModel);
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
     * 选择发布类型（本地视频、拍摄视频、本地图片）的dialog
     */
    private void showChooseTypeDialog() {
        final Dialog dialog = new Dialog(getPageContext(), R.style.hh_dialog);
        View view = View.inflate(getPageContext(), R.layout.fc_dialog_publish_type, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Dialog width is the screen width minus 60dp.
        attributes.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(),60);
        dialog.getWindow().setAttributes(attributes);
        dialog.show();

        TextView videoSelect = getViewByID(view, R.id.fc_tv_dpt_local_video);
        TextView videoTake = getViewByID(view, R.id.fc_tv_dpt_recording_video);
        TextView photoSelect = getViewByID(view, R.id.fc_tv_dpt_local_photo);

        videoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseType = 1; // 视频
                Intent intent = new Intent(getPageContext(), SelectVideoActivity.class);
                intent.putExtra("flag_select_count","1");
                startActivityForResult(intent, ChOOSE_VIDEO);
            }
        });
        videoTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseType = 2; // 拍摄
                Intent intent = new Intent(getPageContext(), RecorderVideoActivity.class);
                startActivityForResult(intent,ChOOSE_VIDEO);
            }
        });
        photoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseType = 3; // 图片
                // Choosing images swaps the single type button for the grid. Because the button is
                // then hidden, later taps on it cannot reopen the type dialog.
                choosePublishTypeImageView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                // The list holds the images plus the tile, so 9 - size + 1 is the number of slots
                // left. With 3 images the size is 4, which allows 6 more; on the first pick the
                // size is 1, which allows 9.
                getImage(9 - list.size() + 1);
            }
        });
    }

    /**
     * 已选视频后再次选择的dialog，第三项改为播放当前视频
     */
    private void showChooseAgainDialog() {
        final Dialog dialog = new Dialog(getPageContext(), R.style.hh_dialog);
        View view = View.inflate(getPageContext(), R.layout.fc_dialog_publish_type, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Uses the same layout as the first dialog but a 30dp margin, and its third entry plays
        // the current video instead of picking images.
        attributes.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(),30);
        dialog.getWindow().setAttributes(attributes);
        dialog.show();

        TextView videoSelect = getViewByID(view, R.id.fc_tv_dpt_local_video);
        TextView videoTake = getViewByID(view, R.id.fc_tv_dpt_recording_video);
        TextView photoSelect = getViewByID(view, R.id.fc_tv_dpt_local_photo);

        photoSelect.setText(R.string.fc_play);
        videoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseType = 1; // 视频
                Intent intent = new Intent(getPageContext(), SelectVideoActivity.class);
                intent.putExtra("flag_select_count","1");
                startActivityForResult(intent, ChOOSE_VIDEO);
            }
        });
        videoTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseType = 2; // 拍摄
                Intent intent = new Intent(getPageContext(), RecorderVideoActivity.class);
                startActivityForResult(intent,ChOOSE_VIDEO);
            }
        });
        photoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //点击播放视频
                CommonUtils.startVedio(getPageContext(),videoUrl,"","");
            }
        });
    }

    // ==================================================选择图片回调==============================================================

    @Override
    protected void onImageSelectFinish(ArrayList<String> list) {
        // Each path is inserted at index 0, so the batch ends up in reverse order ahead of earlier
        // images and the "add" tile stays last.
        for (int i = 0; i < list.size(); i++) {
            FriendCirclePublishImgListModel imgListModel = new FriendCirclePublishImgListModel();
            imgListModel.setBig_img(list.get(i));
            this.list.add(0, imgListModel);
        }
        // A size of 10 means nine images plus the tile; dropping the last entry removes the tile
        // so no more images can be added.
        if (this.list.size() == 10) {
            this.list.remove(this.list.size() - 1);
        }
        gridView.setAdapter(adapter);// 更新适配器
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the placeholder tile opens the picker; tapping an image that is already chosen does
        // nothing.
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
        // Text is required: without it nothing is published, even if media has been chosen.
        if (TextUtils.isEmpty(content)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.fc_input_say_content);
            return;
        }
        final String address = addressTextView.getText().toString().trim();

        String openFlag = "0";
        if (openRewardCheckBox.isChecked()) {
            openFlag = "1";
        }
        final String isOpen = openFlag;
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.fc_publishing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Publish type "4" is sent for either video path (chooseType 1 or 2), and "1" for
                // images or no media. chooseType is read here on the worker thread.
                String publishTypeStr = "1";
                if (1 == chooseType || 2 == chooseType) {
                    publishTypeStr = "4";
                }

                String responseInfo = FriendCircleDataManager.publishFriendCircle(userId, content, la, lo, address, isOpen, list, publishTypeStr, videoUrl);
                int responceCode = JsonParse.getResponceCode(responseInfo);
                String message = JsonParse.getParamInfo(responseInfo, "message");
                // A code of 100 means success, and the server's message travels in obj so it can
                // be shown as a toast.
                if (responceCode == 100) {
                    Message handlerMsg = getNewHandlerMessage();
                    handlerMsg.what = PUBLISH_FRIEND_CIRCLE;
                    handlerMsg.obj = message;
                    sendHandlerMessage(handlerMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }).start();

    }

    @Override
    public void onAdapterClick(int position, View view) {
        // After a removal, if the last entry is not the "add" tile, the grid was full, so a tile
        // is appended again. For example, deleting one of nine images leaves eight images plus the
        // tile.
        if (view.getId() == R.id.iv_avtivity_delete_photo) {
            list.remove(position);
            if (!"add".equals(list.get(list.size() - 1).getBig_img())) {
                FriendCirclePublishImgListModel imgListModel = new FriendCirclePublishImgListModel();
                imgListModel.setBig_img("add");
                list.add(imgListModel);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 返回结果回调
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Both video activities return the file path in
        // "flag_result", and its thumbnail replaces the type button image at tile size.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ChOOSE_VIDEO:
                    playImageView.setVisibility(View.VISIBLE);
                    videoUrl = data.getStringExtra("flag_result");
                    int width = (HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 50)) / 4;
                    Bitmap videoThumbnail = CommonUtils.createVideoThumbnail(getPageContext(), videoUrl, width, width);
                    choosePublishTypeImageView.setImageBitmap(videoThumbnail);
                    break;
                case CHOOSE_ADDRESS:
                    String address = data.getStringExtra("address");
                    // The address picker returns the address text and the coordinates later sent
                    // as la and lo.
                    la = data.getStringExtra("la");
                    lo = data.getStringExtra("lo");
                    addressTextView.setText(address);
                    break;
            }

        }
    }

    /**
     *点击拍摄或者选择视频的时候进行权限回调
     */
    @Override
    protected void permissionsGranted() {
        // Called once permissions are granted. It re-checks the base permissions and then opens
        // the same dialog that onClick would; chooseType 3 matches no case, so nothing opens.
        super.permissionsGranted();
        if (checkPermission(PermissionsConstant.PERMISSIONS_BASE)) {
            switch (chooseType) {
                case 0:
                    showChooseTypeDialog();
                    break;
                case 1:
                case 2:
                    if (TextUtils.isEmpty(videoUrl)) {
                        showChooseTypeDialog();
                    } else {
                        showChooseAgainDialog();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hh_tv_top_back:
                showEditDialog();
                break;
            case R.id.hh_ll_top_more:
                publishFriendCircle();
                break;
            case R.id.tv_fcp_address:
                startActivityForResult(new Intent(getPageContext(), WjhChooseNearbyAddressActivity.class), CHOOSE_ADDRESS);

                break;
            case R.id.img_fcp_choose_publish_type:
            case R.id.img_fcp_play:
                // 先检查视频和存储权限，未授权时申请
                if (!checkPermission(PermissionsConstant.PERMISSIONS_VIDEO_AND_STORAGE)) {
                    requestPermission(getString(R.string.please_open_audio), PermissionsConstant.PERMISSIONS_VIDEO_AND_STORAGE);
                    return;
                }
                // Opens the type dialog when nothing is chosen or no video path exists yet, and
                // the re-choose/play dialog once a video is set. chooseType 3 matches no case.
                switch (chooseType) {
                    case 0:
                        showChooseTypeDialog();
                        break;
                    case 1:
                    case 2:
                        if (TextUtils.isEmpty(videoUrl)) {
                            showChooseTypeDialog();
                        } else {
                            showChooseAgainDialog();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * The confirm button closes the page without setting a result, and the cancel button only
     * dismisses the dialog.
     */
    private void showEditDialog() {
        HHDialogListener dialogListener = new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                finish();
            }
        };
        HHDialogListener cancelListener = new HHDialogListener() {

            @Override
            public void onClick(Dialog dialog, View cancelView) {
                dialog.dismiss();
            }
        };

        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_to_exit_edit), dialogListener, cancelListener, true);
    }

    // 返回键的点击事件回调
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so leaving always goes through the
            // confirmation dialog.
            showEditDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is closed for every message before handling it.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case PUBLISH_FRIEND_CIRCLE:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // RESULT_OK tells the calling screen that a post was made.
                setResult(RESULT_OK);
                finish();
                break;
            case 100:
                // An arg1 of -1 shows the generic network-error text; otherwise the server message
                // carried in obj is shown.
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageLoad() {
    }

}
