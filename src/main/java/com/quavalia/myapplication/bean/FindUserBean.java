/*
 * Holds the staff list from an HttpBaseBean reply and makes each row Parcelable, so one row can be
 * written to a Parcel and rebuilt from it. A row is written and read back as eight strings in one
 * fixed order. The two sides must stay in step, because a Parcel has no field names.
 */
package com.quavalia.myapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of findUser (header "findUser"): the company's staff.
 */
public class FindUserBean extends HttpBaseBean {

    private List<UsersListBean> usersList;

    public List<UsersListBean> getUsersList() {
        return usersList;
    }

    /**
     * One staff member; PersonManagerActivity passes it to PersonManagerAddActivity.
     */
    public static class UsersListBean implements Parcelable {

        private String id;
        private String name;
        private String mobile;
        private String cardnum;
        private String password;
        private String photo;
        private String userType;
        private String delFlag;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCardnum() {
            return cardnum;
        }

        public String getPassword() {
            return password;
        }

        public String getPhoto() {
            return photo;
        }

        public String getUserType() {
            return userType;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public UsersListBean() {
        }

        /**
         * Reads the eight strings in exactly the order writeToParcel writes them. Adding, removing
         * or moving a field on one side only shifts every later value into the wrong field. For
         * example, swapping name and mobile on one side would show the phone number as the name.
         */
        protected UsersListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            mobile = in.readString();
            cardnum = in.readString();
            password = in.readString();
            photo = in.readString();
            userType = in.readString();
            delFlag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(mobile);
            dest.writeString(cardnum);
            dest.writeString(password);
            dest.writeString(photo);
            dest.writeString(userType);
            dest.writeString(delFlag);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the row holds no file descriptors.
            return 0;
        }

        /**
         * Required by Parcelable: Android looks up this static CREATOR field by name to rebuild
         * rows, and newArray sizes arrays of them.
         */
        public static final Creator<UsersListBean> CREATOR = new Creator<UsersListBean>() {
            @Override
            public UsersListBean createFromParcel(Parcel in) {
                return new UsersListBean(in);
            }

            @Override
            public UsersListBean[] newArray(int size) {
                return new UsersListBean[size];
            }
        };
    }
}
