/*
 * Shared string constants: four keys for login data, plus relative directory names where
 * RECORD_PATH joins the root and record folders into "wxr/record/".
 */
package com.quavalia.myapplication.util;

public class Constant {

    //Key:登录的用户
    public static final String LOGIN_USER = "login_user";
    //Key:用户名
    public static final String LOGIN_USER_NAME = "login_user_name";
    //Key:用户密码
    public static final String LOGIN_USER_PASSWORD = "login_user_password";
    //Key:用户信息
    public static final String LOGIN_USER_INFO = "login_user_info";

    public static class FilePath {
        //录音文件默认路径
        public static final String RECORD_DIR = "record/";
        //根目录
        public static final String ROOT_PATH = "wxr/";
        //录音文件根目录
        public static final String RECORD_PATH = Constant.FilePath.ROOT_PATH + Constant.FilePath.RECORD_DIR;
    }
}
