// Stand-in for Baidu location's listener: gets each BDLocation the LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
