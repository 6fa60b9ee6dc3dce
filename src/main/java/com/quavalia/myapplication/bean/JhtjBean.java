/*
 * Wraps a selectName and a begin/end date range in a nested Data object, which can be passed to
 * the constructor or set later.
 */
package com.quavalia.myapplication.bean;

public class JhtjBean {

  /**
   * Package-private, so code in the same package can bypass the accessors; null after the no-arg
   * constructor.
   */
  Data data;

  public JhtjBean(Data data) {
    this.data = data;
  }

  public JhtjBean() {

  }

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  public static class Data {
    /**
     * This is Data's only constructor, so Java provides no no-arg one. Every value must be
     * supplied (null is accepted), and the two dates are not checked for order.
     */
    public Data(String selectName, String beginReDate, String endReDate) {
      this.selectName = selectName;
      this.beginReDate = beginReDate;
      this.endReDate = endReDate;
    }

    String selectName;
    String beginReDate;
    String endReDate;

    public String getSelectName() {
      return selectName;
    }

    public void setSelectName(String selectName) {
      this.selectName = selectName;
    }

    public String getBeginReDate() {
      return beginReDate;
    }

    public void setBeginReDate(String beginReDate) {
      this.beginReDate = beginReDate;
    }

    public String getEndReDate() {
      return endReDate;
    }

    public void setEndReDate(String endReDate) {
      this.endReDate = endReDate;
    }
  }
}
