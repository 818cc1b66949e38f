// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): the
// location settings. The stand-in acts on the mode, GPS use and scan span; the rest ask for
// details (address, POIs, coordinate type) it does not make, and are accepted as no-ops.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private boolean openGps;
    private int scanSpan;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    /** Milliseconds between results; under 1000 means one result per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
