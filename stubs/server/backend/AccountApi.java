// Stand-in for the app's backend: accounts, login, SMS codes, staff, registration and the update check.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.Fail;
import static backend.BackendServer.ok;
import static backend.Store.str;

/**
 * Part of the stand-in for the app's backend: accounts. Login and company check-in, SMS codes,
 * passwords and phone, the profile and photos, staff management, registration, the company
 * look-ups and the app-update check.
 */
final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The user fields the login, checkIn and findMe replies carry (LoginBean.DataBean / LoginBeanData). */
    private static final List<String> USER_FIELDS = Arrays.asList("id", "companyId", "loginName", "mobile", "name",
            "password", "cardnum", "photo", "userType", "loginFlag", "delFlag", "createDate", "updateDate", "createMillisecond");
    private static final List<String> COMPANY_FIELDS = Arrays.asList("enterpriseId", "entname", "address", "foodLicensing",
            "commonLename", "commonTel", "licensePhoto", "foodPermitPhoto", "expirationDate");

    private AccountApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;

        s.route("f/phone/sys/login", r -> {
            String name = r.p("userName");
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> u : db.table("user")) {
                if ((name.equals(u.get("loginName")) || name.equals(u.get("mobile")))
                        && r.p("password").equalsIgnoreCase(str(u.get("password"))) && "0".equals(u.get("delFlag"))) {
                    rows.add(view(db, u));
                    ids.add(str(u.get("id")));
                }
            }
            if (rows.isEmpty()) {
                throw new Fail("用户名或密码错误");
            }
            // One company: the token is the session at once. Several: it only allows checkIn.
            Map<String, Object> session = newSession(db, rows.size() == 1 ? ids.get(0) : "");
            session.put("candidates", String.join(",", ids));
            Map<String, Object> reply = ok("token", session.get("token"));
            reply.put("data", rows);
            return reply;
        });

        s.route("f/phone/sys/checkIn", r -> {
            Map<String, Object> login = db.first("session", "token", r.p("token"));
            if (login == null || !Arrays.asList(str(login.get("candidates")).split(",")).contains(r.p("id"))) {
                throw new Fail("登录已失效，请重新登录");
            }
            Map<String, Object> reply = ok("token", newSession(db, r.p("id")).get("token"));
            reply.put("data", view(db, db.byId("user", r.p("id"))));
            return reply;
        });

        s.route("f/entuser/entUser/sendSms", r -> {
            if (r.p("mobile").isEmpty()) {
                throw new Fail("手机号不能为空");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            db.table("sms").removeAll(db.where("sms", "mobile", r.p("mobile")));
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("mobile", r.p("mobile"));
            sms.put("code", code);
            db.insert("sms", sms);
            return ok("verifyCode", code);
        });

        s.route("f/entuser/entUser/forgetpassword", r -> {
            List<Map<String, Object>> person = person(db, r.p("loginName"));
            if (person.isEmpty()) {
                throw new Fail("该账号不存在");
            }
            useCode(db, str(person.get(0).get("mobile")), r.p("verifyCode"));
            setPassword(person, r.p("password"));
            return ok();
        });

        s.route("f/entuser/entUser/checkPwd", r -> {
            if (!r.p("password").equalsIgnoreCase(str(r.user.get("password")))) {
                throw new Fail("原密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            r.session.put("pwdToken", token);
            return ok("token", token);
        });

        s.route("f/entuser/entUser/modifyPassword", r -> {
            checkPwdToken(r);
            setPassword(person(db, str(r.user.get("loginName"))), r.p("newPassword"));
            return ok();
        });

        s.route("f/entuser/entUser/modifyPhone", r -> {
            checkPwdToken(r);
            String phone = r.p("phone");
            if (!person(db, phone).isEmpty()) {
                throw new Fail("该手机号已被使用");
            }
            useCode(db, phone, r.p("verifyCode"));
            String oldMobile = str(r.user.get("mobile"));
            for (Map<String, Object> u : person(db, str(r.user.get("loginName")))) {
                if (oldMobile.equals(u.get("loginName"))) {
                    u.put("loginName", phone);
                }
                u.put("mobile", phone);
                u.put("updateDate", Store.now());
            }
            return ok();
        });

        s.route("f/entuser/entUser/findMe", r -> {
            Map<String, Object> u = db.byId("user", r.p("id"));
            return ok("entUser", view(db, u == null ? r.user : u));
        });

        s.route("f/entuser/entUser/modifyInfo", r -> {
            r.user.put("name", r.p("name"));
            r.user.put("cardnum", r.p("cardnum"));
            r.user.put("updateDate", Store.now());
            return ok();
        });

        s.route("f/entuser/entUser/uploadSign", r -> {
            Map<String, Object> u = db.byId("user", r.p("id"));
            s.saveFile(r, "file", u == null ? r.user : u, "photo");
            return ok();
        });

        // Accessory pictures of an affiliation (a company or self-inspection): one field per part name.
        s.route("f/pic/picAccessoryent/uploadSign", r -> {
            Map<String, Object> row = db.first("picAccessoryent", "affiliation", r.p("affiliation"));
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("affiliation", r.p("affiliation"));
                db.insert("picAccessoryent", row);
            }
            for (Req.Upload u : r.uploads) {
                row.put(u.field, s.save(u));
            }
            row.put("updateDate", Store.now());
            return ok();
        });

        s.route("f/pic/picAccessoryent/getDetail", r -> {
            Map<String, Object> row = db.first("picAccessoryent", "affiliation", r.p("id"));
            if (row == null) {
                throw new Fail("暂无图片信息");
            }
            return ok("picAccessoryent", Store.copy(row));
        });

        s.route("f/basentprise/baseEnterpriseNew/updatePhotos", r -> {
            if (!r.p("expirationDate").isEmpty()) {
                r.company.put("expirationDate", r.p("expirationDate"));
            }
            s.saveFile(r, "licensePhoto", r.company, "licensePhoto");
            s.saveFile(r, "foodPermitPhoto", r.company, "foodPermitPhoto");
            r.company.put("updateDate", Store.now());
            return ok();
        });

        s.route("f/feedback/save", r -> {
            if (r.p("content").trim().isEmpty()) {
                throw new Fail("请输入反馈内容");
            }
            Map<String, Object> row = fields(r, "appType", "content", "appVersion");
            row.put("userId", r.user.get("id"));
            row.put("companyId", r.user.get("companyId"));
            db.insert("feedback", row);
            return ok();
        });

        // Staff of a company, searched by name or phone.
        s.route("f/entuser/entUser/findUser", r -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> u : db.where("user", "companyId", r.p("companyId"))) {
                if (Store.like(u, r.p("content"), "name", "mobile", "loginName")) {
                    users.add(Store.copy(u));
                }
            }
            return ok("usersList", users);
        });

        // Makes a salesperson a manager, or a manager a salesperson again.
        s.route("f/entuser/entUser/setupManagement", r -> {
            Map<String, Object> u = staff(db, r, r.p("id"));
            if ("0".equals(u.get("userType"))) {
                throw new Fail("不能修改老板的角色");
            }
            u.put("userType", "1".equals(u.get("userType")) ? "2" : "1");
            return ok();
        });

        // Flips each listed account between normal (delFlag 0) and cancelled (1).
        s.route("f/entuser/entUser/setupNormals", r -> {
            for (String id : r.p("ids").split(",")) {
                if (!id.trim().isEmpty()) {
                    Map<String, Object> u = staff(db, r, id.trim());
                    u.put("delFlag", "0".equals(u.get("delFlag")) ? "1" : "0");
                }
            }
            return ok();
        });

        // Adds (id "") or edits a staff member; a new phone number needs the SMS code sent to it.
        s.route("f/entuser/entUser/setPerson", r -> {
            String phone = r.p("loginName");
            Map<String, Object> u = r.p("id").isEmpty() ? null : staff(db, r, r.p("id"));
            if (u == null || !phone.equals(u.get("mobile"))) {
                for (Map<String, Object> other : db.where("user", "companyId", str(r.company.get("id")))) {
                    if (phone.equals(other.get("mobile")) || phone.equals(other.get("loginName"))) {
                        throw new Fail("该手机号已存在");
                    }
                }
                useCode(db, phone, r.p("verifyCode"));
            }
            boolean newPassword = !r.p("newPassword").isEmpty() && !r.p("newPassword").equalsIgnoreCase(BackendServer.md5(""));
            if (u == null) {
                if (!newPassword) {
                    throw new Fail("请设置密码");
                }
                u = new LinkedHashMap<>();
                u.put("companyId", r.company.get("id"));
                u.put("userType", "2");
                u.put("delFlag", "0");
                u.put("loginFlag", "1");
                u.put("photo", "");
                db.insert("user", u);
            }
            u.put("name", r.p("name"));
            u.put("cardnum", r.p("cardnum"));
            u.put("mobile", phone);
            u.put("loginName", phone);
            if (newPassword) {
                u.put("password", r.p("newPassword").toLowerCase());
            }
            s.saveFile(r, "file", u, "photo");
            u.put("updateDate", Store.now());
            return ok();
        });

        // Registration: a new company (or the one companyId names) and its boss account.
        s.route("f/entuser/entUser/save", r -> {
            if (!person(db, r.p("loginName")).isEmpty() || !person(db, r.p("mobile")).isEmpty()) {
                throw new Fail("该账号已注册");
            }
            // The app's registration form (MerchantActivity) has no SMS code: a code is checked only when one is sent.
            if (!r.p("verifyCode").isEmpty()) {
                useCode(db, r.p("mobile"), r.p("verifyCode"));
            }
            Map<String, Object> company = db.byId("company", r.p("companyId"));
            if (company == null) {
                company = fields(r, "entname", "address", "foodLicensing", "expirationDate");
                company.put("commonName", r.p("entname"));
                company.put("commonLename", r.p("name"));
                company.put("commonTel", r.p("mobile"));
                company.put("laterUniscid", r.p("companyId"));
                db.insert("company", company);
                company.put("enterpriseId", "E" + company.get("id"));
            }
            List<String> annex = new ArrayList<>();
            for (Req.Upload u : r.files("annex")) {
                annex.add(s.save(u));
            }
            company.put("annex", String.join(",", annex));
            Map<String, Object> user = fields(r, "loginName", "name", "mobile", "cardnum");
            user.put("password", r.p("password").toLowerCase());
            user.put("companyId", company.get("id"));
            user.put("userType", "0");
            user.put("delFlag", "0");
            user.put("loginFlag", "1");
            user.put("photo", "");
            db.insert("user", user);
            return ok();
        });

        s.route("f/appversion/checkUpdate", r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> v = (Map<String, Object>) db.settings.get("appVersion");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isUpdate", r.pi("cv", 0) < Store.num(v.get("versionCode")) ? "1" : "0");
            data.put("forceUpdate", str(v.get("forceUpdate")));
            data.put("apkUrl", r.base + str(v.get("apkFile")));
            data.put("updateDescription", str(v.get("updateDescription")));
            return ok("data", data);
        });

        s.route("f/basentprise/baseEnterpriseNew/findEnt", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String key = r.p("getiFamilymem");
            for (Map<String, Object> c : db.table("company")) {
                if (!key.isEmpty() && (key.equals(c.get("laterUniscid")) || key.equals(c.get("entname")) || key.equals(c.get("getiFamilymem")))) {
                    list.add(ent(c));
                }
            }
            return ok("entlist", list);
        });

        s.route("f/basentprise/baseEnterpriseNew/getEntByCode", r -> {
            Map<String, Object> c = db.company(r.p("code"));
            if (c == null) {
                throw new Fail("未查询到该企业信息");
            }
            return ok("data", ent(c));
        });

        s.route("f/spxkz/get", r -> {
            for (Map<String, Object> c : db.table("company")) {
                if ((!r.p("uscc").isEmpty() && r.p("uscc").equals(c.get("laterUniscid")))
                        || (!r.p("entname").isEmpty() && r.p("entname").equals(c.get("entname")))) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("qyzwmc", c.get("entname"));
                    data.put("xkzbh", c.get("foodLicensing"));
                    data.put("tyshxydm", c.get("laterUniscid"));
                    data.put("rqYxqz", c.get("expirationDate"));
                    return ok("data", data);
                }
            }
            throw new Fail("未查询到食品经营许可证");
        });
    }

    /** A user row as the app stores it after login: the user's fields plus its company's. */
    static Map<String, Object> view(Store db, Map<String, Object> u) {
        Map<String, Object> c = db.byId("company", str(u.get("companyId")));
        Map<String, Object> v = new LinkedHashMap<>();
        for (String f : USER_FIELDS) {
            v.put(f, str(u.get(f)));
        }
        for (String f : COMPANY_FIELDS) {
            v.put(f, c == null ? "" : str(c.get(f)));
        }
        v.put("isAdmin", "0".equals(u.get("userType")) ? "1" : "0");
        v.put("isNewRecord", false);
        return v;
    }

    /** The EntBean.DataBean view of a company. */
    private static Map<String, Object> ent(Map<String, Object> c) {
        Map<String, Object> e = new LinkedHashMap<>();
        for (String f : Arrays.asList("id", "createDate", "updateDate", "createMillisecond", "commonName", "commonOploc",
                "commonLename", "commonTel", "commonBusscope", "commonOpetype", "getiFamilymem", "laterUniscid")) {
            e.put(f, str(c.get(f)));
        }
        e.put("commonName", str(c.get("entname")));
        e.put("isNewRecord", false);
        return e;
    }

    private static Map<String, Object> newSession(Store db, String userId) {
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", UUID.randomUUID().toString().replace("-", ""));
        session.put("userId", userId);
        db.insert("session", session);
        return session;
    }

    /** Every user row of one person (all their companies), found by loginName or mobile. */
    private static List<Map<String, Object>> person(Store db, String name) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : db.table("user")) {
            if (!name.isEmpty() && (name.equals(u.get("loginName")) || name.equals(u.get("mobile")))) {
                rows.add(u);
            }
        }
        return rows;
    }

    /** Sets the MD5 password on every company row of one person. */
    private static void setPassword(List<Map<String, Object>> rows, String md5) {
        for (Map<String, Object> row : rows) {
            row.put("password", md5.toLowerCase());
            row.put("updateDate", Store.now());
        }
    }

    /** A user of the caller's company, or a failure. */
    private static Map<String, Object> staff(Store db, Req r, String id) {
        Map<String, Object> u = db.byId("user", id);
        if (u == null || !str(u.get("companyId")).equals(str(r.company.get("id")))) {
            throw new Fail("人员不存在");
        }
        return u;
    }

    /** Checks the code last sent to mobile and uses it up. */
    private static void useCode(Store db, String mobile, String code) {
        Map<String, Object> sms = db.first("sms", "mobile", mobile);
        if (sms == null || code.isEmpty() || !code.equals(sms.get("code"))) {
            throw new Fail("验证码错误");
        }
        db.table("sms").remove(sms);
    }

    private static void checkPwdToken(Req r) {
        Object expected = r.session.get("pwdToken");
        if (expected == null || !expected.equals(r.p("token"))) {
            throw new Fail("请先验证原密码");
        }
        r.session.remove("pwdToken");
    }

    /** A new row holding the named request parameters. */
    static Map<String, Object> fields(Req r, String... names) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String n : names) {
            row.put(n, r.p(n));
        }
        return row;
    }
}
