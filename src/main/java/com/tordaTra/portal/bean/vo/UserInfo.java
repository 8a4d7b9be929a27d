/* The signed-in user's info as the server gives it. */
package com.tordaTra.portal.bean.vo;

public class UserInfo {
    private String upcUserId;
    private String userName;

    public String getUpcUserId() {
        return upcUserId;
    }

    public String getUserName() {
        return userName;
    }
}
