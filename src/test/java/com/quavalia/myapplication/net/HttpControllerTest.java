package com.quavalia.myapplication.net;

import static com.quavalia.myapplication.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavalia.myapplication.bean.LoginBean;
import com.quavalia.myapplication.util.MD5Util;
import com.quavalia.myapplication.util.SharePresTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The network layer: how HttpController hands each reply code to the listener. */
@RunWith(RobolectricTestRunner.class)
public class HttpControllerTest {
    private final List<String> calls = new ArrayList<>();
    private final List<Object> beans = new ArrayList<>();

    private final HttpController.HttpResultBack<Object> listener = new HttpController.HttpResultBack<Object>() {
        @Override
        public void onSuccess(String header, Object any) {
            calls.add("success " + header);
            beans.add(any);
        }

        @Override
        public void onFailure(int code, String error, String header) {
            calls.add("failure " + header + " " + error);
        }

        @Override
        public void onLoginQuit(int code, String error) {
            calls.add("quit " + error);
        }
    };

    @Before
    public void startBackend() {
        backend();
    }

    private void login(String password) {
        new HttpPresenter().login(HttpUrl.BASE_URL + "f/phone/sys/login?userName=" + BOSS + "&password=" + MD5Util.md5(password), listener);
        waitFor("the reply", () -> !calls.isEmpty());
    }

    @Test
    public void code100ReachesOnSuccessAsTheBeanOfItsHeader() {
        login(BOSS_PASSWORD);
        assertEquals("success login", calls.get(0));
        LoginBean bean = (LoginBean) beans.get(0);
        assertEquals(BOSS, bean.getData().get(0).getLoginName());
    }

    @Test
    public void code101ReachesOnLoginQuit() {
        SharePresTools.getInstance(RuntimeEnvironment.getApplication(), "login_user").setStringShare("login_user_info", "{\"token\":\"expired\"}");
        new HttpPresenter().findMe(RuntimeEnvironment.getApplication(), "1", listener);
        waitFor("the reply", () -> !calls.isEmpty());
        assertTrue(calls.get(0), calls.get(0).startsWith("quit "));
    }

    @Test
    public void otherCodesReachOnFailureWithTheMessage() {
        login("wrong");
        assertEquals("failure login 用户名或密码错误", calls.get(0));
    }
}
