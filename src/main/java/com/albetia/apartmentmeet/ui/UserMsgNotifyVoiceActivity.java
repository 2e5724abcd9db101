/*
 * Lists the device's notification sounds, plays one as a preview when it is tapped and returns the
 * chosen title to the caller. onPageLoad starts getSystemVoiceList on a worker thread, which fills
 * list with a follow-system entry plus one entry per notification ringtone, marking the saved
 * choice with "1". It then sends message 0, and processHandlerMsg builds the adapter. Taps in
 * onItemClick move the mark to the tapped entry and play it through a single MediaPlayer that
 * onStop releases, and the save button in the top bar returns the marked entry's title as the
 * "soundsName" extra.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.NewMsgNotifyVoiceAdapter;
import com.albetia.apartmentmeet.model.NewMsgNotifyVoiceModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息提示音ui
 */


public class UserMsgNotifyVoiceActivity extends HHBaseDataActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private NewMsgNotifyVoiceAdapter adapter;
    private static final int SETTING_NEW_MSG_NOTIFY_VOICE = 0;
    /**
     * Single preview player; it is replaced on each tap and released in onStop, so no preview
     * keeps playing once the page is no longer visible.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Filled on the worker thread in getSystemVoiceList, then handed to the adapter; each entry's
     * isChoose is "1" or "0".
     */
    private List<NewMsgNotifyVoiceModel> list = new ArrayList<NewMsgNotifyVoiceModel>();

    @Override
    public void onPageLoad() {
        setPageTitle(R.string.message_notice_sound);
        getSystemVoiceList();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.wjh_include_listview, null);
        listView = HHViewHelper.getViewByID(view, R.id.lv_wjh_common);
        return view;
    }

    @Override
    public void initValues() {
        HHTopViewManagerImp avalibleManager = getTopManager().getAvalibleManager();
        // The save action is wired only when the top bar uses the default manager, since only that
        // type exposes getMoreTextView.
        if (avalibleManager instanceof HHDefaultTopViewManager) {
            HHDefaultTopViewManager manager = (HHDefaultTopViewManager) avalibleManager;
            manager.getMoreTextView().setText(R.string.save);
            manager.getMoreTextView().setOnClickListener(this);
            manager.getMoreTextView().setTextSize(16);
            manager.getMoreTextView().setTextColor(getResources().getColor(R.color.black_text));
        }
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean initOnCreate() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Marks the tapped entry and clears all others; tapping an entry already marked skips the
        // redraw but still replays its sound.
        if (!"1".equals(list.get(position).getIsChoose())) {
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list.get(i).setIsChoose("1");
                } else {
                    list.get(i).setIsChoose("0");
                }
            }
            adapter.notifyDataSetChanged();
        }
        NewMsgNotifyVoiceModel model = list.get(position);
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }

            mediaPlayer.setDataSource(getPageContext(),model.getSoundsUri());
            // Prepared synchronously; if the sound cannot be loaded, the IOException is logged and
            // nothing plays.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hh_tv_top_more:
                // Returns the first entry marked "1"; if none is marked, the page stays open. Only
                // the title is returned, and the notice page stores that title as the choice.
                for (int i = 0; i < list.size(); i++) {
                    if ("1".equals(list.get(i).getIsChoose())) {
                        Intent intent = new Intent();
                        intent.putExtra("soundsName", list.get(i).getTitle());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        break;
                    }
                }
                break;

            default:
                break;
        }

    }

    private void getSystemVoiceList() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                RingtoneManager ringManager = new RingtoneManager(getPageContext());
                ringManager.setType(RingtoneManager.TYPE_NOTIFICATION);
                Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                String voiceName = UserInfoUtils.getUserInfo(getPageContext(), "choose_voice_name");
                // The follow-system entry uses the default notification URI and is marked when the
                // saved name is empty or equals its own label.
                if (getString(R.string.follow_system).equals(voiceName) || TextUtils.isEmpty(voiceName)) {
                    list.add(new NewMsgNotifyVoiceModel(getString(R.string.follow_system), defaultUri, "1"));
                } else {
                    list.add(new NewMsgNotifyVoiceModel(getString(R.string.follow_system), defaultUri, "0"));
                }


                int count = ringManager.getCursor().getCount();
                for (int i = 0; i < count; i++) {
                    // Ringtones are matched to the saved choice by title, e.g. a saved "Chime"
                    // marks the ringtone titled "Chime"; if several ringtones share that title,
                    // each one is marked.
                    if (ringManager.getRingtone(i).getTitle(getPageContext()).equals(voiceName)) {
                        list.add(new NewMsgNotifyVoiceModel(ringManager.getRingtone(i).getTitle(getPageContext()), ringManager.getRingtoneUri(i), "1"));
                    } else {
                        list.add(new NewMsgNotifyVoiceModel(ringManager.getRingtone(i).getTitle(getPageContext()), ringManager.getRingtoneUri(i), "0"));
                    }
                }
                // Signals completion with message 0, which processHandlerMsg handles and where the
                // adapter is created.
                getHandler().sendEmptyMessage(0);

            }
        }).start();


    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what) {
            case 0:
                if (list.size() == 0) {
                    changeLoadState(HHLoadState.NODATA);
                } else {
                    changeLoadState(HHLoadState.SUCCESS);
                    adapter = new NewMsgNotifyVoiceAdapter(getPageContext(), list);
                    listView.setAdapter(adapter);

                }
                break;

            default:
                break;
        }


    }


}
