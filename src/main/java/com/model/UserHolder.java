package com.model;

import com.network.responses.login.LoginUser;

/**
 * Wraps a LoginUser as a ContentMarker. The constructor and setter accept any value, including
 * null.
 */
public class UserHolder implements ContentMarker {

    private LoginUser user;

    public UserHolder(LoginUser user) {
        this.user = user;
    }

    public LoginUser getUser() {
        return user;
    }

    public void setUser(LoginUser user) {
        this.user = user;
    }
}
