/*
 * Holds the user's profile. fastjson fills it from the reply, and it is passed between components
 * as a Parcelable. writeToParcel and the Parcel constructor must keep the same field order. The
 * nested points account is written as a presence byte, followed by its points only when present,
 * and is read back the same way.
 */
package com.seldafen.haitao.act.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The logged-in user's profile (IDs.M_USER_INFO, the log-in and edit replies): names, avatar,
 * mobile, gender, whether a password is set ("true"), VIP and the points account.
 */
public class MUserInfo implements Parcelable {
    private String userName;
    private String nickName;
    private String avatar;
    private String mobile;
    /**
     * An int code; 0 when the reply leaves it out.
     */
    private int gender;
    private String setPasswd;
    /**
     * Travels through the parcel as one byte.
     */
    private boolean vip;
    private AccountDto accountDto;

    public MUserInfo() {
    }

    protected MUserInfo(Parcel in) {
        userName = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        mobile = in.readString();
        gender = in.readInt();
        setPasswd = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        vip = in.readByte() != 0;
        // Presence flag: an AccountDto is created only when the writer had one, so a null account
        // stays null after a round trip.
        if (in.readByte() != 0) {
            accountDto = new AccountDto();
            // Only points travel through the parcel, so a field added to AccountDto must be
            // written and read here too.
            accountDto.setPoints(in.readInt());
        }
    }

    /**
     * The Creator that Parcelable requires to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MUserInfo> CREATOR = new Creator<MUserInfo>() {
        @Override
        public MUserInfo createFromParcel(Parcel in) {
            return new MUserInfo(in);
        }

        @Override
        public MUserInfo[] newArray(int size) {
            return new MUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(mobile);
        dest.writeInt(gender);
        dest.writeString(setPasswd);
        dest.writeByte((byte) (vip ? 1 : 0));
        // Example: an account with 120 points writes byte 1 and then int 120; no account writes
        // byte 0 and nothing more, which the reader mirrors.
        dest.writeByte((byte) (accountDto != null ? 1 : 0));
        if (accountDto != null) {
            dest.writeInt(accountDto.getPoints());
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * @return "true" when the user has a password (named for JSON: fastjson takes an is-getter
     * only when it returns a boolean)
     */
    @JSONField(name = "setPasswd")
    public String isSetPasswd() {
        return setPasswd;
    }

    public void setSetPasswd(String setPasswd) {
        this.setPasswd = setPasswd;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public AccountDto getAccountDto() {
        return accountDto;
    }

    public void setAccountDto(AccountDto accountDto) {
        this.accountDto = accountDto;
    }

    /**
     * The user's points account.
     */
    public static class AccountDto {
        private int points;

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }
}
