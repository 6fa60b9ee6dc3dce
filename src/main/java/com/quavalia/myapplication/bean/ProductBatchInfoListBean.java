/*
 * Models a paged server response that lists product batches. An outer status flag wraps an
 * InfoBean, which holds page counters and a list of ListBean rows. Each row keeps one batch's
 * product, company, price, purchase and check fields, plus selection, column-title and position
 * values, all as plain fields behind accessors. ListBean implements Parcelable so a row can be
 * sent between Android components. Its Parcel constructor and writeToParcel walk the same fields
 * in the same order, and CREATOR links them. The outer class and InfoBean are not Parcelable.
 */
package com.quavalia.myapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * 产品批次列表
 */

public class ProductBatchInfoListBean extends HttpBaseBean {

    /**
     * Kept exactly as set or filled in; nothing in this class reads it or ties it to the value of
     * info.
     */
    private boolean status;
    private InfoBean info;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns null until setInfo runs or a value is filled in, so callers must check it before
     * reading the page.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * One page of batch rows with its paging counters. Each counter is stored on its own: nothing
     * here works out lastPage, count or firstResult from the other fields or from the size of
     * list.
     */
    public static class InfoBean {

        private int pageNo;
        private int pageSize;
        private int count;
        private boolean lastPage;
        private boolean pageSet;
        private int length;
        private int maxResults;
        private int firstResult;
        /**
         * Null until set. setList keeps the caller's list reference rather than a copy, so later
         * changes to that list show up here.
         */
        private List<ListBean> list;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public boolean isPageSet() {
            return pageSet;
        }

        public void setPageSet(boolean pageSet) {
            this.pageSet = pageSet;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getMaxResults() {
            return maxResults;
        }

        public void setMaxResults(int maxResults) {
            this.maxResults = maxResults;
        }

        public int getFirstResult() {
            return firstResult;
        }

        public void setFirstResult(int firstResult) {
            this.firstResult = firstResult;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One batch row. It has a no-arg constructor for building rows in code and a Parcel
         * constructor that is used only through CREATOR. The fields are spread through the class
         * body, and the parcel methods fix their real serialized order.
         */
        public static class ListBean implements Parcelable {
            private String id;
            /**
             * The three position ints are package-private with accessors. They are written and
             * read as the last two fields of the parcel after the booleans, with position itself
             * left out.
             */
            int position;
            int startPosition;
            int endPosition;

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
            /**
             * Reads the same purchaseDetailId field as getPurchaseDetaulId further down. The two
             * spellings are aliases, and a value set through either one is seen by both.
             */
            public String getPurchaseDetailId() {
                return purchaseDetailId;
            }

            public void setPurchaseDetailId(String purchaseDetailId) {
                this.purchaseDetailId = purchaseDetailId;
            }

            public String getUpstreamBatchId() {
                return upstreamBatchId;
            }

            public void setUpstreamBatchId(String upstreamBatchId) {
                this.upstreamBatchId = upstreamBatchId;
            }
            /**
             * These five strings, and transactionDate below, are absent from both writeToParcel
             * and the Parcel constructor. A row rebuilt from a Parcel therefore has them null,
             * whatever the original held.
             */
            String foodFrontImg;// 食品包装正面图片路径
            String foodBackImg;// 食品包装反面图片路径
            String shelfLife;// 保质期（月）
            String foodLicense;// 食品经营许可证
            String foodSpec;// 食品规格（公斤）


            public String getFoodFrontImg() {
                return foodFrontImg;
            }

            public void setFoodFrontImg(String foodFrontImg) {
                this.foodFrontImg = foodFrontImg;
            }

            public String getFoodBackImg() {
                return foodBackImg;
            }

            public void setFoodBackImg(String foodBackImg) {
                this.foodBackImg = foodBackImg;
            }

            public String getShelfLife() {
                return shelfLife;
            }

            public void setShelfLife(String shelfLife) {
                this.shelfLife = shelfLife;
            }

            public String getFoodLicense() {
                return foodLicense;
            }

            public void setFoodLicense(String foodLicense) {
                this.foodLicense = foodLicense;
            }

            public String getFoodSpec() {
                return foodSpec;
            }

            public void setFoodSpec(String foodSpec) {
                this.foodSpec = foodSpec;
            }

            public int getStartPosition() {
                return startPosition;
            }

            public void setStartPosition(int startPosition) {
                this.startPosition = startPosition;
            }

            /**
             * A plain int with no range check in this class. Its meaning lies with whoever sets
             * it.
             */
            public int getBatchStatus() {
                return batchStatus;
            }

            public String getPurchaseOrderNo() {
                return purchaseOrderNo;
            }

            public int getEndPosition() {
                return endPosition;
            }

            public void setEndPosition(int endPosition) {
                this.endPosition = endPosition;
            }

            public void setPurchaseOrderNo(String purchaseOrderNo) {
                this.purchaseOrderNo = purchaseOrderNo;
            }

            /**
             * Same field as getPurchaseDetailId, under a different spelling.
             */
            public String getPurchaseDetaulId() {
                return purchaseDetailId;
            }

            /**
             * Writes the same purchaseDetailId field as setPurchaseDetailId.
             */
            public void setPurchaseDetaulId(String purchaseDetailId) {
                this.purchaseDetailId = purchaseDetailId;
            }

            public void setBatchStatus(int batchStatus) {
                this.batchStatus = batchStatus;
            }

            public int getUnCheckCount() {
                return unCheckCount;
            }

            public String getRedundantOne() {
                return redundantOne;
            }

            public String getTransactionChain() {
                return transactionChain;
            }


            public void setTransactionChain(String transactionChain) {
                this.transactionChain = transactionChain;
            }

            public void setRedundantOne(String redundantOne) {
                this.redundantOne = redundantOne;
            }

            public void setUnCheckCount(int unCheckCount) {
                this.unCheckCount = unCheckCount;
            }

            public String getTransactionDate() {
                return transactionDate;
            }

            public void setTransactionDate(String transactionDate) {
                this.transactionDate = transactionDate;
            }  String transactionDate;

            /**
             * The private fields from here through inspectionReport come first in the parcel
             * layout, with isNewRecord as the only boolean among them.
             */
            private boolean isNewRecord;
            private String createDate;
            private String updateDate;
            private String createMillisecond;
            private String companyCode;
            private String companyName;
            private String foodId;
            private String foodName;
            private String barcode;
            private String batchNumber;
            private String productionDate;
            private String batchAmount;
            private String inspectionReport;
            /**
             * A per-row int, separate from InfoBean's page-level count even though the name
             * matches.
             */
            int count;
            String sellingPrice;
            String amount;
            String batchNum;
            String productPhotos;
            String redundantThree;
            String specificationType;
            String unit;
            String commodityName;
            String productionName;
            String reason;
            String unitPrice;
            String foodPrice;
            /**
             * checkFlag, unCheckCount and batchStatus are ints and cross the parcel with writeInt
             * and readInt. Switching any of them to another type means changing both parcel
             * methods.
             */
            int checkFlag;
            String commodityId;
            String specification;
            String specificationUnit;
            int unCheckCount;
            int batchStatus;
            String reason2;
            String redundantTwo;
            String redundantOne;
            String redundantFour;
            String transactionChain;
            String purchaseOrderNo;
            String purchaseDetailId;
            String upstreamBatchId;
            /**
             * Both flags travel as one byte each, near the end of the parcel.
             */
            boolean isSelected;
            boolean isColunmTitle;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getRedundantTwo() {
                return redundantTwo;
            }

            public String getRedundantFour() {
                return redundantFour;
            }

            public boolean isColunmTitle() {
                return isColunmTitle;
            }

            public void setColunmTitle(boolean colunmTitle) {
                isColunmTitle = colunmTitle;
            }

            public void setRedundantFour(String redundantFour) {
                this.redundantFour = redundantFour;
            }

            public void setRedundantTwo(String redundantTwo) {
                this.redundantTwo = redundantTwo;
            }

            /**
             * Leaves every String null, every int 0 and every boolean false, which is also what
             * the parcel carries for a row that was never filled.
             */
            public ListBean() {
            }

            public String getCommodityId() {
                return commodityId;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public String getSpecificationUnit() {
                return specificationUnit;
            }

            public void setSpecificationUnit(String specificationUnit) {
                this.specificationUnit = specificationUnit;
            }

            public void setCommodityId(String commodityId) {
                this.commodityId = commodityId;
            }

            public int getCheckFlag() {
                return checkFlag;
            }

            public void setCheckFlag(int checkFlag) {
                this.checkFlag = checkFlag;
            }

            public String getReason() {
                return reason;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(String unitPrice) {
                this.unitPrice = unitPrice;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public String getProductionName() {
                return productionName;
            }

            public void setProductionName(String productionName) {
                this.productionName = productionName;
            }

            public void setCommodityName(String commodityName) {
                this.commodityName = commodityName;
            }

            public String getSpecificationType() {
                return specificationType;
            }

            public void setSpecificationType(String specificationType) {
                this.specificationType = specificationType;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getProductPhotos() {
                return productPhotos;
            }

            public String getRedundantThree() {
                return redundantThree;
            }

            public void setRedundantThree(String redundantThree) {
                this.redundantThree = redundantThree;
            }

            public String getFoodPrice() {
                return foodPrice;
            }

            public void setFoodPrice(String foodPrice) {
                this.foodPrice = foodPrice;
            }

            public void setProductPhotos(String productPhotos) {
                this.productPhotos = productPhotos;
            }

            public String getBatchNum() {
                return batchNum;
            }

            public void setBatchNum(String batchNum) {
                this.batchNum = batchNum;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getSellingPrice() {
                return sellingPrice;
            }

            public void setSellingPrice(String sellingPrice) {
                this.sellingPrice = sellingPrice;
            }

            public int getCount() {
                return count;
            }

            public String getReason2() {
                return reason2;
            }

            public void setReason2(String reason2) {
                this.reason2 = reason2;
            }

            public void setCount(int count) {
                this.count = count;
            }
            /**
             * Rebuilds a row by reading fields in exactly the order writeToParcel wrote them.
             * Parcel keeps no field names, so if one read is added, dropped or moved, every later
             * value comes from the wrong slot. For example, swapping the reads of count and
             * sellingPrice would read an int where a string was written.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
                // A boolean comes back as true for any nonzero byte. writeToParcel only writes 1
                // or 0, so a true value written as 0x01 reads back as true.
                isNewRecord = in.readByte() != 0;
                createDate = in.readString();
                updateDate = in.readString();
                createMillisecond = in.readString();
                companyCode = in.readString();
                companyName = in.readString();
                foodId = in.readString();
                foodName = in.readString();
                barcode = in.readString();
                batchNumber = in.readString();
                productionDate = in.readString();
                batchAmount = in.readString();
                inspectionReport = in.readString();
                // The first int in the stream. Its position between inspectionReport and
                // sellingPrice must match the writeInt(count) call.
                count = in.readInt();
                sellingPrice = in.readString();
                amount = in.readString();
                batchNum = in.readString();
                productPhotos = in.readString();
                redundantThree = in.readString();
                specificationType = in.readString();
                unit = in.readString();
                commodityName = in.readString();
                productionName = in.readString();
                reason = in.readString();
                unitPrice = in.readString();
                foodPrice = in.readString();
                checkFlag = in.readInt();
                commodityId = in.readString();
                specification = in.readString();
                specificationUnit = in.readString();
                unCheckCount = in.readInt();
                batchStatus = in.readInt();
                reason2 = in.readString();
                redundantTwo = in.readString();
                redundantOne = in.readString();
                redundantFour = in.readString();
                transactionChain = in.readString();
                purchaseOrderNo = in.readString();
                purchaseDetailId = in.readString();
                // The last string read. The boolean bytes and the two position ints follow,
                // matching the tail of writeToParcel.
                upstreamBatchId = in.readString();
                isSelected = in.readByte() != 0;
                isColunmTitle = in.readByte() != 0;
                startPosition = in.readInt();
                endPosition = in.readInt();
            }
            /**
             * Writes the fields in the order the Parcel constructor reads them. Parcel.writeString
             * accepts null and readString returns it as null, so unset strings survive the round
             * trip as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                // Encodes the boolean as a single byte: 0x01 for true and 0x00 for false.
                dest.writeByte((byte) (isNewRecord ? 0x01 : 0x00));
                dest.writeString(createDate);
                dest.writeString(updateDate);
                dest.writeString(createMillisecond);
                dest.writeString(companyCode);
                dest.writeString(companyName);
                dest.writeString(foodId);
                dest.writeString(foodName);
                dest.writeString(barcode);
                dest.writeString(batchNumber);
                dest.writeString(productionDate);
                dest.writeString(batchAmount);
                dest.writeString(inspectionReport);
                dest.writeInt(count);
                dest.writeString(sellingPrice);
                dest.writeString(amount);
                dest.writeString(batchNum);
                dest.writeString(productPhotos);
                dest.writeString(redundantThree);
                dest.writeString(specificationType);
                dest.writeString(unit);
                dest.writeString(commodityName);
                dest.writeString(productionName);
                dest.writeString(reason);
                dest.writeString(unitPrice);
                dest.writeString(foodPrice);
                dest.writeInt(checkFlag);
                dest.writeString(commodityId);
                dest.writeString(specification);
                dest.writeString(specificationUnit);
                dest.writeInt(unCheckCount);
                dest.writeInt(batchStatus);
                dest.writeString(reason2);
                dest.writeString(redundantTwo);
                dest.writeString(redundantOne);
                dest.writeString(redundantFour);
                dest.writeString(transactionChain);
                dest.writeString(purchaseOrderNo);
                dest.writeString(purchaseDetailId);
                dest.writeString(upstreamBatchId);
                dest.writeByte((byte) (isSelected ? 0x01 : 0x00));
                dest.writeByte((byte) (isColunmTitle ? 0x01 : 0x00));
                // startPosition and endPosition are the final two ints. The position field itself
                // is not written, so a rebuilt row has position 0.
                dest.writeInt(startPosition);
                dest.writeInt(endPosition);
            }

            /**
             * Returns 0 because the row holds no file descriptors, so no special-content flag is
             * set.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android's Parcelable mechanism looks up this public static CREATOR field to rebuild
             * ListBean instances. createFromParcel hands the Parcel to the protected constructor.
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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Accessor pair for isNewRecord, named with a doubled "Is" prefix.
             */
            public boolean isIsNewRecord() {
                return isNewRecord;
            }

            public void setIsNewRecord(boolean isNewRecord) {
                this.isNewRecord = isNewRecord;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getCreateMillisecond() {
                return createMillisecond;
            }

            public void setCreateMillisecond(String createMillisecond) {
                this.createMillisecond = createMillisecond;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public void setCompanyCode(String companyCode) {
                this.companyCode = companyCode;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getFoodId() {
                return foodId;
            }

            public void setFoodId(String foodId) {
                this.foodId = foodId;
            }

            public String getFoodName() {
                return foodName;
            }

            public void setFoodName(String foodName) {
                this.foodName = foodName;
            }

            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public String getBatchNumber() {
                return batchNumber;
            }

            public void setBatchNumber(String batchNumber) {
                this.batchNumber = batchNumber;
            }

            public String getProductionDate() {
                return productionDate;
            }

            public void setProductionDate(String productionDate) {
                this.productionDate = productionDate;
            }

            public String getBatchAmount() {
                return batchAmount;
            }

            public void setBatchAmount(String batchAmount) {
                this.batchAmount = batchAmount;
            }

            public String getInspectionReport() {
                return inspectionReport;
            }

            public void setInspectionReport(String inspectionReport) {
                this.inspectionReport = inspectionReport;
            }
        }
    }
}
