package com.seldafen.haitao.act.user.login.helper;

/**
 * EventBus event: the user logged in or out.
 */
public class LoginStateBean {
    private final boolean login;

    public LoginStateBean(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
