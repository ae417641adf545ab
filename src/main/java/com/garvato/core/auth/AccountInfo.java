/*
 * Holds one signed-in account both as an ORMLite row in table Auth_AccountInfo, keyed by userId,
 * and as a Serializable object. The no-argument constructor, which ORMLite needs to build loaded
 * rows, sets defaults through reset, and the copy constructor duplicates every field. Most of the
 * string constants match column names and can be used to build queries.
 */
package com.garvato.core.auth;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.yy.mobile.bizmodel.login.LoginType;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.garvato.core.user.UserInfo;

import java.io.Serializable;

@DatabaseTable(tableName = "Auth_AccountInfo")
public class AccountInfo
        implements Serializable {
    public static final String NAME_FIELD = "name";
    public static final String PASSWORD_FIELD = "encryptedPassword";
    public static final String PASSPORT_FIELD = "passport";
    public static final String LOGIN_TYPE_FIELD = "loginType";
    public static final String LOGIN_TIME_FIELD = "loginTime";
    public static final String USER_ID_FIELD = "userId";
    public static final String USER_ICON_URL = "iconUrl";
    public static final String ONLINE_STATE_FIELD = "onlineState";
    /**
     * Points at the reserve1 column, so that general-purpose column carries the value this
     * constant names.
     */
    public static final String BAIDU_UID = "reserve1";
    public static final String THIRD_PARTY_TOKEN = "third_party_token";
    public static final String THIRD_PARTY_TYPE = "third_party_type";
    /**
     * Primary key, so there is at most one row per userId; it is 0 after reset.
     */
    @DatabaseField(columnName = "userId", id = true)
    public long userId;
    /**
     * name, encryptedPassword and passport are written and read through StringEncryptPersister,
     * not through ORMLite's default string handling.
     */
    @DatabaseField(columnName = "name", persisterClass = StringEncryptPersister.class)
    public String name;
    @DatabaseField(columnName = "encryptedPassword", persisterClass = StringEncryptPersister.class)
    public String encryptedPassword;
    @DatabaseField(columnName = "passport", persisterClass = StringEncryptPersister.class)
    public String passport;
    @DatabaseField(columnName = "loginType")
    public LoginType loginType;
    @DatabaseField(columnName = "loginTime")
    public long loginTime;
    @DatabaseField(columnName = "onlineState")
    public UserInfo.OnlineState onlineState;
    @DatabaseField(columnName = "iconUrl")
    public String iconUrl;
    /**
     * reserve1, reserve2 and thirdPartyToken have no columnName, so each column is named after its
     * field.
     */
    @DatabaseField
    public String reserve1;
    @DatabaseField
    public String reserve2;
    @DatabaseField
    public String thirdPartyToken;
    public ThirdType thirdPartyType = ThirdType.None;

    public AccountInfo() {
        reset();
    }

    /**
     * Copies references field by field, so the copy shares the same string and enum instances; a
     * null argument throws NullPointerException.
     */
    public AccountInfo(AccountInfo accountInfo) {
        this.userId = accountInfo.userId;
        this.name = accountInfo.name;
        this.encryptedPassword = accountInfo.encryptedPassword;
        this.passport = accountInfo.passport;
        this.loginType = accountInfo.loginType;
        this.loginTime = accountInfo.loginTime;
        this.onlineState = accountInfo.onlineState;
        this.reserve1 = accountInfo.reserve1;
        this.reserve2 = accountInfo.reserve2;
        this.iconUrl = accountInfo.iconUrl;
        this.thirdPartyToken = accountInfo.thirdPartyToken;
        this.thirdPartyType = accountInfo.thirdPartyType;
    }

    /**
     * Puts the account into a signed-out state: the id and time are 0, the strings are null,
     * loginType and thirdPartyType are None, and onlineState is Online rather than null.
     */
    public void reset() {
        this.userId = 0L;
        this.name = null;
        this.encryptedPassword = null;
        this.passport = null;
        this.loginType = LoginType.None;
        this.loginTime = 0L;
        this.onlineState = UserInfo.OnlineState.Online;
        this.reserve1 = null;
        this.reserve2 = null;
        this.iconUrl = null;
        this.thirdPartyToken = null;
        this.thirdPartyType = ThirdType.None;
    }

    public String toString() {
        return "AccountInfo{userId=" + this.userId + ", name='" + this.name + '\'' + ", encryptedPassword='" + this.encryptedPassword + '\'' + ", passport='" + this.passport + '\'' + ", loginType=" + this.loginType + ", loginTime=" + this.loginTime + ", onlineState=" + this.onlineState + ", iconUrl='" + this.iconUrl + '\'' + ", reserve1='" + this.reserve1 + '\'' + ", reserve2='" + this.reserve2 + '\'' + ", thirdPartyToken='" + this.thirdPartyToken + '\'' + ", thirdPartyType=" + this.thirdPartyType + '}';
    }
}
