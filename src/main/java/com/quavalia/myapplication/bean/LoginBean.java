/*
 * Holds a token and a list of company rows, each with twenty-one fields of user and company data.
 * Each row is Parcelable: it writes twenty strings and one byte in a fixed order and reads them
 * back in that same order. Every field has a getter and a setter, so a row can also be built or
 * changed by hand before it is written.
 */
package com.quavalia.myapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of the login request (header "login"): the token and the companies the user can
 * sign in to. Each company row goes to SelectCompanyActivity inside an Intent.
 */
public class LoginBean extends HttpBaseBean {

    /**
     * Null when the reply carries no token.
     */
    private String token;
    /**
     * Null when the reply carries no data entry, and it may be empty, so check both before
     * offering choices.
     */
    private List<DataBean> data;

    public String getToken() {
        return token;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String id;
        private String address;
        private String cardnum;
        private String companyId;
        private String createDate;
        private String createMillisecond;
        private String enterpriseId;
        private String entname;
        private String foodLicensing;
        /**
         * isAdmin is a String, unlike isNewRecord, so it is compared as text and passes through
         * the Parcel as a string.
         */
        private String isAdmin;
        /**
         * The one boolean field. In the Parcel it is a byte: true becomes 1 and false becomes 0,
         * and on reading any non-zero byte means true.
         */
        private boolean isNewRecord;
        private String loginFlag;
        private String loginName;
        private String mobile;
        private String name;
        private String password;
        private String photo;
        private String updateDate;
        private String userType;
        private String commonLename;
        private String commonTel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCardnum() {
            return cardnum;
        }

        public void setCardnum(String cardnum) {
            this.cardnum = cardnum;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateMillisecond() {
            return createMillisecond;
        }

        public void setCreateMillisecond(String createMillisecond) {
            this.createMillisecond = createMillisecond;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(String enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public String getEntname() {
            return entname;
        }

        public void setEntname(String entname) {
            this.entname = entname;
        }

        public String getFoodLicensing() {
            return foodLicensing;
        }

        public void setFoodLicensing(String foodLicensing) {
            this.foodLicensing = foodLicensing;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public boolean isIsNewRecord() {
            return isNewRecord;
        }

        public void setIsNewRecord(boolean isNewRecord) {
            this.isNewRecord = isNewRecord;
        }

        public String getLoginFlag() {
            return loginFlag;
        }

        public void setLoginFlag(String loginFlag) {
            this.loginFlag = loginFlag;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getCommonLename() {
            return commonLename;
        }

        public void setCommonLename(String commonLename) {
            this.commonLename = commonLename;
        }

        public String getCommonTel() {
            return commonTel;
        }

        public void setCommonTel(String commonTel) {
            this.commonTel = commonTel;
        }

        /**
         * Empty constructor: every string starts null and isNewRecord starts false until it is
         * set.
         */
        public DataBean() {
        }

        /**
         * Rebuilds a row by reading values in exactly the order writeToParcel wrote them: ten
         * strings, the isNewRecord byte, then ten more strings. A Parcel keeps no field names, so
         * adding, removing or moving a field on one side only shifts every later value. For
         * example, skipping the loginFlag read here would load the loginFlag text into loginName
         * and shift all the fields after it.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            address = in.readString();
            cardnum = in.readString();
            companyId = in.readString();
            createDate = in.readString();
            createMillisecond = in.readString();
            enterpriseId = in.readString();
            entname = in.readString();
            foodLicensing = in.readString();
            isAdmin = in.readString();
            // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel stores.
            isNewRecord = in.readByte() != 0;
            loginFlag = in.readString();
            loginName = in.readString();
            mobile = in.readString();
            name = in.readString();
            password = in.readString();
            photo = in.readString();
            updateDate = in.readString();
            userType = in.readString();
            commonLename = in.readString();
            commonTel = in.readString();
        }

        /**
         * Writes the fields in the same order the Parcel constructor reads them. When adding a
         * field, put it at the same position on both sides.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(address);
            dest.writeString(cardnum);
            dest.writeString(companyId);
            dest.writeString(createDate);
            dest.writeString(createMillisecond);
            dest.writeString(enterpriseId);
            dest.writeString(entname);
            dest.writeString(foodLicensing);
            dest.writeString(isAdmin);
            // Writes true as 1 and false as 0, so the reader's != 0 test restores the flag.
            dest.writeByte((byte) (isNewRecord ? 1 : 0));
            dest.writeString(loginFlag);
            dest.writeString(loginName);
            dest.writeString(mobile);
            dest.writeString(name);
            dest.writeString(password);
            dest.writeString(photo);
            dest.writeString(updateDate);
            dest.writeString(userType);
            dest.writeString(commonLename);
            dest.writeString(commonTel);
        }

        @Override
        public int describeContents() {
            // Returns 0 because a row holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this public static CREATOR by name to rebuild rows from a Parcel, and
         * without it reading a row back fails. newArray sizes the arrays used when rows are read
         * as a list or array.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
