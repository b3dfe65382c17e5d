/*
 * Server-side user record mapped by Gson, with the user_id and log_off JSON keys mapped to renamed
 * fields.
 */
package com.lanratix.brirora.common.model.server.model;

import com.google.gson.annotations.SerializedName;

public class WTServerUser {
    @SerializedName("user_id")
    public String userID;
    public String nickname;
    public String thumbnail;
    @SerializedName("log_off")
    public boolean accountDeleted; // 账号是否已注销
}
