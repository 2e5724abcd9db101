/*
 * Shows the about screen with the version name and entries for version update, help pages and
 * sharing the app. Loading marks the page as successful at once and fetches a share link on a
 * background thread. On code 100 the parsed model is stored in a field and a handler message is
 * sent. The share entry only works once that model is set, so taps before the fetch completes, or
 * after a failed fetch, do nothing. Help and about-us open the same web page activity with
 * different helper_id values.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.SystemShareModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.version.VersionUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;

import java.util.ArrayList;

public class AboutApartmentMeetActivity extends HHShareActivity implements OnClickListener {
    /**
     * Handler what-value sent once the share link has been parsed into model.
     */
    private static final int GET_SHARE_ADDRESS = 0;
    private TextView versionUpdateTextView;
    private TextView versionInfoTextView;
    private TextView useHelpTextView;
    private TextView aboutUsTextView;
    private TextView shareSoftwareTextView;
    /**
     * Written on the fetch thread and read on click; stays null when the response code is not 100.
     */
    private SystemShareModel model;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.about_apartment_meet);
        return false;
    }

    @Override
    public void onPageLoad() {
        // The page shows as loaded right away, so the share fetch never holds the content back.
        changeLoadState(HHLoadState.SUCCESS);
        getShareAddress();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_about_apartment_meet, null);
        versionUpdateTextView = getViewByID(view, R.id.tv_version_update);
        versionInfoTextView = getViewByID(view, R.id.tv_version_info);
        useHelpTextView = getViewByID(view, R.id.tv_use_help);
        aboutUsTextView = getViewByID(view, R.id.tv_about_us);
        shareSoftwareTextView = getViewByID(view, R.id.tv_share_software);
        return view;
    }

    @Override
    public void initValues() {
        // Registers this activity with the HHActivityUtils singleton.
        HHActivityUtils.getInstance().addActivity(this);
        // The label is the version_info string followed directly by the version name, with no
        // separator added here.
        versionInfoTextView.setText(getPageContext().getString(R.string.version_info) + VersionUtils.getInstence().getVersionName(getPageContext()));
    }

    @Override
    public void initListeners() {
        versionUpdateTextView.setOnClickListener(this);
        useHelpTextView.setOnClickListener(this);
        aboutUsTextView.setOnClickListener(this);
        shareSoftwareTextView.setOnClickListener(this);
    }

    private void getShareAddress() {
        // Read on the calling thread and captured as final so the worker thread can use it.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String SystemShareResult = ZsjDataManager.getShareAddress(userId);
                int responseCode = JsonParse.getResponceCode(SystemShareResult);
                // Any other code is dropped silently: no message is sent, no toast is shown, and
                // model keeps its earlier value.
                if (responseCode == 100) {
                    // Builds a SystemShareModel from the response using the code and result keys;
                    // model.getShare_address() later supplies the shared link.
                    model = HHModelUtils.getModel("code",
                            "result", SystemShareModel.class, SystemShareResult, true);
                    Message msg = getNewHandlerMessage();
                    msg.what = GET_SHARE_ADDRESS;
                    sendHandlerMessage(msg);
                }
            }
        }).start();
    }

    @Override
    protected void onShareFinishListener(int type, int requestType) {
        // Dismisses the HHTipUtils progress dialog once sharing finishes, whatever the type or
        // request type.
        HHTipUtils.getInstance().dismissProgressDialog();
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> selectedList) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_version_update://版本更新
                VersionUtils.getInstence().updateNewVersion(getPageContext(), true);
                break;
            case R.id.tv_use_help://使用帮助
                Intent intent = new Intent(getPageContext(), WebViewHelperActivity.class);
                intent.putExtra("title", getString(R.string.use_help));
                // Passes helper_id 3 with the use_help title; the about-us entry passes 1 with its
                // own title.
                intent.putExtra("helper_id", "3");
                startActivity(intent);
                break;
            case R.id.tv_about_us://关于我们

                Intent intent1 = new Intent(getPageContext(), WebViewHelperActivity.class);
                intent1.putExtra("title", getString(R.string.about_us));
                intent1.putExtra("helper_id", "1");
                startActivity(intent1);
                break;
            case R.id.tv_share_software://推荐给好友
                // Without a fetched share address the tap is ignored, with no feedback to the
                // user.
                if (model != null) {
                    HHShareModel hhModel = new HHShareModel();
                    hhModel.setTitle(getString(R.string.app_name));
                    hhModel.setDescription(getString(R.string.app_description));

                    Bitmap thub = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
                    // decodeResource returns null when the image cannot be decoded, so the
                    // thumbnail is only set when decoding worked.
                    if (thub != null) {
                        hhModel.setThumpBitmap(thub);
                    }
                    hhModel.setLinkUrl(model.getShare_address());
                    showShareWindow(hhModel, CommonUtils.getShareItemInfo(false), null, false);
                }
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        // The dismiss runs for every message, before the switch and after the base class has
        // handled it.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_SHARE_ADDRESS:
                // Marks the page as loaded once the share address has arrived.
                changeLoadState(HHLoadState.SUCCESS);
                break;
        }
    }
}
