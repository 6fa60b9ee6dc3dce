/*
 * Holds the self-inspection template under data: its id, remarks, an alert message and the
 * attachments list. Each attachment gives a title, a sample photo and a group type. Only the
 * template id can be changed after reading, through setId.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of getTemplete (header "getTemplete"): the self-inspection template to fill in.
 */
public class GetTempleteBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String remarks;
        private String alertMsg;
        /**
         * Null when the reply has no attachments entry, so check it before iterating.
         */
        private List<AttachmentsBean> attachments;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getAlertMsg() {
            return alertMsg;
        }

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        /**
         * One picture to take: its title, the sample picture and its group.
         */
        public static class AttachmentsBean {

            private String id;
            private String type;
            private String desc;
            private String photo;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getDesc() {
                return desc;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
