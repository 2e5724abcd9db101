// Stand-in for RongCloud IMKit's RongUserInfoManager: the user, group and group-member info caches, filled by refresh*Cache and, on a miss, by the app's info providers.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();
    // Ids being asked of a provider right now: a provider that looks into this cache gets no second call.
    private final Set<String> asking = new HashSet<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private boolean cacheGroupInfo;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo info = users.get(userId);
        if (info == null && userInfoProvider != null && asking.add("u" + userId)) {
            try {
                info = userInfoProvider.getUserInfo(userId);
            } finally {
                asking.remove("u" + userId);
            }
            if (info != null && cacheUserInfo) {
                users.put(userId, info);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null && asking.add("g" + groupId)) {
            try {
                group = groupInfoProvider.getGroupInfo(groupId);
            } finally {
                asking.remove("g" + groupId);
            }
            if (group != null && cacheGroupInfo) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    /**
     * Only this cache answers here, so a member who is not in it gives null and no provider is
     * asked, whereas IMKit can fetch group member info through the app's GroupUserInfoProvider.
     */
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return groupUsers.get(groupId + "/" + userId);
    }

    public void setUserInfo(UserInfo info) {
        users.put(info.getUserId(), info);
    }

    public void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }

    public void setGroupUserInfo(GroupUserInfo info) {
        groupUsers.put(info.getGroupId() + "/" + info.getUserId(), info);
    }

    /** Empties the caches and drops the providers, as a new process starts with none (RongIM.init). */
    public void clear() {
        users.clear();
        groups.clear();
        groupUsers.clear();
        userInfoProvider = null;
        groupInfoProvider = null;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
        cacheUserInfo = cache;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean cache) {
        groupInfoProvider = provider;
        cacheGroupInfo = cache;
    }
}
