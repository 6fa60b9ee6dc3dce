/*
 * Holds one page of products parsed from the productBasicInfoList reply, kept under info rather
 * than data. Each product ListBean holds nineteen String fields and an int count, and implements
 * Parcelable so it can travel in an Intent. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR calls that constructor when Android rebuilds the
 * object. count is the only field with a setter.
 */
package com.quavalia.myapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of productBasicInfoList (header "productBasicInfoList"): one page of products.
 */
public class ProductBasicInfoBean extends HttpBaseBean {

    /**
     * The JSON key is "info"; a reply that puts the page under "data" leaves this null.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * Reads false when the key is missing, so absence looks like more pages follow.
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
         * One product. Screens pass it in Intents; count is the quantity the user picked and
         * travels with it.
         */
        public static class ListBean implements Parcelable {

            private String id;
            private String createDate;
            private String productName;
            private String productionId;
            private String productionName;
            private String barcode;
            private String type;
            private String specificationType;
            private String unit;
            private String permitNumber;
            private String recordNumber;
            private String shelfLife;
            private String costPrice;
            /**
             * costPrice and sellingPrice are Strings; parse them before doing arithmetic, for
             * example "2.50" times a count of 3 gives 7.50.
             */
            private String sellingPrice;
            private String productPhotos;
            private String productTagPhotos;
            private String redundantOne;
            private String redundantTwo;
            private String countryCode;
            /**
             * An int that defaults to 0 when the reply has no "count". Because it is written to
             * the Parcel, a count set before passing the product on arrives with it.
             */
            private int count;

            public String getId() {
                return id;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductionId() {
                return productionId;
            }

            public String getProductionName() {
                return productionName;
            }

            public String getBarcode() {
                return barcode;
            }

            public String getType() {
                return type;
            }

            public String getSpecificationType() {
                return specificationType;
            }

            public String getUnit() {
                return unit;
            }

            public String getPermitNumber() {
                return permitNumber;
            }

            public String getRecordNumber() {
                return recordNumber;
            }

            public String getShelfLife() {
                return shelfLife;
            }

            public String getCostPrice() {
                return costPrice;
            }

            public String getSellingPrice() {
                return sellingPrice;
            }

            public String getProductPhotos() {
                return productPhotos;
            }

            public String getProductTagPhotos() {
                return productTagPhotos;
            }

            public String getRedundantOne() {
                return redundantOne;
            }

            public String getRedundantTwo() {
                return redundantTwo;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor. This
             * public no-arg one lets Gson and other code still create an empty product.
             */
            public ListBean() {
            }

            /**
             * Reads the nineteen strings and then the int in the same order writeToParcel writes
             * them. A field added, dropped or moved in only one of the two methods shifts every
             * later value. For example, swapping costPrice and sellingPrice in one method alone
             * makes the receiver see the two prices exchanged.
             */
            protected ListBean(Parcel in) {
                // Parcel.writeString accepts null and readString returns it, so fields absent from
                // the reply stay null after the trip.
                id = in.readString();
                createDate = in.readString();
                productName = in.readString();
                productionId = in.readString();
                productionName = in.readString();
                barcode = in.readString();
                type = in.readString();
                specificationType = in.readString();
                unit = in.readString();
                permitNumber = in.readString();
                recordNumber = in.readString();
                shelfLife = in.readString();
                costPrice = in.readString();
                sellingPrice = in.readString();
                productPhotos = in.readString();
                productTagPhotos = in.readString();
                redundantOne = in.readString();
                redundantTwo = in.readString();
                countryCode = in.readString();
                // Read last with readInt to match the final writeInt; reading it as a string would
                // misread the parcel.
                count = in.readInt();
            }

            /**
             * flags is ignored; every call writes the same twenty values.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(createDate);
                dest.writeString(productName);
                dest.writeString(productionId);
                dest.writeString(productionName);
                dest.writeString(barcode);
                dest.writeString(type);
                dest.writeString(specificationType);
                dest.writeString(unit);
                dest.writeString(permitNumber);
                dest.writeString(recordNumber);
                dest.writeString(shelfLife);
                dest.writeString(costPrice);
                dest.writeString(sellingPrice);
                dest.writeString(productPhotos);
                dest.writeString(productTagPhotos);
                dest.writeString(redundantOne);
                dest.writeString(redundantTwo);
                dest.writeString(countryCode);
                dest.writeInt(count);
            }

            /**
             * Returns 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up a public static final field named CREATOR to rebuild the object.
             * createFromParcel delegates to the protected constructor, and newArray supplies typed
             * arrays for parceled lists.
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
