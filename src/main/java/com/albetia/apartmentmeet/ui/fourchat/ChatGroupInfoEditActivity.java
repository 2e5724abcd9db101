/*
 * Screen for changing a group's head image, name and description, with its views built in code
 * instead of from a layout. The starting values come from the head, name and desc extras, and
 * picking an image stores its path in headPath and previews it. On save, the worker thread sends
 * only what changed, one request per field in the order image, name, description, and skips the
 * rest after any code other than 100. The last response, or a local success text when nothing was
 * sent, goes to processHandlerMsg, which closes with RESULT_OK on 100.
 */
package com.albetia.apartmentmeet.ui.fourchat;

import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LybDataManager;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;

import java.util.ArrayList;

/**
 * Edits a group's head image, name and description; each changed field is saved through
 * editgroupinfo (mark "1" image, "2" name, "3" description).
 */
public class ChatGroupInfoEditActivity extends HHBaseImageActivity implements View.OnClickListener {
    private ImageView headImageView;
    private EditText nameEditText;
    private EditText descEditText;
    private TextView saveTextView;
    /**
     * Path of the picked image. It is null until onImageSelectFinish stores one, and only then is
     * an image request sent on save.
     */
    private String headPath;

    @Override
    public boolean initOnCreate() {
        // Marks the page as loaded at once, since it has nothing to fetch; onPageLoad stays empty
        // for the same reason.
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @Override
    public View initView() {
        LinearLayout layout = new LinearLayout(getPageContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 15dp of padding and an 80dp square head image, converted to pixels for the screen's
        // density.
        int padding = HHDensityUtils.dip2px(getPageContext(), 15);
        layout.setPadding(padding, padding, padding, padding);
        headImageView = new ImageView(getPageContext());
        int size = HHDensityUtils.dip2px(getPageContext(), 80);
        layout.addView(headImageView, new LinearLayout.LayoutParams(size, size));
        nameEditText = new EditText(getPageContext());
        nameEditText.setHint(R.string.input_group_name);
        layout.addView(nameEditText);
        descEditText = new EditText(getPageContext());
        descEditText.setHint(R.string.input_group_desc);
        layout.addView(descEditText);
        saveTextView = new TextView(getPageContext());
        saveTextView.setText(R.string.save);
        saveTextView.setGravity(Gravity.CENTER);
        saveTextView.setPadding(padding, padding, padding, padding);
        layout.addView(saveTextView);
        return layout;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.edit_group_chat);
        CommonUtils.setGildeCircleImage(R.drawable.default_head, getIntent().getStringExtra("head"), headImageView);
        nameEditText.setText(getIntent().getStringExtra("name"));
        descEditText.setText(getIntent().getStringExtra("desc"));
    }

    @Override
    public void initListeners() {
        headImageView.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
    }

    @Override
    public void onPageLoad() {
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> pathList) {
        // Only the first picked path is used; a null or empty list keeps the earlier choice and
        // preview.
        if (pathList != null && pathList.size() > 0) {
            headPath = pathList.get(0);
            CommonUtils.setGildeCircleImage(R.drawable.default_head, headPath, headImageView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == headImageView) {
            // Asks for one image, which arrives through onImageSelectFinish.
            getImage(1);
            return;
        }
        final String name = nameEditText.getText().toString().trim();
        final String desc = descEditText.getText().toString().trim();
        // The name must not be empty, but an empty description passes and can be saved.
        if (TextUtils.isEmpty(name)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_group_name);
            return;
        }
        final String groupId = getIntent().getStringExtra("groupId");
        // Changes are measured against the launch extras. If the name extra is missing, any name
        // counts as changed, and if desc is missing, even an empty description counts as changed
        // because "".equals(null) is false.
        final boolean nameChanged = !name.equals(getIntent().getStringExtra("name"));
        final boolean descChanged = !desc.equals(getIntent().getStringExtra("desc"));
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.edit_group_ing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // result holds the latest response, and each later request runs only if nothing
                // was sent yet or the previous code was 100. For example, if the image request
                // returns an error code, both text requests are skipped and that error's message
                // is shown.
                String result = null;
                if (headPath != null) {
                    result = LybDataManager.editGroupInfo(groupId, headPath, "1");
                }
                if (nameChanged && (result == null || JsonParse.getResponceCode(result) == 100)) {
                    result = LybDataManager.editGroupInfo(groupId, name, "2");
                }
                if (descChanged && (result == null || JsonParse.getResponceCode(result) == 100)) {
                    result = LybDataManager.editGroupInfo(groupId, desc, "3");
                }
                Message msg = getNewHandlerMessage();
                // With no change at all, result stays null, so code 100 and the local edit_su text
                // are reported and the screen closes as on a success.
                msg.arg1 = result == null ? 100 : JsonParse.getResponceCode(result);
                msg.obj = result == null ? getString(R.string.edit_su) : JsonParse.getParamInfo(result, "message");
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        if (msg.arg1 == -1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
            return;
        }
        HHTipUtils.getInstance().showToast(getPageContext(), String.valueOf(msg.obj));
        if (msg.arg1 == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
