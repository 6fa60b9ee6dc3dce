/*
 * Pairs a company id with an entity name; the constructor sets both and the setters let either be
 * changed afterward, with no checks on null.
 */
package com.quavalia.myapplication.bean;

public class CompanyCodeBean {
    String companyId;
    String entname;

    public CompanyCodeBean(String companyId,String entname){
        this.companyId=companyId;
        this.entname=entname;
    }
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEntname() {
        return entname;
    }

    public void setEntname(String entname) {
        this.entname = entname;
    }

}
