/*
 * Holds one page of purchase records under info, with a lastPage flag for paging. Each record is
 * Parcelable, so it can be written to a Parcel and rebuilt from it. A record travels as six
 * strings, written and read back in one fixed order.
 */
package com.quavalia.myapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of the purchase list (header "list"): one page of purchase records.
 */
public class JinhuoListBean extends HttpBaseBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * False unless it is set, so a reply without it looks as if more pages remain.
         */
        private boolean lastPage;
        private List<ListBean> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One purchase record; StockListActivity passes it to the detail screens.
         */
        public static class ListBean implements Parcelable {

            private String id;
            private String documentNum;
            private String supplierName;
            private String purchasingModel;
            private String createDate;
            private String acceptanceStatus;

            public String getId() {
                return id;
            }

            public String getDocumentNum() {
                return documentNum;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public String getPurchasingModel() {
                return purchasingModel;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getAcceptanceStatus() {
                return acceptanceStatus;
            }

            public ListBean() {
            }

            /**
             * Reads the six strings in the same order writeToParcel writes them. A Parcel stores
             * values by position only, so changing the order on one side puts values in the wrong
             * fields. For example, reading supplierName before documentNum would put each value in
             * the other's field.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
                documentNum = in.readString();
                supplierName = in.readString();
                purchasingModel = in.readString();
                createDate = in.readString();
                acceptanceStatus = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(documentNum);
                dest.writeString(supplierName);
                dest.writeString(purchasingModel);
                dest.writeString(createDate);
                dest.writeString(acceptanceStatus);
            }

            @Override
            public int describeContents() {
                // Returns 0 because a record holds no file descriptors.
                return 0;
            }

            /**
             * Android finds this public static CREATOR by name when it rebuilds records from a
             * Parcel, and without it reading a record back fails. newArray builds the array used
             * for lists of records.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
