package com.quavalia.myapplication.bean;

/**
 * The signed-in user and company, kept as JSON in the "login_user_info" preference and sent
 * back by findMe as entUser: the user of the login reply (LoginBean.DataBean) with the token and
 * the company's photos and expiry date. HttpController reads its token through LoginBean, so the key
 * is "token" in both.
 */
public class LoginBeanData extends LoginBean.DataBean {

    private String token;
    private String licensePhoto;
    private String foodPermitPhoto;
    private String expirationDate;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Same value as isAdmin under the Kotlin name admin, which SelectCompanyActivity writes.
     */
    public String getAdmin() {
        return getIsAdmin();
    }

    public void setAdmin(String isAdmin) {
        setIsAdmin(isAdmin);
    }

    /**
     * Named getIsNewRecord (not isIsNewRecord) so that Kotlin sees the property isNewRecord.
     */
    public boolean getIsNewRecord() {
        return isIsNewRecord();
    }

    public String getLicensePhoto() {
        return licensePhoto;
    }

    public void setLicensePhoto(String licensePhoto) {
        this.licensePhoto = licensePhoto;
    }

    public String getFoodPermitPhoto() {
        return foodPermitPhoto;
    }

    public void setFoodPermitPhoto(String foodPermitPhoto) {
        this.foodPermitPhoto = foodPermitPhoto;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
