// Stand-in for the Baidu location SDK (com.baidu.location): locating options. They are kept;
// the position reported comes from the settings read by LocationClient.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    private boolean isNeedAddress;
    private boolean openGps;
    private String coorType;
    private LocationMode locationMode;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
