/*
 * Holds the role name, role id and server id of a purchase; toString prints them as name (id) on
 * server id, with null for any field never set.
 */
package vn.com.mimenix.clipvn.object;

/**
 * The game role that a purchase is made for.
 */
public class SDKRoleObject {
    private String mRoleName;
    private String mRoleId;
    private String mServerId;

    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public void setServerId(String serverId) {
        mServerId = serverId;
    }

    @Override
    public String toString() {
        return mRoleName + " (" + mRoleId + ") on server " + mServerId;
    }
}
