/*
 * Shows a form that either adds a new goods or service entry for the current merchant or, when the
 * intent's is_edit flag is set, edits an existing one. In edit mode the entry is fetched on a
 * background thread and parsed into a model, then handed to the UI thread through a handler
 * message that fills the form; in add mode the form starts empty. The gallery list is shared with
 * the grid adapter and keeps a trailing "add" placeholder tile while fewer than nine images are
 * present, and image picks, deletions and the save request all work on that list. A chosen or
 * recorded video path and a comma-separated string of deleted gallery ids are kept in fields, sent
 * with the save request, and the reply is handled in processHandlerMsg.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPublishGalleryAdapter;
import com.albetia.apartmentmeet.constant.PermissionsConstant;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.GoodsGalleyModel;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.GoodsInfoModel;
import com.albetia.apartmentmeet.ui.RecorderVideoActivity;
import com.albetia.apartmentmeet.ui.SelectVideoActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在人脉商家添加商品页面
 *
 */
public class AddGoodsActivity extends HHBaseImageActivity implements AdapterView.OnItemClickListener, AdapterClickListener,
        View.OnClickListener {
    /*********************** 消息常量 ******************************/
    private static final int MSG_WHAT_ADD_GOODS = 0;

    private static final int MSG_WHAT_GET_GOODS_INFO = 1;

    private static final int MSG_WHAT_UPDATE_GOODS = 2;

    /*********************** 请求码 ******************************/
    private static final int ChOOSE_VIDEO = 3;

    /**
     * Entries shown by the grid: while fewer than nine real images exist, the last entry is a
     * placeholder whose big image is "add", so the list holds at most nine images, or fewer images
     * plus one placeholder.
     */
    private List<GoodsGalleyModel> mList;
    private CommonPublishGalleryAdapter adapter;

    /*********************** 控件 ******************************/
    private HHAtMostGridView gridView;
    private EditText nameEditText;
    private EditText numEditText;
    private EditText unitEditText;
    private EditText priceEditText;
    private EditText descEditText;
    private ImageView videoImageView;
    private TextView sureTextView;

    /*********************** 数据源 ******************************/
    // 是否是编辑商品
    private boolean isEdit;
    // 商品数据的model
    private GoodsInfoModel model;
    // 显示哪种商品的类型--商品，服务
    private String typeName;
    // 显示哪种商品的单位
    private String typeUnit;
    // 商品名称提示
    private String nameHint;
    // 商品数量提示
    private String numHint;
    // 商品价格提示
    private String priceHint;
    // 商品描述提示
    private String descHint;
    // 选择视频
    private String videoPath;
    // 删除图片的id
    private String delIds = "";

    /**
     * In edit mode the type name is not known yet, so the title is formatted with an empty string
     * and the load state is left for the fetch result to set. In add mode the type name and unit
     * come from the intent and the page is marked loaded at once, because nothing is fetched.
     */
    @Override
    public boolean initOnCreate() {
        // 取出数据
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        if (isEdit) {
            // 当编辑数据是
            setPageTitle(String.format(getString(R.string.third_format_edit_goods_title), ""));
            return false;
        } else {
            typeName = getIntent().getStringExtra("type_name");
            typeUnit = getIntent().getStringExtra("type_unit");
            setPageTitle(String.format(getString(R.string.third_format_add_goods_title), typeName));
            // 不需要加载数据
            changeLoadState(HHLoadState.SUCCESS);
            return true;
        }
    }

    @Override
    public void onPageLoad() {
        // getGoodsInfo reads goods_id from the intent, so this load only has an entry to fetch in
        // edit mode.
        getGoodsInfo();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_add_goods, null);
        gridView = (HHAtMostGridView) getViewByID(view, R.id.gv_ag);
        nameEditText = (EditText) getViewByID(view, R.id.et_ag_name);
        unitEditText = (EditText) getViewByID(view, R.id.et_ag_unit);
        numEditText = (EditText) getViewByID(view, R.id.et_ag_num);
        priceEditText = (EditText) getViewByID(view, R.id.et_ag_price);
        descEditText = (EditText) getViewByID(view, R.id.et_ag_desc);
        videoImageView = (ImageView) getViewByID(view, R.id.iv_ag_video);
        sureTextView = (TextView) getViewByID(view, R.id.tv_ag_sure);
        return view;
    }

    @Override
    public void initValues() {
        // In edit mode this depends on typeName, typeUnit and model already holding values from a
        // successful fetch, since the hints and the gallery list are built from them.
        unitEditText.setText(typeUnit);
        nameHint = String.format(getString(R.string.third_goods_name_hint), typeName);
        numHint = String.format(getString(R.string.third_num_hint), typeName);
        priceHint = String.format(getString(R.string.third_price_hint), typeName);
        descHint = String.format(getString(R.string.third_desc_hint), typeName);
        nameEditText.setHint(nameHint);
        numEditText.setHint(numHint);
        priceEditText.setHint(priceHint);
        descEditText.setHint(descHint);
        if (isEdit) {
            sureTextView.setText(R.string.third_sure_update);
            // mList is the model's own gallery list, so adding or removing entries here changes
            // the model's list too.
            mList = model.getGoods_gallery_list();
        } else {
            sureTextView.setText(R.string.third_sure_add);
            mList = new ArrayList<>();
        }
        // Appends the placeholder tile only when there is room. For example, a fetched entry with
        // four images becomes five grid cells, while one with nine images gets no placeholder.
        if (mList.size() < 9) {
            GoodsGalleyModel model = new GoodsGalleyModel();
            model.setBig_img("add");
            mList.add(model);
        }
        adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        videoImageView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    /**
     * 获取商品数据
     */
    private void getGoodsInfo() {
        // The request runs off the UI thread. model is written there only when the response code
        // is 100, and the code travels in arg1 so processHandlerMsg can choose the load state.
        final String goodsId = getIntent().getStringExtra("goods_id");
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread() {
            public void run() {
                String memberString = ThirdDataManager.getGoodsInfo(userId, goodsId);
                ThirdDataManager.getGoodsInfoEdit(goodsId);
                int code = JsonParse.getResponceCode(memberString);
                if (code == 100) {
                    model = HHModelUtils.getModel(GoodsInfoModel.class, memberString);
                }
                Message msg = getNewHandlerMessage();
                msg.what = MSG_WHAT_GET_GOODS_INFO;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }.start();
    }

    /**
     * 给界面赋值
     */
    private void setGoodsInfo() {
        // typeName was set from the fetched goods type just before this call, so the edit title
        // now names goods or service.
        setPageTitle(String.format(getString(R.string.third_format_edit_goods_title), typeName));
        nameEditText.setText(model.getGoods_name());
        numEditText.setText(model.getGoods_num());
        priceEditText.setText(model.getGoods_price());
        descEditText.setText(model.getGoods_desc());
        if (!TextUtils.isEmpty(model.getVideo_cover())) {
            // The video tile spans the screen width minus 20dp, with height two fifths of that
            // width. For a 1080px screen at density 3, 20dp is 60px, giving 1020 by 408.
            int widht = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 20);
            videoImageView.setLayoutParams(
                    new FrameLayout.LayoutParams(widht, widht * 2 / 5));
            GlideImageUtils.getInstance().loadImage(getPageContext(), R.drawable.goods_add_video, model.getVideo_cover(),
                    videoImageView);
        }

    }

    /**
     * 添加商品
     */
    private void addGoods() {
        // A size of one or less means only the placeholder, or nothing, is present, so at least
        // one picked image is required. With nine images the placeholder is gone and the size is
        // nine, which passes.
        if (mList.size() <= 1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_please_choose_img);
            return;
        }
        // Fields are checked in form order, and the first empty one stops the save with its own
        // hint shown as the toast. The unit field has no formatted hint, so a fixed string is
        // shown instead.
        final String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            HHTipUtils.getInstance().showToast(getPageContext(), nameHint);
            return;
        }
        final String num = numEditText.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            HHTipUtils.getInstance().showToast(getPageContext(), numHint);
            return;
        }
        final String unit = unitEditText.getText().toString().trim();
        if (TextUtils.isEmpty(unit)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_unit_hint);
            return;
        }
        final String price = priceEditText.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            HHTipUtils.getInstance().showToast(getPageContext(), priceHint);
            return;
        }
        final String desc = descEditText.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            HHTipUtils.getInstance().showToast(getPageContext(), descHint);
            return;
        }
        final String merchantUseId = UserInfoUtils.getUserId(getPageContext());
        final String goodsType = getIntent().getStringExtra("type_id");
        // The progress dialog stays up until processHandlerMsg runs, which dismisses it for any
        // message.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.adding, false);
        new Thread() {
            public void run() {
                // mList is passed as it stands, including the trailing placeholder when present.
                // videoPath stays null unless a video was chosen or recorded.
                String addString = ThirdDataManager.addGoods(merchantUseId, goodsType, name, num, unit, price, desc,
                        mList, videoPath);
                int code = JsonParse.getResponceCode(addString);
                String msgString = JsonParse.getHintMsg(addString);
                // Only code 100 sends the success message carrying the server's hint text; every
                // other code goes through the shared error helper.
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = MSG_WHAT_ADD_GOODS;
                    msg.obj = msgString;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msgString);
                }
            }
        }.start();

    }

    /**
     * 编辑商品
     */
    private void updateGoodsInfo() {
        // Runs the same field checks as addGoods, in the same order, but checks no image count.
        final String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            HHTipUtils.getInstance().showToast(getPageContext(), nameHint);
            return;
        }
        final String num = numEditText.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            HHTipUtils.getInstance().showToast(getPageContext(), numHint);
            return;
        }
        final String unit = unitEditText.getText().toString().trim();
        if (TextUtils.isEmpty(unit)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_unit_hint);
            return;
        }
        final String price = priceEditText.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            HHTipUtils.getInstance().showToast(getPageContext(), priceHint);
            return;
        }
        final String desc = descEditText.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            HHTipUtils.getInstance().showToast(getPageContext(), descHint);
            return;
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.editing, false);
        new Thread() {
            public void run() {
                // Uses the fetched model's goods id, so it relies on the edit-mode fetch having
                // succeeded, and sends the ids collected in delIds along with the current list.
                String addString = ThirdDataManager.updateGoodsInfo(model.getGoods_id(), name, num, unit, price, desc,
                        delIds, mList, videoPath);
                int code = JsonParse.getResponceCode(addString);
                String msgString = JsonParse.getHintMsg(addString);
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = MSG_WHAT_UPDATE_GOODS;
                    msg.obj = msgString;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msgString);
                }
            }
        }.start();

    }

    /**
     * 显示选择视频方式的对话框
     */
    private void showChooseTypeDialog() {
        final Dialog dialog = new Dialog(getPageContext(), R.style.hh_dialog);
        View view = View.inflate(getPageContext(), R.layout.fc_dialog_publish_type, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is the screen width minus 60dp wide. The local photo option is hidden, so
        // only the two video choices remain.
        params.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 60);
        dialog.getWindow().setAttributes(params);
        dialog.show();
        TextView videoTextView = (TextView) getViewByID(view, R.id.fc_tv_dpt_local_video);
        TextView recordingTextView = (TextView) getViewByID(view, R.id.fc_tv_dpt_recording_video);
        TextView photoTextView = (TextView) getViewByID(view, R.id.fc_tv_dpt_local_photo);
        photoTextView.setVisibility(View.GONE);
        videoTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 选择视频
                Intent intent1 = new Intent(getPageContext(), SelectVideoActivity.class);
                intent1.putExtra("flag_select_count", "1");
                // Both choices use the same request code, so onActivityResult reads the path from
                // the flag_result extra whichever screen returns.
                startActivityForResult(intent1, ChOOSE_VIDEO);
            }
        });
        recordingTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 录制视频
                Intent intent2 = new Intent(getPageContext(), RecorderVideoActivity.class);
                startActivityForResult(intent2, ChOOSE_VIDEO);
            }
        });
    }

    /**
     * 选择图片完成后插入到“添加”按钮之前
     */
    @Override
    protected void onImageSelectFinish(ArrayList<String> imageList) {
        // Each picked image is inserted just before the last entry, keeping the placeholder at the
        // end. For example, six images plus the placeholder is seven entries; three picks make
        // ten.
        for (int i = 0; i < imageList.size(); i++) {
            GoodsGalleyModel model = new GoodsGalleyModel();
            model.setBig_img(imageList.get(i));
            mList.add(mList.size() - 1, model);
        }
        // Ten entries means nine images plus the placeholder, so the placeholder is dropped to
        // stop further picks.
        if (mList.size() == 10) {
            mList.remove(mList.size() - 1);
        }
        // Setting the same adapter again makes the grid redraw with the changed list.
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The picker limit is 10 minus the list size, which is how many more images fit. With
        // three images plus the placeholder the size is four, so six more may be picked.
        if (position == mList.size() - 1 && "add".equals(mList.get(mList.size() - 1).getImage())) {
            // 选择图片,图片数量：9-当前数量+1
            getImage(9 - mList.size() + 1);
        }
    }

    @Override
    public void onAdapterClick(int position, View v) {
        switch (v.getId()) {
            case R.id.iv_avtivity_delete_photo:
                // model is only set by a successful fetch, so this branch is the edit case. Images
                // that came from the server carry a gallery id, which is appended to delIds as a
                // comma-separated string, for example 12 and then 12,15. Newly picked images have
                // no id and are only removed from the list.
                if (model != null) {
                    if (!TextUtils.isEmpty(mList.get(position).getGoods_gallery_id())) {
                        if (TextUtils.isEmpty(delIds))
                            delIds += mList.get(position).getGoods_gallery_id();
                        else
                            delIds += "," + mList.get(position).getGoods_gallery_id();
                    }
                    mList.remove(position);
                    // Deleting from a full set of nine leaves eight images with no placeholder, so
                    // one is appended to allow picking again.
                    if (!"add".equals(mList.get(mList.size() - 1).getBig_img())) {
                        GoodsGalleyModel model = new GoodsGalleyModel();
                        model.setBig_img("add");
                        mList.add(model);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    mList.remove(position);
                    if (!"add".equals(mList.get(mList.size() - 1).getBig_img())) {
                        GoodsGalleyModel model = new GoodsGalleyModel();
                        model.setBig_img("add");
                        mList.add(model);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or recording returns a result other than RESULT_OK and leaves videoPath
        // and the tile unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == ChOOSE_VIDEO) {
                // 选择视频回调
                videoPath = data.getStringExtra("flag_result");
                // The thumbnail uses the same size as the fetched video cover, screen width minus
                // 20dp by two fifths of that width, and the bitmap is made at that size.
                int widht = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 20);
                int height = widht * 2 / 5;
                videoImageView.setLayoutParams(
                        new FrameLayout.LayoutParams(widht,height));
                videoImageView.setImageBitmap(CommonUtils.createVideoThumbnail(getPageContext(), videoPath, widht,height));
            }
        }
    }

    @Override
    protected void permissionsGranted() {
        super.permissionsGranted();
        // The chooser opens here only if the base permission set is granted at this point.
        if (checkPermission(PermissionsConstant.PERMISSIONS_BASE)) {
            showChooseTypeDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ag_video:
                // Without video and storage permissions a request is made first, and
                // permissionsGranted opens the chooser once permission is granted.
                if (!checkPermission(PermissionsConstant.PERMISSIONS_VIDEO_AND_STORAGE)) {
                    requestPermission(getString(R.string.please_open_audio),
                            PermissionsConstant.PERMISSIONS_VIDEO_AND_STORAGE);
                } else {
                    showChooseTypeDialog();
                }
                break;
            case R.id.tv_ag_sure:
                // isEdit, read once from the intent, decides whether the form saves as an update
                // or as a new entry.
                if (isEdit) {
                    updateGoodsInfo();
                } else {
                    addGoods();
                }
                break;
        }
    }

    /*********************** 处理handler消息 ******************************/
    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed for every message, including the load result, when no progress dialog was
        // shown.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_ADD_GOODS:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                finish();
                break;
            case MSG_WHAT_GET_GOODS_INFO:
                switch (msg.arg1) {
                    case 100:
                        // Goods type "3" maps to the goods label and "2" to the service label. Any
                        // other value leaves the type name empty.
                        typeName = "";
                        if ("3".equals(model.getGoods_type())) {
                            typeName = getString(R.string.third_goods);
                        } else if ("2".equals(model.getGoods_type())) {
                            typeName = getString(R.string.third_service);
                        }
                        // typeName and typeUnit are set before the load state changes and before
                        // setGoodsInfo, which formats the title from typeName.
                        typeUnit = model.getUnit_name();
                        changeLoadState(HHLoadState.SUCCESS);
                        setGoodsInfo();
                        break;
                    // Codes 100001 and -1 mark the load as failed; any other non-100 code shows
                    // the no-data state.
                    case 100001:
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case MSG_WHAT_UPDATE_GOODS:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Only an update reports RESULT_OK to the caller; a successful add just closes the
                // page.
                setResult(RESULT_OK);
                finish();
                break;
            // A what value of 100 is handled as a failed save reply. An arg1 of -1 shows the
            // network error text, and any other value shows the server message carried in obj.
            case 100:
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
        }
    }

}
