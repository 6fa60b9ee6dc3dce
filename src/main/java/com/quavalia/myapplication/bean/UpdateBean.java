/*
 * Holds the decoded checkUpdate reply: the shared code and message from HttpBaseBean, plus a
 * DataBean with the update flags, the APK address and the text to show the user.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

/**
 * Reply of checkUpdate (header "checkUpdate"). isUpdate "1" means a newer version exists;
 * forceUpdate "1" forces it, "0" lets the user choose.
 */
public class UpdateBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String isUpdate;
        private String forceUpdate;
        private String apkUrl;
        private String updateDescription;

        public String getIsUpdate() {
            return isUpdate;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        /**
         * The only setter in DataBean, so code can overwrite the force flag after decoding.
         */
        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }
    }
}
