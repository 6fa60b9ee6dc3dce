package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of selfsupervisedetails (header "selfsupervisedetails"): one self-inspection and
 * its pictures.
 */
public class ZichaDetailBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AttachmentsBean> attachments;

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        /**
         * One picture: its title, the sample picture, the picture taken and its group.
         */
        public static class AttachmentsBean {

            private String type;
            private String desc;
            private String templatePhoto;
            private String photo;

            public String getType() {
                return type;
            }

            public String getDesc() {
                return desc;
            }

            public String getTemplatePhoto() {
                return templatePhoto;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
