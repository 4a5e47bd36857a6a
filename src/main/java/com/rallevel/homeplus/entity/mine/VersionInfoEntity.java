/*
 * Read-only version descriptor holding an int version, a display name, a description, an update
 * url and an int isForecdUpdate flag; both ints default to 0 when unpopulated.
 */
package com.rallevel.homeplus.entity.mine;

public class VersionInfoEntity {
    private int version;
    private String versionName;
    private String describe;
    private String updateUrl;
    private int isForecdUpdate;

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescribe() {
        return describe;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public int getIsForecdUpdate() {
        return isForecdUpdate;
    }
}
