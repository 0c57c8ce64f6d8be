package com.bytedance.account.sdk.login.entity;

/**
 * One country or region of the area-code list: its name, dialling code, id and pinyin (for the
 * letter index). Type 1 is a common entry, type 2 one of all entries.
 */
public class AreaCodeEntity {
    private String mCNName;
    private String mCode;
    private String mId;
    private String mPinYin;
    private int mType;
    private boolean mShowDivider;

    public String getCNName() {
        return mCNName;
    }

    public void setCNName(String cnName) {
        mCNName = cnName;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getPinYin() {
        return mPinYin;
    }

    public void setPinYin(String pinYin) {
        mPinYin = pinYin;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public boolean isShowDivider() {
        return mShowDivider;
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
    }
}
