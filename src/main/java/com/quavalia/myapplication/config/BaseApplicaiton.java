/*
 * Sets up the whole process. MultiDex is installed when the base context attaches; onCreate then
 * stores the context, starts push, creates the database, accepts all cookies and registers the
 * exception collector. Network access goes through getHttpService, which builds the OkHttp client,
 * Retrofit and the HttpService proxy on its first call. That build uses sContext, so the first
 * call has to come after onCreate.
 */
package com.quavalia.myapplication.config;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.quavalia.myapplication.net.HttpService;
import retrofit2.converter.gson.GsonConverterFactory;
import com.quavalia.myapplication.net.HttpUrl;
import com.quavalia.myapplication.util.MyCatchException;
import com.quavalia.myapplication.util.cityDBHelper.DBHelper;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class BaseApplicaiton  extends MultiDexApplication {

    /**
     * Set in onCreate. initRetrofit dereferences it for the cache directory and the interceptor,
     * so calling it earlier throws a NullPointerException.
     */
    static Context sContext;
    public static Retrofit mRetrofit;
    private static HttpService mHttpService;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, makes classes from the secondary dex files loadable
        // for the rest of startup.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        sContext=this;
        JPushInterface.init(this);
//        数据库创建
           DBHelper.DBManager(this,  getPackageName());
        //设置接受所有cookies
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
//        错误收集日志输出
         MyCatchException.getInstance();
    }

    /**
     * Builds the client stack only while mRetrofit is null. Every later call finds it set and
     * returns without doing anything.
     */
    private static void initRetrofit() {
        if (mRetrofit == null) {
            new OkHttpClient.Builder();
            File cacheFile = new File(sContext.getCacheDir(), "response");
            // This is a disk cache under the "response" folder of the cache directory, capped at
            // 1024 * 1024 * 10 = 10,485,760 bytes.
            Cache cache = new Cache(cacheFile, 1024 * 1024 * 10);
            // The connect, read and write timeouts are each ten minutes. ChuckInterceptor records
            // each request and response.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.MINUTES)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .writeTimeout(10, TimeUnit.MINUTES)
                    .addInterceptor(new ChuckInterceptor(sContext))
                    .cache(cache)
                    .build();

            // Paths in HttpService resolve against HttpUrl.BASE_URL, and the Gson converter maps
            // JSON bodies onto bean classes such as the ones above.
            mRetrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(HttpUrl.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
            // The proxy is created in the same branch as mRetrofit, so after the first call both
            // are non-null.
            mHttpService = mRetrofit.create(HttpService.class);
        }
    }

    /**
     * This is the only public way to get the service, and it triggers the lazy setup whenever that
     * setup is still needed.
     */
    public static HttpService getHttpService() {
        initRetrofit();
        return mHttpService;
    }
}
