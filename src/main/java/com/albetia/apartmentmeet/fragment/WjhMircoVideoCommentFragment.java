/*
 * Dialog for writing a micro-video comment, optionally with photos, which reports back to its host
 * activity through AddCommentImp. In first-level mode a horizontal strip shows the chosen photos
 * plus an empty-string entry that acts as the add tile. In second-comment mode the strip is hidden
 * and the photo list stays null. The host is asked to pick images, passes them back through
 * setChoosePhotos, receives the text and photos on submit, and can reset the dialog with
 * clearContent.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhMircoVideoCommentAddAdapter;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.view.tag.HorizontalListView;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 微视频评论弹出框
 *
 */
public class WjhMircoVideoCommentFragment extends DialogFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, AdapterClickListener {

    private HorizontalListView listView;
    private TextView addCommentImageView;
    private EditText contentEditText;
    /**
     * When true, the photo strip is hidden and list and adapter are never created, so any code
     * touching them must check this flag or check for null.
     */
    private boolean isSecondComment = false;

    private List<String> list;
    private WjhMircoVideoCommentAddAdapter adapter;
    private RelativeLayout relativeLayout;

    private AddCommentImp listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_fragment);
        // The host activity must implement AddCommentImp, or this cast throws ClassCastException.
        // When arguments exist, their isSecondComment value (false if absent) overrides the one
        // set by showFragment, because onCreate runs after show.
        listener = (AddCommentImp) getActivity();
        if(getArguments()!=null){
            isSecondComment = getArguments().getBoolean("isSecondComment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉Dialog的Title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Resizes the dialog window when the soft keyboard opens so the input stays visible, and
        // dims the screen behind to 70%.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setDimAmount(0.7f);
        View view = inflater.inflate(R.layout.wjh_fragment_mirco_video_comment, container, false);
        relativeLayout = (RelativeLayout) HHViewHelper.getViewByID(view, R.id.rl_fmvc);
        listView = (HorizontalListView) HHViewHelper.getViewByID(view, R.id.hlv_fmvc);
        contentEditText = (EditText) HHViewHelper.getViewByID(view, R.id.et_fmvc_content);
        addCommentImageView = (TextView) HHViewHelper.getViewByID(view, R.id.img_fmvc_add_comment);
        initValues();
        initListeners();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void showFragment(FragmentManager manager, String tag,boolean isSecondComment) {
        this.isSecondComment = isSecondComment;
        show(manager,tag);
    }

    public void clearContent() {
        contentEditText.setText("");
        // Only first-level mode has a photo list, so only there is it reset to just the add tile.
        if(!isSecondComment) {
            list.clear();
            list.add("");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Swallows the IllegalStateException a fragment transaction throws once the host has saved
        // its state, so show can silently do nothing.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }



    private void initValues() {
        if(isSecondComment){
            listView.setVisibility(View.GONE);
        }else{
            list = new ArrayList<>();
            list.add("");
            adapter = new WjhMircoVideoCommentAddAdapter(getActivity(), list);
            adapter.setAdapterClickListener(this);
            listView.setAdapter(adapter);
        }


    }

    private void initListeners() {
        listView.setOnItemClickListener(this);
        addCommentImageView.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);

    }

    public void setChoosePhotos(ArrayList<String> items) {
        // Appends picked paths after the add tile; once the list reaches 10 entries the tile at
        // index 0 is dropped, e.g. the tile plus 9 photos leaves 9 photos and no tile.
        list.addAll(items);
        if(list.size() == 10){
            list.remove(0);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the empty add tile reacts; it asks the host for up to 10 - size more images, e.g.
        // the tile plus 3 photos allows 6.
        if(TextUtils.isEmpty(list.get(i))){
            listener.commentChooseImg(10 - list.size());
        }
    }

    @Override
    public void onAdapterClick(int position, View view) {
        switch (view.getId()) {
            case R.id.img_imvca_del:
                // After a delete, a photo at index 0 means the list had been full with no tile, so
                // the add tile is put back at the front.
                list.remove(position);
                if(!TextUtils.isEmpty(list.get(0))){
                    list.add(0,"");
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_fmvc_add_comment:
                // Blank or whitespace-only text shows a toast and sends nothing.
                String content = contentEditText.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    HHTipUtils.getInstance().showToast(getActivity(), getString(R.string.mvd_input_comment_content));
                    return;
                }
                // Drops the add tile so only photo paths reach the host; in second-comment mode
                // list is null and is passed on as null.
                if(list !=null && list.size()>0 && TextUtils.isEmpty(list.get(0))){
                        list.remove(0);
                }
                if(getArguments()!=null){
                    // Missing positions default to 0 and -1 when arguments exist, but both are 0
                    // when there are no arguments at all.
                    int posi = getArguments().getInt("posi",0);
                    int childPosi = getArguments().getInt("childPosi",-1);
                    listener.getCommentInfo(posi,childPosi,content,list);
                }else{
                    listener.getCommentInfo(0,0,content,list);
                }
                break;
            case R.id.rl_fmvc:
                // Tapping the outer layout closes the dialog.
                dismiss();
                break;
        }
    }


    /**
     * Callbacks the host activity implements: commentChooseImg gets how many more photos may be
     * picked, and getCommentInfo gets the group and child positions, the trimmed text and the
     * photo paths.
     */
    public interface AddCommentImp{
        void commentChooseImg(int totalMExist);
        void getCommentInfo(int positionGroup,int positionChild,String content,List<String> photos);
    }


}
