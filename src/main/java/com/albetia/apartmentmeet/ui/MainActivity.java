/*
 * initView builds a vertical layout with a weighted fragment container over a row of text-only
 * radio buttons, one per TAB_TITLES entry, plus a plain text cell at the end. initValues creates
 * the five tab fragments and swaps in any that the fragment manager restored under the tags "0" to
 * "4". onCheckedChanged uses the checked button's child index as the index into that array.
 * TAB_TITLES and the fragments array must therefore keep the same order and length.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.fragment.AppointMeetFragment;
import com.albetia.apartmentmeet.fragment.MainFindSecondFragment;
import com.albetia.apartmentmeet.fragment.MainFriendCircleFragment;
import com.albetia.apartmentmeet.fragment.PersonalCenterFragment;
import com.albetia.apartmentmeet.fragment.TongXunLuFragment;
import com.albetia.apartmentmeet.ui.fourchat.XiaoXiActivity;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * Main screen: home, find, friend circle, contacts and me, switched by the bottom tab bar. A tab's
 * fragment is added when first chosen and then only shown and hidden (onHiddenChanged). The bar's
 * last item opens the message centre.
 */
public class MainActivity extends HHBaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The order matches the fragments array built in initValues: title i belongs to fragment i,
     * which is tagged String.valueOf(i).
     */
    private static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.find, R.string.fc_friend_circle,
            R.string.main_tab_contacts, R.string.main_tab_mine};
    private Fragment[] fragments;
    private FrameLayout containerLayout;
    private RadioGroup tabRadioGroup;

    @Override
    public View initView() {
        LinearLayout layout = new LinearLayout(getPageContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        containerLayout = new FrameLayout(getPageContext());
        containerLayout.setId(android.R.id.custom);
        // Height 0 with weight 1 gives the container all the height that the tab row leaves.
        layout.addView(containerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        tabRadioGroup = new RadioGroup(getPageContext());
        tabRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        int padding = HHDensityUtils.dip2px(getPageContext(), 10);
        for (int title : TAB_TITLES) {
            RadioButton tabButton = new RadioButton(getPageContext());
            // Each button needs its own id so the RadioGroup can track which one is checked and
            // pass that id to onCheckedChanged.
            tabButton.setId(View.generateViewId());
            // Removing the radio circle leaves only the centred text as the tab.
            tabButton.setButtonDrawable(null);
            tabButton.setGravity(Gravity.CENTER);
            tabButton.setPadding(0, padding, 0, padding);
            tabButton.setText(title);
            tabRadioGroup.addView(tabButton, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView messageTextView = new TextView(getPageContext());
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setText(R.string.xiao_xi);
        messageTextView.setOnClickListener(v -> startActivity(new Intent(getPageContext(), XiaoXiActivity.class)));
        // This cell is not a RadioButton, so it never becomes checked and never reaches
        // onCheckedChanged. Its child index, 5, has no fragment.
        tabRadioGroup.addView(messageTextView, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        layout.addView(tabRadioGroup);
        return layout;
    }

    @Override
    public void initValues() {
        // Removes the default header, so the tab content starts at the top of the screen.
        getBaseTopLayout().removeAllViews();
        fragments = new Fragment[]{new AppointMeetFragment(), new MainFindSecondFragment(), new MainFriendCircleFragment(),
                new TongXunLuFragment(), new PersonalCenterFragment()};
        // After recreation the fragment manager has already re-added the old fragments. Reusing
        // them by tag makes isAdded true in onCheckedChanged, so they are shown or hidden instead
        // of added a second time.
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragments[i] = restored;
            }
        }
    }

    @Override
    public void initListeners() {
        // The listener is set before the first button is checked on the next line, so that check
        // runs onCheckedChanged and shows tab 0.
        tabRadioGroup.setOnCheckedChangeListener(this);
        ((RadioButton) tabRadioGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The index is the button's position among the group's children. For example, checking the
        // third button gives index 2, the friend circle fragment.
        int index = group.indexOfChild(group.findViewById(checkedId));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                // A fragment is added only the first time its tab is chosen, tagged with its
                // index. After that it is only shown or hidden, so it keeps its view and state
                // while other tabs are open.
                if (fragments[i].isAdded()) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.add(containerLayout.getId(), fragments[i], String.valueOf(i));
                }
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the change before returning, so isAdded is already true when the next
        // tab change runs.
        transaction.commitNow();
    }

    @Override
    public void processHandlerMsg(Message msg) {
    }
}
