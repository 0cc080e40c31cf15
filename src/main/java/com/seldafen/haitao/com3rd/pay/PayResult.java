/*
 * Carries a payment outcome as a Parcelable so it can travel in an intent or bundle. Its fields
 * are written and read back in one fixed order.
 */
package com.seldafen.haitao.com3rd.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome of a payment, shown by the pay result page: paid or not, order number, amount, points
 * earned and the error when unpaid.
 */
public class PayResult implements Parcelable {
    /**
     * Defaults to false, so a new result counts as unpaid until set.
     */
    private boolean successed;
    private String orderNo;
    private String totalPrice;
    private String points;
    private String errorInfo;

    public PayResult() {
    }

    protected PayResult(Parcel in) {
        // Reads must follow writeToParcel's order exactly (flag, order number, amount, points,
        // error); any change to one needs the same change to the other.
        successed = in.readByte() != 0;
        orderNo = in.readString();
        totalPrice = in.readString();
        points = in.readString();
        errorInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte: 1 for paid, 0 otherwise.
        dest.writeByte((byte) (successed ? 1 : 0));
        dest.writeString(orderNo);
        dest.writeString(totalPrice);
        dest.writeString(points);
        dest.writeString(errorInfo);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds the object through this static CREATOR, which the Parcelable contract
     * requires.
     */
    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel in) {
            return new PayResult(in);
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };

    public boolean isSuccessed() {
        return successed;
    }

    public void setIsSuccessed(boolean successed) {
        this.successed = successed;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
