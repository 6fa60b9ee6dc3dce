/*
 * Reads the asset info.txt line by line into one string, parses it with Gson as AreanBean and
 * returns its data list. Lines are joined without separators, so line breaks inside the text are
 * dropped. If reading throws, the error is logged and parsing runs on whatever text was read
 * before the failure.
 */
package com.quavalia.myapplication.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.quavalia.myapplication.bean.AreanBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class AreaUtils {

    /**
     * 获取省
     */
    public List<AreanBean.DataBean> getProvince(Context context){
        StringBuffer sb = new StringBuffer();
        try {
            AssetManager am = context.getResources().getAssets();
            InputStream is = am.open("info.txt");
            try {
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String s = "";
            while ((s = br.readLine()) != null) {
                Log.e("xxx", "s：" + s);
                sb.append(s);
            }
            } finally {
                // Closing in finally releases the asset even if a read throws; both readers wrap
                // this same stream.
                is.close();
            }
        }catch (IOException e) {
            e.printStackTrace();
            Log.e("xxx","异常："+e.getLocalizedMessage());
        }
        Gson gson = new Gson();
        return gson.fromJson(sb.toString(), AreanBean.class).getData();
    }
}
