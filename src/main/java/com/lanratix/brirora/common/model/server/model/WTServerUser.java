package com.lanratix.brirora.common.model.server.model;

import m2.b_2;

public class WTServerUser {
    @b_2("user_id")
    public String userID;
    public String nickname;
    public String thumbnail;
    @b_2("log_off")
    public boolean accountDeleted; // 账号是否已注销
}
