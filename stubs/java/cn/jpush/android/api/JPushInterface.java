// Stand-in for JPush (cn.jpush.android.api): there is no push service here, so nothing registers
// and the calls do nothing; getRegistrationID returns "" (not registered).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }
}
