/*
 * Keeps the logged-in user in one static field shared by the whole program and checks named access
 * rights against that user's group.
 */
package common;

import entity.User;
import entity.Usergroupaccess;

public class LoginInfo {

    private static User user;

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        LoginInfo.user = user;
    }

    public static boolean hasRights(String accessName) {
        if (user == null || user.getGroupCode() == null || user.getGroupCode().getUsergroupaccessList() == null) {
            return false;
        }
        // Scans the group's access entries for an exact, case-sensitive name match. A missing
        // user, group or list gives false before this loop runs.
        for (Usergroupaccess access : user.getGroupCode().getUsergroupaccessList()) {
            if (access.getAccessName().equals(accessName)) {
                return true;
            }
        }
        return false;
    }
}
