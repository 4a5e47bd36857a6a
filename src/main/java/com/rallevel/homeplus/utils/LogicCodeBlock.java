/*
 * A process-wide singleton holding at most one LogicListener. setListener replaces any previous
 * listener. dispatchNext hands a flag to the current listener once and then drops it, so a second
 * dispatch with no new listener does nothing. LogicState pairs named states with int values 0 to
 * 10.
 */
package com.rallevel.homeplus.utils;

public class LogicCodeBlock {
    /**
     * The holder class is initialized on the first getInstance call, and the JVM's class
     * initialization creates exactly one instance.
     */
    private static class InstanceHolder {
        public static LogicCodeBlock INSTANCE = new LogicCodeBlock();
    }

    public static LogicCodeBlock getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LogicListener listener;

    public void setListener(LogicListener listener) {
        if (this.listener != null) {
            this.listener = null;
        }
        this.listener = listener;
    }

    /**
     * 通知监听者
     * @param flag 标志位
     */
    public void dispatchNext(int flag) {
        if (this.listener != null) {
            listener.next(flag);
            // The listener is cleared after next() returns, so it fires at most once. A listener
            // registered from inside next() is discarded by this line.
            listener = null;
        }
    }

    public interface LogicListener {
        void next(int flag);
    }

    public enum LogicState {
        None(0),
        FriendsAndMe(1),// 我和好友
        Coupons(2),// 首页领取券
        EmailAddress(3),// 填写邮箱
        H5_LOGIN(4),
        H5_CHECK_IN(5),
        UPDATE_WEB_VIEW(6),//更新web页面
        ASSOCIATE_ACCOUNT(7),//关联账户
        DOOR_LOCK(8),//门锁
        MY_TOP_LABEL(9),//个人页喜好与偏好
        MY_LEVEL(10);//等级

        public int value;
        // 私有的枚举构造方法
        LogicState(int value) {
            this.value = value;
        }
    }
}
