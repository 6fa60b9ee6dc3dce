/*
 * Starts a Baidu location request that asks for an address, allows GPS, returns bd09ll coordinates
 * and uses battery-saving mode. The listener restarts the client until a fix carries an address.
 * It then writes latitude and longitude into the shared static array, posts a LocationBean through
 * EventBusUtil and stops the client.
 */
package com.quavalia.myapplication.util.baidulocation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.mylibrary.tools.EventBusUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quavalia.myapplication.bean.LocationBean;

public class LocationUtil {
    LocationClient mLocationClient;
    /**
     * Index 0 holds latitude and index 1 longitude; it is shared by all instances, overwritten on
     * each fix that has an address, and the same array object is handed to LocationBean.
     */
    public static double[] location = new double[2];

    //设置和显示定位信息
    public void getLocation(Context context) {
        // Each call builds a new client; the listener below reaches it through this field to stop
        // or restart it.
        mLocationClient = new LocationClient(context.getApplicationContext());//声明LocationClient类
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Log.e("xxx", "位置信息错误码：" + bdLocation.getLocType());
                // Concatenating with "" turns a null address into the text "null", which is why
                // the check below also rejects that string.
                String address = "" + bdLocation.getAddrStr();
                // 有地址时发送结果并停止定位，否则重新定位
                if (!TextUtils.isEmpty(address) && !address.equals("null")) {
                    location[0] = bdLocation.getLatitude();
                    location[1] = bdLocation.getLongitude();
                    LocationBean bean = new LocationBean(bdLocation.getLocType(), address, location);
                    EventBusUtil.send(bean);
                    mLocationClient.stop();
                } else {
                    mLocationClient.restart();
                }
            }
        });//注册监听函数

        LocationClientOption option = new LocationClientOption();
        //需要地址信息
        option.setIsNeedAddress(true);
        //使用gps
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
        //设置定位模式：低功耗
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        mLocationClient.setLocOption(option);//将配置赋值给LocationClient
        // The options must be set before start so the first fix already includes the address.
        mLocationClient.start();//开始定位
    }

}
