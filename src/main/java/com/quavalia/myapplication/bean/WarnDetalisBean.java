/*
 * Holds the decoded warning-detail reply: HttpBaseBean's code and message plus one InfoBean. Its
 * string fields have getters only, so whatever decodes the reply fills them and the screen reads
 * them unchanged.
 */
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

    /**
     * Every field is a String, dates included, so the caller does any date parsing or formatting.
     */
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

        public String getRemarks() {
            return remarks;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getFoodName() {
            return foodName;
        }

        public String getProUnit() {
            return proUnit;
        }

        public String getPermitNum() {
            return permitNum;
        }

        public String getProDate() {
            return proDate;
        }

        public String getProPatch() {
            return proPatch;
        }

        public String getEvidencePicture() {
            return evidencePicture;
        }
    }
}
