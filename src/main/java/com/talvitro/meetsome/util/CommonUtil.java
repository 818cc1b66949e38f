/*
 * Stores and reads the signed-in user's session data through a single SharedPreferenceUtil, using
 * fixed string keys: the login flag, profile fields, location, last installed version, upload and
 * chat tokens, an update timestamp and two counters. Each getter casts the result of getValue to
 * the type it asks for, so a key must always be written and read with the same type. saveUserInfo,
 * getUserInfo and clearUserInfo cover the same thirteen profile keys, while the single-field
 * setters write those same keys one at a time.
 */
package com.talvitro.meetsome.util;

import com.talvitro.meetsome.entity.User;

public class CommonUtil {

    /**
     * volatile makes a fully built instance visible to other threads under the double-checked
     * locking in getInstance.
     */
    private static volatile CommonUtil mInstance;

    private SharedPreferenceUtil mShareUtil;

    private CommonUtil() {
        mShareUtil = SharedPreferenceUtil.getInstance();
    }


    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static CommonUtil getInstance() {
        if (mInstance == null) {
            synchronized (CommonUtil.class) {
                if (mInstance == null) {
                    mInstance = new CommonUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 用户是否已登陆
     */
    public boolean isUserLogin() {
        // The Object from getValue is cast and unboxed to boolean, so the stored value must be a
        // Boolean.
        return (boolean) mShareUtil.getValue("isLogin", Boolean.class);
    }

    /**
     * 登陆和退出登陆
     *
     * @param isLogin
     */
    public void setUserLogin(boolean isLogin) {
        mShareUtil.setValue("isLogin", isLogin);
    }

    /**
     * 保存用户信息
     *
     * @param user
     */
    public void saveUserInfo(User user) {
        mShareUtil.setValue("id", user.getId());
        mShareUtil.setValue("sex", user.getSex());
        mShareUtil.setValue("university", user.getUniversity());
        mShareUtil.setValue("universityName", user.getUniversity_name());
        mShareUtil.setValue("suger", user.getSuger());
        mShareUtil.setValue("grade", user.getGrade());
        mShareUtil.setValue("city", user.getCity());
        mShareUtil.setValue("nickname", user.getNickname());
        mShareUtil.setValue("portrait", user.getPortrait());
        mShareUtil.setValue("portrait_thumb", user.getPortrait_thumb());
        mShareUtil.setValue("mobile", user.getMobile());
        mShareUtil.setValue("sex_changed", user.getSex_changed());
        mShareUtil.setValue("signatrue", user.getSignatrue());
    }

    /**
     * 获取用户信息
     */
    public User getUserInfo() {
        // Rebuilds a User only from the stored keys. The int fields are unboxed from Integer, so
        // these keys must have been stored as ints.
        User user = new User();
        user.setId((int) mShareUtil.getValue("id", Integer.class));
        user.setSex((int) mShareUtil.getValue("sex", Integer.class));
        user.setUniversity((String) mShareUtil.getValue("university", String.class));
        user.setUniversity_name((String) mShareUtil.getValue("universityName", String.class));
        user.setNickname((String) mShareUtil.getValue("nickname", String.class));
        user.setPortrait((String) mShareUtil.getValue("portrait", String.class));
        user.setPortrait_thumb((String) mShareUtil.getValue("portrait_thumb", String.class));
        user.setMobile((String) mShareUtil.getValue("mobile", String.class));
        user.setSex_changed((String) mShareUtil.getValue("sex_changed", String.class));
        user.setSignatrue((String) mShareUtil.getValue("signatrue", String.class));
        user.setSuger((int) mShareUtil.getValue("suger", Integer.class));
        user.setGrade((int) mShareUtil.getValue("grade", Integer.class));
        user.setCity((int) mShareUtil.getValue("city", Integer.class));
        return user;
    }

    /**
     * 清除用户信息
     */
    public void clearUserInfo() {
        // Removes only the thirteen profile keys. The login flag, location, version, tokens,
        // update time and both counters stay stored.
        mShareUtil.remove("id");
        mShareUtil.remove("sex");
        mShareUtil.remove("university");
        mShareUtil.remove("universityName");
        mShareUtil.remove("nickname");
        mShareUtil.remove("portrait");
        mShareUtil.remove("portrait_thumb");
        mShareUtil.remove("mobile");
        mShareUtil.remove("sex_changed");
        mShareUtil.remove("signatrue");
        mShareUtil.remove("suger");
        mShareUtil.remove("grade");
        mShareUtil.remove("city");
    }
    /**
     * Writes the same "sex" key that saveUserInfo and getUserInfo use.
     */
    public void setGender(int gender) {
        mShareUtil.setValue("sex", gender);
    }

    public int getGender() {
       return (int) mShareUtil.getValue("sex", Integer.class);
    }

    public void setSexChanged(String sexChanged) {
        mShareUtil.setValue("sex_changed", sexChanged);
    }

    /**
     * Despite the "is" prefix this returns the stored String under "sex_changed", not a boolean.
     */
    public String isSexChanged() {
        return (String) mShareUtil.getValue("sex_changed", String.class);
    }

    public void setPortrait(String portrait) {
        mShareUtil.setValue("portrait", portrait);
    }

    public String getPortrait() {
        return (String) mShareUtil.getValue("portrait", String.class);
    }

    public void setMobile(String mobile) {
        mShareUtil.setValue("mobile", mobile);
    }

    public String getMobile() {
        return (String) mShareUtil.getValue("mobile", String.class);
    }

    public void setNickname(String nickname) {
        mShareUtil.setValue("nickname", nickname);
    }

    public String getNickname() {
        return (String) mShareUtil.getValue("nickname", String.class);
    }

    public void setSignature(String signatrue) {
        mShareUtil.setValue("signatrue", signatrue);
    }

    /**
     * Reads the "signatrue" key, spelled as setSignature and saveUserInfo write it.
     */
    public String getSigature() {
        return (String) mShareUtil.getValue("signatrue", String.class);
    }

    public void setUniversityName(String universityName) {
        mShareUtil.setValue("universityName", universityName);
    }

    public String getUniversityName() {
        return (String) mShareUtil.getValue("universityName", String.class);
    }

    /**
     * 设置经纬度
     *
     * @param lon
     * @param lat
     */
    public void setPosition(double lon, double lat) {
        // Both values are stored as strings, e.g. lon 116.4 becomes "116.4". The key spellings
        // "longtitude" and "lautitude" must match the getters below.
        mShareUtil.setValue("longtitude", String.valueOf(lon));
        mShareUtil.setValue("lautitude", String.valueOf(lat));
    }
    public String getLongtitude(){
        return (String) mShareUtil.getValue("longtitude",String.class);
    }
    public String getLautitude(){
        return (String) mShareUtil.getValue("lautitude", String.class);
    }

    /**
     * 判断是否新版本
     *
     * @return 判断是否新版本
     */
    public boolean isNewVersion() {
        // Compares the running version code with the last one saved by setVersion. For example, a
        // stored value of 3 and a current value of 5 gives true; once setVersion stores 5, it
        // gives false.
        int current = VersionUtil.getVersionCode();
        int lastInstall = (int) mShareUtil.getValue("version", Integer.class);
        if (current > lastInstall) {
            return true;
        }
        return false;
    }

    public void setVersion() {
        mShareUtil.setValue("version", VersionUtil.getVersionCode());
    }


    /**
     * 设置七牛Token
     *
     * @param qiNiuToken
     */
    public void setQiNiuToken(String qiNiuToken) {
        mShareUtil.setValue("qiNiuToken", qiNiuToken);
    }

    /**
     * 获取七牛Token
     */
    public String getQiNiuToken() {
        return (String) mShareUtil.getValue("qiNiuToken", String.class);
    }

    /**
     * 设置七牛Domain
     *
     * @param qiNiuDomain
     */
    public void setQiNiuDomain(String qiNiuDomain) {
        mShareUtil.setValue("qiNiuDomain", qiNiuDomain);
    }

    /**
     * 获取七牛Domain
     */
    public String getQiNiuDomain() {
        return (String) mShareUtil.getValue("qiNiuDomain", String.class);
    }

    /**
     * 设置融云token
     *
     * @param rongToken
     */
    public void setRongToken(String rongToken) {
        mShareUtil.setValue("rongToken", rongToken);
    }

    /**
     * 获取融云token
     */
    public String getRongToken() {
        return (String) mShareUtil.getValue("rongToken", String.class);
    }

    /**
     * 设置融云UserId
     *
     * @param rongUserId
     */
    public void setRongUserId(String rongUserId) {
        mShareUtil.setValue("rongUserId", rongUserId);
    }

    /**
     * 获取融云UserId
     */
    public String getRongUserId() {
        return (String) mShareUtil.getValue("rongUserId", String.class);
    }


    /**
     * 获取用户头像
     */
    public String getUserPortrait() {
        return (String) mShareUtil.getValue("portrait", String.class);
    }

    /**
     * 获取用户昵称
     */
    public String getUserName() {
        return (String) mShareUtil.getValue("nickname", String.class);
    }
    /**
     * 设置上一次更新的时间
     */
    public void setLastUpdateTime(){
        // Stores the current epoch time in milliseconds as a long, which getLastUpdateTime reads
        // back with Long.class.
        mShareUtil.setValue("last_updateTime",System.currentTimeMillis());
    }
    public long getLastUpdateTime(){
        return (long)mShareUtil.getValue("last_updateTime",Long.class);
    }

    /**
     * 计数
     */
    public void addOrderMsgCount() {
        // A negative stored count is treated as 0 before the increment, so -2 becomes a stored 1
        // and 4 becomes 5.
        int orderMsgCount = (int) mShareUtil.getValue("order_msg_count",Integer.class);
        if(orderMsgCount < 0){
            orderMsgCount = 0;
        }
        mShareUtil.setValue("order_msg_count", orderMsgCount + 1);
    }
    /**
     * 获取消息数
     */
    public int getOrderMsgCount() {
        // Reads the count twice and reports any negative value as 0.
        return (int) mShareUtil.getValue("order_msg_count", Integer.class) < 0 ? 0 : (int) mShareUtil.getValue("order_msg_count", Integer.class);
    }

    /**
     * 清空消息
     */
    public void removeAllOrderMsg() {
        // Resets the count to 0 instead of removing the key.
        mShareUtil.setValue("order_msg_count", 0);
    }

    /**************************************
     * 消息通知
     *******************************************/
    public void addNotificationCount() {
        // Uses the same clamp-then-increment rule as addOrderMsgCount, but on the "notification"
        // key.
        int notification = (int) mShareUtil.getValue("notification",Integer.class);
        if(notification < 0){
            notification = 0;
        }
        mShareUtil.setValue("notification", notification+ 1);
    }

    public int getNotificationCount() {
        return (int) mShareUtil.getValue("notification", Integer.class) < 0 ? 0 : (int) mShareUtil.getValue("notification", Integer.class);
    }

    public void removeAllNotification() {
        mShareUtil.setValue("notification", 0);
    }

}
