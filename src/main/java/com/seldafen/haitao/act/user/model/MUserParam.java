package com.seldafen.haitao.act.user.model;

/**
 * What the user forms post: mobile, password and the code sent by SMS.
 */
public class MUserParam {
    private String mobile;
    private String password;
    private String mobileCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }
}
