/*
 * Carries one shipping address between Android screens as a Parcelable. writeToParcel writes seven
 * strings and then two flags as bytes, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order. getFullAddress joins the region and street parts into one display
 * line.
 */
package com.seldafen.haitao.act.order.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping address: receiver, phone, region and street; passed between screens as "addrInfo".
 */
public class MOrderAddressEntity implements Parcelable {
    private String id;
    private String userName;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private boolean defaultAddr;
    private boolean hasUploadIdcard;

    public MOrderAddressEntity() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. A new field has to go at
     * the same position in both methods, or every later value shifts.
     */
    protected MOrderAddressEntity(Parcel in) {
        id = in.readString();
        userName = in.readString();
        mobile = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        address = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads as true.
        defaultAddr = in.readByte() != 0;
        hasUploadIdcard = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed, and readString gives null back.
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(mobile);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(address);
        // true is written as 1 and false as 0, matching the != 0 test on read.
        dest.writeByte((byte) (defaultAddr ? 1 : 0));
        dest.writeByte((byte) (hasUploadIdcard ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object from a Parcel,
     * for example when an Intent extra is read.
     */
    public static final Creator<MOrderAddressEntity> CREATOR = new Creator<MOrderAddressEntity>() {
        @Override
        public MOrderAddressEntity createFromParcel(Parcel in) {
            return new MOrderAddressEntity(in);
        }

        @Override
        public MOrderAddressEntity[] newArray(int size) {
            // Returns an array of nulls of the asked size.
            return new MOrderAddressEntity[size];
        }
    };

    /**
     * The region and street in one line, e.g. "Zhejiang Hangzhou Xihu 1 Lake Road".
     */
    public String getFullAddress() {
        // Skips null or empty parts and puts one space only between kept parts. With province "A",
        // city null, district "" and address "B", the result is "A B". If all four parts are
        // empty, the result is "".
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{province, city, district, address}) {
            if (s != null && !s.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefaultAddr() {
        return defaultAddr;
    }

    public void setDefaultAddr(boolean defaultAddr) {
        this.defaultAddr = defaultAddr;
    }

    public boolean isHasUploadIdcard() {
        return hasUploadIdcard;
    }

    public void setHasUploadIdcard(boolean hasUploadIdcard) {
        this.hasUploadIdcard = hasUploadIdcard;
    }
}
