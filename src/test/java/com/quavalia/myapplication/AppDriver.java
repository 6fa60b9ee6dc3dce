package com.quavalia.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavalia.myapplication.config.BaseApplicaiton;
import com.quavalia.myapplication.ui.home.HomeActivity;
import com.quavalia.myapplication.ui.login.LoginActivity;
import com.quavalia.myapplication.ui.login.SelectCompanyActivity;
import com.quavalia.myapplication.ui.widget.PhoneEdittextWidget;
import com.quavalia.myapplication.util.MD5Util;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Drives the app under Robolectric as a user would, against the replacement backend of stubs/server,
 * which it starts once on this machine, on the port that pom.xml reserves and points the app's
 * server setting (app.server) at.
 */
public final class AppDriver {
    /** Seeded logins of stubs/server/seed.json: one company, and two companies. */
    public static final String BOSS = "13800000001", BOSS_PASSWORD = "Zs@123456";
    public static final String MANAGER = "13800000002", MANAGER_PASSWORD = "Ls@123456";

    private static BackendServer backend;

    static {
        // As on a device: Retrofit and OkHttp read java.vm.name to take the Android platform, which
        // hands replies to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        backend();
    }

    private AppDriver() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(Integer.getInteger("backend.port"));
        }
        return backend;
    }

    /** Runs the main looper (and its clock) until the condition holds; replies arrive from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pause();
        }
        quiet();
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending work on the main looper run, and the requests that it sends come back. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        quiet();
    }

    /** The screens opened so far; the next start of the app closes them, as leaving the app would. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the screen and waits for the requests that it sends on opening (see quiet()). */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        opened.add(controller);
        T screen = controller.setup().get();
        quiet();
        return screen;
    }

    /**
     * Waits until no request is on its way and the replies, with the requests that they send, have
     * been handled, as a user waits to see a screen's answer before the next step: the app routes
     * every reply to the screen that sent the latest request, and a reply that came after a test
     * would reach the next one's start.
     */
    private static void quiet() {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // A reply is posted to the main looper before its call stops counting as running.
            boolean none = inFlight() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (none && inFlight() == 0) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the requests in flight");
            }
            pause();
        }
    }

    private static int inFlight() {
        return BaseApplicaiton.mRetrofit == null ? 0
                : ((OkHttpClient) BaseApplicaiton.mRetrofit.callFactory()).dispatcher().runningCallsCount();
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, as the launcher does. */
    public static Activity launchApp() throws ClassNotFoundException {
        // Replies still on their way to an earlier test's screens would land in this one, and those
        // screens would still hear the app's EventBus events.
        quiet();
        for (ActivityController<?> controller : opened) {
            try {
                controller.close();
            } catch (RuntimeException alreadyGone) {
                // destroyed by the app itself
            }
        }
        opened.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** Waits for the screen that {@code from} starts next, and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return launch(expected, started[0]);
    }

    /**
     * Waits for {@code from} to start HomeActivity and, as the system does for the manifest's
     * singleTask HomeActivity, hands that Intent to the running {@code home} (onNewIntent) instead
     * of opening a second one.
     */
    public static void toRunningHome(Activity from, HomeActivity home) {
        Intent[] started = new Intent[1];
        waitFor("HomeActivity to be started", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, started[0]);
        settle();
    }

    /** Hands a result back to {@code to}, as the finished screen would. */
    public static void result(Activity to, Activity finished) {
        Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** Logs in from the launcher screen with a one-company account and opens the home screen. */
    public static HomeActivity login(String user, String password) throws ClassNotFoundException {
        LoginActivity login = (LoginActivity) launchApp();
        ((PhoneEdittextWidget) login.findViewById(R.id.ed_loginUser)).setText(user);
        type(login.findViewById(R.id.text_loginPassword), password);
        tap(login.findViewById(R.id.btn_login));
        return next(login, HomeActivity.class);
    }

    /**
     * Logs in from the launcher screen with an account of several companies, picks {@code company}
     * on SelectCompanyActivity and opens the home screen. Screens started before are forgotten first.
     */
    public static HomeActivity loginToCompany(String user, String password, String company) throws ClassNotFoundException {
        LoginActivity login = (LoginActivity) launchApp();
        shadowOf(login).clearNextStartedActivities();
        ((PhoneEdittextWidget) login.findViewById(R.id.ed_loginUser)).setText(user);
        type(login.findViewById(R.id.text_loginPassword), password);
        tap(login.findViewById(R.id.btn_login));
        waitFor("the company list", () -> shadowOf(login).peekNextStartedActivityForResult() != null);
        SelectCompanyActivity select = launch(SelectCompanyActivity.class, shadowOf(login).getNextStartedActivityForResult().intent);
        RecyclerView list = select.findViewById(R.id.rcycler_company);
        waitFor("the companies", () -> !rows(list).isEmpty());
        shadowOf(select).clearNextStartedActivities();
        tap(withText(list, company));
        return next(select, HomeActivity.class);
    }

    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** Taps the view, or, as a finger does, the nearest enclosing view that takes taps. */
    public static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        settle();
    }

    /** The shown view whose text is exactly {@code text}, under {@code root}. */
    public static TextView withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()), found);
        assertEquals("views showing \"" + text + "\" in " + texts(root), 1, found.size());
        return found.get(0);
    }

    public static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The texts shown under {@code root}, in layout order. */
    public static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0, views);
        List<String> texts = new ArrayList<>();
        for (TextView v : views) {
            texts.add(v.getText().toString());
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The rows a list shows once it has laid out. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The content of the dialog shown last. */
    public static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** Posts a form to the backend (with the Token header unless token is null) and returns its JSON reply; for setting up data. */
    public static JsonObject call(String path, String token, String... namesAndValues) throws java.io.IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(backend().baseUrl() + path).post(form.build());
        if (token != null) {
            request.header("Token", token);
        }
        try (Response reply = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(reply.body().string()).getAsJsonObject();
        }
    }

    /** A phone number that no stored user has. */
    public static String freePhone() {
        String phone = String.format("139%08d", (System.nanoTime() / 1000) % 100000000L);
        return backend().table("user").stream().anyMatch(u -> u.containsValue(phone)) ? freePhone() : phone;
    }

    /**
     * A new company and its boss account, registered through the backend's registration endpoint as
     * the app's registration form sends it; returns the phone, which is the login. For jobs that
     * change an account's data.
     */
    public static String newAccount(String password) throws java.io.IOException {
        String phone = freePhone();
        JsonObject reply = call("f/entuser/entUser/save", null, "companyId", "92" + phone, "entname", "测试商行" + phone,
                "loginName", phone, "password", MD5Util.md5(password), "name", "王五", "mobile", phone,
                "cardnum", "110101199003071234", "foodLicensing", "JY1" + phone, "address", "北京市海淀区测试路3号",
                "expirationDate", "2031-01-31");
        assertEquals(reply.toString(), 100, reply.get("code").getAsInt());
        return phone;
    }

    /** The token of a one-company login, as the login screen gets it. */
    public static String token(String phone, String password) throws java.io.IOException {
        return call("f/phone/sys/login", null, "userName", phone, "password", MD5Util.md5(password)).get("token").getAsString();
    }

    /** A new salesperson (userType 2) of the boss's company, added as the staff screen adds one; returns the phone. */
    public static String newStaff(String bossPhone, String bossPassword, String password) throws java.io.IOException {
        String phone = freePhone();
        String code = call("f/entuser/entUser/sendSms", null, "mobile", phone).get("verifyCode").getAsString();
        JsonObject reply = call("f/entuser/entUser/setPerson", token(bossPhone, bossPassword), "id", "", "name", "赵六",
                "loginName", phone, "password", "", "newPassword", MD5Util.md5(password), "cardnum", "110101199505053456", "verifyCode", code);
        assertEquals(reply.toString(), 100, reply.get("code").getAsInt());
        return phone;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    interface Match {
        boolean matches(View v);
    }

    private static void collect(View v, Match test, List<? super TextView> into) {
        if (test.matches(v)) {
            into.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), test, into);
            }
        }
    }
}
