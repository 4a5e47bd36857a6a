/*
 * Groups lock entries for one house address into three lists that all use the same LockBean type.
 * Only houseAddress is private; the three lists are public fields, and only lockList also has a
 * getter.
 */
package com.rallevel.homeplus.entity.service;

import java.util.List;

public class NewMyDoorLockEntity {
    private String houseAddress;
    public List<LockBean> lockList;
    public List<LockBean> houseList;
    public List<LockBean> roomList;

    public String getHouseAddress() {
        return houseAddress;
    }

    public List<LockBean> getLockList() {
        return lockList;
    }

    public static class LockBean {
        /**
         * id is a boxed Long and may be null, while tenantId is a primitive that defaults to 0.
         */
        public Long id;
        public long tenantId;
        public String lockName;
        public String roomName;
        public String lockUuid;
        public String[] lockUuidArray;
        public int power;
        public String isBind;
        public String gatewayStatus;
        /**
         * last is the one private field of LockBean and the only one with a setter, so it is the
         * value callers set after the entry is built.
         */
        private boolean last;

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
