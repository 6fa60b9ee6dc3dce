package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * Reply of the warning detail (header "details").
 */
public class WarnDetalisBean extends HttpBaseBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String questionType;
        private String remarks;
        private String createDate;
        private String foodName;
        private String proUnit;
        private String permitNum;
        private String proDate;
        private String proPatch;
        private String evidencePicture;

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getProUnit() {
            return proUnit;
        }

        public void setProUnit(String proUnit) {
            this.proUnit = proUnit;
        }

        public String getPermitNum() {
            return permitNum;
        }

        public void setPermitNum(String permitNum) {
            this.permitNum = permitNum;
        }

        public String getProDate() {
            return proDate;
        }

        public void setProDate(String proDate) {
            this.proDate = proDate;
        }

        public String getProPatch() {
            return proPatch;
        }

        public void setProPatch(String proPatch) {
            this.proPatch = proPatch;
        }

        public String getEvidencePicture() {
            return evidencePicture;
        }

        public void setEvidencePicture(String evidencePicture) {
            this.evidencePicture = evidencePicture;
        }
    }
}
