/*
 * Application-wide holder for the location client and the last located city. onCreate builds the
 * client and registers a listener that stores the city from each non-null result and then calls
 * the single MaplocationRefresh callback, if one is set. Screens register that callback with
 * setRefresh and are recorded with addActivity.
 */
package com.gardetix.shequ.taizhou.app;

import android.app.Activity;
import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application：记录打开的界面，持有定位客户端和定位到的城市
 */
public class BaseApp extends Application {

    /** 定位到的城市 */
    public String city;
    /**
     * Created and given its listener in onCreate; nothing here starts it.
     */
    public LocationClient mLocationClient;

    private List<Activity> activityList = new ArrayList<Activity>();
    private MaplocationRefresh refresh;

    /**
     * 定位结果返回后的回调
     */
    public interface MaplocationRefresh {
        void refresh();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                city = location.getCity();
                if (refresh != null) {
                    refresh.refresh();
                }
            }
        });
    }

    public void setRefresh(MaplocationRefresh refresh) {
        this.refresh = refresh;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }
}
