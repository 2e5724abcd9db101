package com.albetia.apartmentmeet.fragment.mainindex;

import com.albetia.apartmentmeet.fragment.dynamic.MainFriendCircleFragment;

/**
 * Homepage tab: the friend-circle posts of one user ("pUserId" argument).
 */
public class PersonDynamicFragment extends MainFriendCircleFragment {

    @Override
    protected String getPUserId() {
        // Replaces the "0" (everyone) of the parent, so only this user's posts load; a missing
        // argument gives null.
        return getArguments().getString("pUserId");
    }
}
