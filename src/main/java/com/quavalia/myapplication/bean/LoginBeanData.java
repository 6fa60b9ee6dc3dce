package com.quavalia.myapplication.bean;

/**
 * The signed-in user and company, kept as JSON in the "login_user_info" preference and sent
 * back by findMe as entUser. HttpController reads its token through LoginBean, so the key
 * is "token" in both.
 */
public class LoginBeanData {

    private String token;
    private String id;
    private String address;
    private String cardnum;
    private String companyId;
    private String createDate;
    private String createMillisecond;
    private String enterpriseId;
    private String entname;
    private String foodLicensing;
    private String isAdmin;
    private boolean isNewRecord;
    private String loginFlag;
    private String loginName;
    private String mobile;
    private String name;
    private String password;
    private String photo;
    private String updateDate;
    private String userType;
    private String commonLename;
    private String commonTel;
    private String licensePhoto;
    private String foodPermitPhoto;
    private String expirationDate;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateMillisecond() {
        return createMillisecond;
    }

    public void setCreateMillisecond(String createMillisecond) {
        this.createMillisecond = createMillisecond;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEntname() {
        return entname;
    }

    public void setEntname(String entname) {
        this.entname = entname;
    }

    public String getFoodLicensing() {
        return foodLicensing;
    }

    public void setFoodLicensing(String foodLicensing) {
        this.foodLicensing = foodLicensing;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * Same value as isAdmin under the Kotlin name admin, which SelectCompanyActivity writes.
     */
    public String getAdmin() {
        return isAdmin;
    }

    public void setAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * Named getIsNewRecord (not isIsNewRecord) so that Kotlin sees the property isNewRecord.
     */
    public boolean getIsNewRecord() {
        return isNewRecord;
    }

    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public String getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCommonLename() {
        return commonLename;
    }

    public void setCommonLename(String commonLename) {
        this.commonLename = commonLename;
    }

    public String getCommonTel() {
        return commonTel;
    }

    public void setCommonTel(String commonTel) {
        this.commonTel = commonTel;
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
