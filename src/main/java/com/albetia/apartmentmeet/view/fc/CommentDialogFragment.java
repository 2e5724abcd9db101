/*
 * Shows a comment-input dialog built from a MomentsCommentView, with a backdrop view that closes
 * it on tap. A caller chains newInstance, setArgument and setOnCommentDialogListener, then calls
 * show. onCreateView takes the input's hint from the "hint" argument. On a send tap, the typed
 * text is added to that same arguments Bundle under "content", and the Bundle is passed to the
 * listener. setArgument writes to the static instance. dismiss reaches the framework only while
 * that instance is set, and onDestroy clears it.
 */
package com.albetia.apartmentmeet.view.fc;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;

/**
 * Dialog for typing a comment; one shared instance is handed out by newInstance until it is
 * destroyed, so arguments and listener set by one caller stay in place for the next until then.
 */
public class CommentDialogFragment extends DialogFragment {
    /**
     * Cleared in onDestroy, but only when it still points at the fragment being destroyed.
     */
    private static CommentDialogFragment fragment;
    private View bgView;
    private MomentsCommentView commentView;
    private ICommentDialogListener commentDialogListener;

    /**
     * Double-checked lazy creation of the shared instance; the field is not volatile, and the
     * instance is cleared in onDestroy, so calls until then return the same fragment.
     */
    public static CommentDialogFragment newInstance() {
        if (fragment == null) {
            synchronized (CommentDialogFragment.class) {
                if (fragment == null) {
                    fragment = new CommentDialogFragment();
                }
            }

        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before onCreateDialog to take effect, which is why it goes in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.dialog_fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an old fragment from clearing a newer shared instance created
        // after it.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before content is added. The soft input flags keep
        // the keyboard open and pan the window instead of resizing it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // A transparent window background lets the inflated layout, including the tap-to-close
        // backdrop, fill the visible area.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = View.inflate(getActivity(), R.layout.moments_comment_dialog_view, null);

        bgView = HHViewHelper.getViewByID(view, R.id.view_comment_bottom_top);
        commentView = (MomentsCommentView) HHViewHelper.getViewByID(view, R.id.mcv_comment_dialog);
        // Both helpers use bgView and commentView, so they must run after the lookups above.
        initValue();
        initListener();
        return view;
    }

    private void initValue() {

        // Arguments must be set before the view is created. A Bundle without "hint" gives null
        // here.
        String hint = getArguments().getString("hint");
        setContentHint(hint);
    }

    private void initListener() {
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden explicitly because the window was asked to keep it always
                // visible.
                HHSystemUtils.hideSystemKeyBoard(getContext(), commentView.getContentEditView());
                dismiss();
            }
        });

        commentView.setMomentsCommentViewListener(new MomentsCommentView.IMomentsCommentViewListener() {
            @Override
            public void onSendClickListener(String content) {
                // Empty or null text only shows a toast and keeps the dialog open. Nothing reaches
                // the listener.
                if (TextUtils.isEmpty(content)) {
                    HHTipUtils.getInstance().showToast(getContext(), R.string.fc_empty_content);
                    return;
                }

                if (null != commentDialogListener) {
                    // The caller's own arguments Bundle is reused, so its keys come back in
                    // onSendComment along with "content". The dialog is not dismissed here.
                    Bundle bundle = getArguments();
                    bundle.putString("content", content);
                    commentDialogListener.onSendComment(bundle);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Clearing first means the next show of the shared instance starts with an empty input.
        if (null != commentView) {
            commentView.clearContent();
        }
        // Once onDestroy has cleared the shared instance, dismiss only clears the text.
        if (null != fragment) {
            super.dismiss();
        }
    }

    public CommentDialogFragment setArgument(Bundle bundle) {
        if (null != fragment) {
            // The arguments go to the shared instance, not to this object, and nothing is stored
            // while that instance is null.
            fragment.setArguments(bundle);
        }

        return this;
    }

    public CommentDialogFragment setOnCommentDialogListener(ICommentDialogListener listener) {
        commentDialogListener = listener;
        return this;
    }


    private void setContentHint(String hint) {
        if (null != commentView) {
            commentView.setContentHint(hint);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Builds a fresh transaction and hands it to show(FragmentTransaction, String), which adds
        // the fragment and commits.
        FragmentTransaction transaction = manager.beginTransaction();
        show(transaction, tag);
    }

    public interface ICommentDialogListener {
        void onSendComment(Bundle commentBundle);
    }
}
