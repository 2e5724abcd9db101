// Stand-in for RongCloud CallKit's RongCallKit: audio and video calls are unavailable here, so no group call ever asks the member provider.
package io.rong.callkit;

import java.util.ArrayList;

public class RongCallKit {
    /**
     * Ignores the provider, which CallKit keeps for group calls.
     */
    public static void setGroupMemberProvider(GroupMembersProvider provider) {
    }

    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> userIds);
    }
}
