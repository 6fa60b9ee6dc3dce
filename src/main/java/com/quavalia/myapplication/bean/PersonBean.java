/*
 * Holds a message and a list of XstjlistBean rows, each with a seller, a row count and record
 * metadata; unlike the response beans, it does not extend HttpBaseBean.
 */
package com.quavalia.myapplication.bean;

import java.util.List;

public class PersonBean {
  private String message;
  /**
   * getXstjlist returns this list itself, so edits made through the result change the bean; null
   * until set.
   */
  private List<XstjlistBean> xstjlist;

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public List<XstjlistBean> getXstjlist() {
    return xstjlist;
  }

  public void setXstjlist(List<XstjlistBean> xstjlist) {
    this.xstjlist = xstjlist;
  }

  public static class XstjlistBean {

    private boolean isNewRecord;
    private String createMillisecond;
    private String seller;
    /**
     * Kept as a String, so summing or sorting needs parsing first; as text, "10" sorts before "9".
     */
    private String rowCount;

    public boolean isIsNewRecord() {
      return isNewRecord;
    }

    public void setIsNewRecord(boolean isNewRecord) {
      this.isNewRecord = isNewRecord;
    }

    public String getCreateMillisecond() {
      return createMillisecond;
    }

    public void setCreateMillisecond(String createMillisecond) {
      this.createMillisecond = createMillisecond;
    }

    public String getSeller() {
      return seller;
    }

    public void setSeller(String seller) {
      this.seller = seller;
    }

    public String getRowCount() {
      return rowCount;
    }

    public void setRowCount(String rowCount) {
      this.rowCount = rowCount;
    }
  }
}
