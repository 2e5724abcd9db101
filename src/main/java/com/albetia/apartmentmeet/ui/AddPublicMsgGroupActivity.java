/*
 * Lets a user create a public group chat or, when started with the "edit" extra set to "1", edit
 * the group named by the "group_id" extra. In edit mode the group info is fetched on a worker
 * thread into model, and the handler's GET_GROUP_INFO branch then fills the form through setData.
 * From then on, model being non-null makes the submit button edit rather than add. Category and
 * position come back from other activities through onActivityResult, and the cover comes from
 * image selection followed by a crop. Add and edit check the form on the UI thread, post it from a
 * worker thread, and report back to processHandlerMsg, which refreshes the RongIM group cache and
 * closes the page on success.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.GroupChatModel;
import com.albetia.apartmentmeet.model.MsgGroupInfoModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;

/**
 * 添加/编辑公众群聊 页面
 */
public class AddPublicMsgGroupActivity extends HHBaseImageActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * ADD_GROUP, EDIT_GROUP and GET_GROUP_INFO are Message.what codes for processHandlerMsg, while
     * GET_CLASSIFY and GET_POSITION are startActivityForResult request codes. They must not
     * collide with the handler's 100 branch or the crop request code 1002.
     */
    private final int ADD_GROUP = 0;
    private final int EDIT_GROUP = 1;
    private final int GET_CLASSIFY = 2;
    private final int GET_POSITION = 3;
    private final int GET_GROUP_INFO = 4;

    private EditText nameEditText, labelEditText, descEditText, enterChargeEditText;
    private TextView classifyTextView, submitTextView, positionTextView, reasonTextView;
    private ImageView coverImageView;
    private CheckBox isChargeCheckBox;
    private LinearLayout enterChargeLayout;
    /**
     * groupClassify holds the chosen category id. coverPath is the file or URL sent as the cover,
     * or "1" once editGroupChat finds it unchanged. pickedCoverPath keeps the uncropped pick so a
     * cancelled crop can fall back to it.
     */
    private String groupClassify, coverPath, pickedCoverPath;
    /**
     * la and lo are coordinate strings from the position picker or the loaded model; addGroupChat
     * refuses to submit while either is empty.
     */
    private String la;
    private String lo;
    /**
     * Stays null in add mode and until the group info fetch succeeds. It is assigned on the worker
     * thread before the GET_GROUP_INFO message is sent, so setData reads it already filled.
     */
    private MsgGroupInfoModel model;

    @Override
    public boolean initOnCreate() {
        // Edit mode leaves the page in its loading state until the fetch answers, while add mode
        // has nothing to load and shows the form at once.
        if ("1".equals(getIntent().getStringExtra("edit"))) {
            setPageTitle(R.string.edit_group_chat);
            getMsgGroupInfo(getIntent().getStringExtra("group_id"));
        } else {
            setPageTitle(R.string.add_group_chat);
            changeLoadState(HHLoadState.SUCCESS);
        }
        return true;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_add_group_chat, null);
        reasonTextView = getViewByID(view, R.id.tv_agc_reason);
        classifyTextView = getViewByID(view, R.id.tv_agc_classify);
        nameEditText = getViewByID(view, R.id.et_agc_name);
        positionTextView = getViewByID(view, R.id.tv_agc_position);
        labelEditText = getViewByID(view, R.id.et_agc_label);
        descEditText = getViewByID(view, R.id.et_agc_desc);
        coverImageView = getViewByID(view, R.id.iv_agc_cover);
        isChargeCheckBox = getViewByID(view, R.id.cb_agc_is_charge);
        enterChargeLayout = getViewByID(view, R.id.ll_agc_enter_charge);
        enterChargeEditText = getViewByID(view, R.id.et_agc_enter_charge);
        submitTextView = getViewByID(view, R.id.tv_agc_submit);
        return view;
    }

    @Override
    public void initValues() {
        // Hidden by default; setData shows it only for a group whose audit state is "2".
        reasonTextView.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        classifyTextView.setOnClickListener(this);
        positionTextView.setOnClickListener(this);
        coverImageView.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
        // The charge checkbox only toggles the price field's visibility; the price is read at
        // submit time.
        isChargeCheckBox.setOnCheckedChangeListener(this);
    }

    private void setData() {
        if (null != model) {
            // Audit state "2" is the only state that prepends the no-pass reason to the label
            // text.
            if ("2".equals(model.getIs_aduit())) {
                reasonTextView.setVisibility(View.VISIBLE);
                String reasonText = getPageContext().getString(R.string.no_pass_reason) + model.getNo_pass_reason();
                reasonTextView.setText(reasonText);
            }
            // Locks the category in edit mode, so onClick never opens the category list and
            // groupClassify keeps the loaded id.
            classifyTextView.setClickable(false);
            groupClassify = model.getGroup_class_id();
            classifyTextView.setText(model.getGroup_class_name());
            nameEditText.setText(model.getGroup_name());
            la = model.getLa();
            lo = model.getLo();
            String address = model.getAddress();
            positionTextView.setText(address);
            labelEditText.setText(model.getGroup_label());
            descEditText.setText(model.getGroup_desc());
            // The cover starts as the loaded big image URL so editGroupChat can tell that the user
            // picked no new cover, while the preview uses the thumbnail.
            coverPath = model.getBig_img();
            CommonUtils.setGildeImage(R.drawable.default_img, model.getThumb_img(), coverImageView);
            enterChargeEditText.setText(model.getGroup_price());
            // A price such as "15.00" checks the box, which fires onCheckedChanged and shows the
            // price field; "0.00" or an empty price leaves it unchecked.
            if (TurnsUtils.getFloat(model.getGroup_price(), 0) > 0) {
                isChargeCheckBox.setChecked(true);
            } else {
                isChargeCheckBox.setChecked(false);
            }
        }
    }

    private void getMsgGroupInfo(final String groupId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ZsjDataManager.getMsgGroupInfo(groupId);
                int responceCode = JsonParse.getResponceCode(json);
                String msg = JsonParse.getParamInfo(json, "message");
                // Only response code 100 counts as success; any other code goes to HandlerUtils
                // with the server message.
                if (responceCode == 100) {
                    // Must be assigned before the message is sent, because the handler's setData
                    // call reads the field.
                    model = HHModelUtils.getModel("code", "result", MsgGroupInfoModel.class, json, true);
                    Message message = getNewHandlerMessage();
                    message.what = GET_GROUP_INFO;
                    message.obj = msg;
                    sendHandlerMessage(message);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, msg);
                }
            }
        }).start();
    }

    /**
     * 添加群聊
     */
    private void addGroupChat() {
        // Fields are checked in form order, and the first empty one shows its toast and returns
        // before the progress dialog or any request.
        if (TextUtils.isEmpty(groupClassify)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_group_classify);
            return;
        }

        final String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_group_name);
            return;
        }

        final String groupPosition = positionTextView.getText().toString().trim();
        // Typed text is not enough: a position also needs la and lo, which only the position
        // picker sets in add mode.
        if (TextUtils.isEmpty(groupPosition) || TextUtils.isEmpty(la) || TextUtils.isEmpty(lo)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_group_position);
            return;
        }

        final String label = labelEditText.getText().toString().trim();
        if (TextUtils.isEmpty(label)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_group_label);
            return;
        }

        final String desc = descEditText.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_group_desc);
            return;
        }

        if (TextUtils.isEmpty(coverPath)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_group_cover);
            return;
        }

        // An uncharged group is always sent with price "0.00", whatever is typed in the hidden
        // price field.
        String temGroupPrice = "0.00";

        if (isChargeCheckBox.isChecked()) {
            temGroupPrice = enterChargeEditText.getText().toString().trim();
            // When charging, the typed text is sent unchanged if getFloat reads it above zero. For
            // example, "12.5" is sent as "12.5", while "0" or "-3" shows the price hint and stops.
            if (TurnsUtils.getFloat(temGroupPrice, 0) <= 0) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.agc_enter_charge_hint);
                return;
            }
        }

        // Closed at the start of processHandlerMsg when the worker's reply message arrives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.add_group_ing, false);

        // Copied into a final local so the anonymous Runnable can capture it.
        final String groupPrice = temGroupPrice;
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {


            @Override
            public void run() {
                // coverPath here is the local crop output, or the picked file if the crop was
                // cancelled.
                String json = ZsjDataManager.addPublicMsgGroup(userId, groupClassify, name, groupPosition, la, lo, label, desc,
                        coverPath, groupPrice);
                Log.i("zsj", "result==" + json);
                int responceCode = JsonParse.getResponceCode(json);
                String msg = JsonParse.getParamInfo(json, "message");
                if (responceCode == 100) {
                    // This local model shadows the field, so the loaded group info in the field is
                    // not replaced by the add reply.
                    GroupChatModel model = HHModelUtils.getModel("code", "result", GroupChatModel.class, json, true);
                    Message message = getNewHandlerMessage();
                    message.what = ADD_GROUP;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", model.getGroup_id());
                    bundle.putString("name", model.getGroup_name());
                    bundle.putString("img", model.getThumb_img());
                    bundle.putString("hint", msg);
                    message.obj = bundle;
                    sendHandlerMessage(message);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, msg);
                }
            }
        }).start();
    }

    private void editGroupChat() {
        // Unlike addGroupChat, there are no category or coordinate checks, because setData already
        // filled groupClassify, la and lo and the category cannot be changed.
        final String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_group_name);
            return;
        }

        final String groupPosition = positionTextView.getText().toString().trim();
        if (TextUtils.isEmpty(groupPosition)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_group_position);
            return;
        }

        final String label = labelEditText.getText().toString().trim();
        if (TextUtils.isEmpty(label)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_group_label);
            return;
        }

        final String desc = descEditText.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_group_desc);
            return;
        }

        if (TextUtils.isEmpty(coverPath)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_group_cover);
            return;
        }

        // "1" tells the server the cover is unchanged
        if (coverPath.equals(model.getBig_img())) {
            coverPath = "1";
        }

        String temGroupPrice = "0.00";

        if (isChargeCheckBox.isChecked()) {
            temGroupPrice = enterChargeEditText.getText().toString().trim();
            if (TurnsUtils.getFloat(temGroupPrice, 0) <= 0) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.agc_enter_charge_hint);
                return;
            }
        }


        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.edit_group_ing, false);

        final String groupPrice = temGroupPrice;
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // model here is still the field, since the shadowing local is declared below, so
                // the group id is the one loaded by getMsgGroupInfo.
                String json = ZsjDataManager.editPublicMsgGroup(userId, model.getGroup_id(), groupClassify, name, groupPosition,
                        la, lo, label, desc, coverPath, groupPrice);
                int responceCode = JsonParse.getResponceCode(json);
                String msg = JsonParse.getParamInfo(json, "message");
                if (responceCode == 100) {
                    // Only the reply's id, name and thumbnail reach the handler, which uses them
                    // to refresh the chat cache.
                    GroupChatModel model = HHModelUtils.getModel("code", "result", GroupChatModel.class, json, true);
                    Message message = getNewHandlerMessage();
                    message.what = EDIT_GROUP;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", model.getGroup_id());
                    bundle.putString("name", model.getGroup_name());
                    bundle.putString("img", model.getThumb_img());
                    bundle.putString("hint", msg);
                    message.obj = bundle;
                    sendHandlerMessage(message);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, msg);
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop (request code 1002 of HHSystemUtils.cropImage) writes no file, so the
        // picked image shown as the cover is uploaded instead.
        if (requestCode == 1002 && resultCode != RESULT_OK) {
            coverPath = pickedCoverPath;
        }
        // The category and position pickers update state only on RESULT_OK with data, so a
        // cancelled pick keeps the previous choice. A successful crop falls to default because
        // coverPath already names its output file.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case GET_CLASSIFY:
                    groupClassify = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    classifyTextView.setText(name);
                    break;

                case GET_POSITION:
                    la = data.getStringExtra("la");
                    lo = data.getStringExtra("lo");
                    String address = data.getStringExtra("address");
                    positionTextView.setText(address);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> pathList) {
        // An empty or null selection leaves the current cover untouched; from a list, only the
        // first path is used.
        if (pathList != null && pathList.size() > 0) {
            coverPath = pathList.get(0);
            pickedCoverPath = coverPath;
            CommonUtils.setGildeImage(R.drawable.default_img, coverPath, coverImageView);
            // The preview shows the picked file, but coverPath is then replaced by the crop
            // destination, so the uploaded file is the 1:1 crop of at most 300 px. If the crop is
            // cancelled, onActivityResult puts the picked file back.
            coverPath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
            HHSystemUtils.cropImage(this, pathList.get(0), coverPath, 1, 1, 300);
        }
    }

    @Override
    public void onPageLoad() {
        // Retries the group info fetch in edit mode only; add mode has nothing to reload.
        if ("1".equals(getIntent().getStringExtra("edit"))) {
            getMsgGroupInfo(getIntent().getStringExtra("group_id"));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Shows the price field only while the charge box is checked.
        if (isChecked) {
            enterChargeLayout.setVisibility(View.VISIBLE);
        } else {
            enterChargeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens image selection for the cover; the chosen paths come back through
        // onImageSelectFinish.
        switch (v.getId()) {
            case R.id.iv_agc_cover:
                getImage(1);
                break;

            case R.id.tv_agc_classify:
                Intent intent = new Intent(getPageContext(), GroupClassListActivity.class);
                startActivityForResult(intent, GET_CLASSIFY);
                break;

            case R.id.tv_agc_position:
                intent = new Intent(getPageContext(), WjhChooseNearbyAddressActivity.class);
                startActivityForResult(intent, GET_POSITION);
                break;

            case R.id.tv_agc_submit:
                // Edit versus add is chosen only by whether model is set. model is set only after
                // the group info fetch returns code 100; a failed fetch shows the failed page, not
                // this form.
                if (model != null) {
                    editGroupChat();
                } else {
                    addGroupChat();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Runs for every message, closing the progress dialog from add or edit before a branch is
        // picked.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case ADD_GROUP:
            case EDIT_GROUP:
                Bundle bundle = (Bundle) msg.obj;
                HHTipUtils.getInstance().showToast(getPageContext(), bundle.getString("hint"));
                String groupId = bundle.getString("id");
                String groupName = bundle.getString("name");
                String img = bundle.getString("img");
                // The group is built from the server reply rather than the form, so the RongIM
                // cache holds the stored name and thumbnail URL.
                Group group = new Group(groupId, groupName, Uri.parse(img));
                RongIM.getInstance().refreshGroupInfoCache(group);
                // Both add and edit close the page after a success, leaving the toast as the only
                // confirmation.
                finish();
                break;

            case GET_GROUP_INFO:
                changeLoadState(HHLoadState.SUCCESS);
                setData();
                break;

            case 100:
                // A failed group info fetch shows the failed page; tapping it loads the group again.
                if (model == null && "1".equals(getIntent().getStringExtra("edit"))) {
                    changeLoadState(HHLoadState.FAILED);
                }
                // An arg1 of -1 shows the generic network error text; any other arg1 shows obj as
                // the server's message string.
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
}
