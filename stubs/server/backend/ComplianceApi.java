// Stand-in for the app's backend: self-inspections, early warnings, supervision records and notifications.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.Fail;
import static backend.BackendServer.ok;
import static backend.Store.str;

/**
 * Part of the stand-in for the app's backend: compliance. Self-inspections against the template,
 * early warnings, supervision records and notifications (with the pages the app's WebView shows
 * and the company's reply), and the business-information form.
 */
final class ComplianceApi {
    private ComplianceApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;

        s.route("f/selfsupervise/getTemplate", r -> {
            if (db.table("template").isEmpty()) {
                throw new Fail("暂无自查模板");
            }
            // The app shows the sample photos as they come: absolute URLs on this server.
            Map<String, Object> template = Store.copy(db.table("template").get(0));
            List<Map<String, Object>> attachments = new ArrayList<>();
            for (Map<String, Object> a : TradeApi.list(template.get("attachments"))) {
                a.put("photo", r.base + str(a.get("photo")));
                attachments.add(a);
            }
            template.put("attachments", attachments);
            return ok("data", template);
        });

        s.route("f/selfsupervise/list", r -> ok("data", r.page(db.where("selfsupervise", "companyId", str(r.company.get("id"))))));

        // The app shows both photos of each attachment as they come: absolute URLs on this server.
        s.route("f/selfsupervise/details", r -> {
            Map<String, Object> sv = Store.copy(CatalogApi.own(db, r, "selfsupervise", r.p("id")));
            List<Map<String, Object>> attachments = new ArrayList<>();
            for (Map<String, Object> a : TradeApi.list(sv.get("attachments"))) {
                a.put("templatePhoto", r.base + str(a.get("templatePhoto")));
                a.put("photo", r.base + str(a.get("photo")));
                attachments.add(a);
            }
            sv.put("attachments", attachments);
            return ok("data", sv);
        });

        // One photo per template attachment, sent under the attachment's id (or all under "files", in order).
        s.route("f/selfsupervise/save", r -> {
            Map<String, Object> template = CatalogApi.find(db, "template", r.p("templateId"));
            Iterator<Req.Upload> unnamed = r.files("files").iterator();
            List<Map<String, Object>> attachments = new ArrayList<>();
            for (Map<String, Object> a : TradeApi.list(template.get("attachments"))) {
                List<Req.Upload> photo = r.files(str(a.get("id")));
                Req.Upload u = !photo.isEmpty() ? photo.get(0) : unnamed.hasNext() ? unnamed.next() : null;
                if (u == null) {
                    throw new Fail("请拍摄：" + a.get("desc"));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", a.get("id"));
                row.put("desc", a.get("desc"));
                row.put("type", a.get("type"));
                row.put("templatePhoto", a.get("photo"));
                row.put("photo", s.save(u));
                attachments.add(row);
            }
            Map<String, Object> sv = AccountApi.fields(r, "templateId", "address", "longitude", "latitude");
            sv.put("companyId", r.company.get("id"));
            sv.put("userId", r.user.get("id"));
            sv.put("attachments", attachments);
            db.insert("selfsupervise", sv);
            return ok();
        });

        // Early warnings of the caller's company; companyCode carries the search text.
        s.route("f/earlywarning/list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : db.where("warning", "companyId", str(r.company.get("id")))) {
                if (Store.like(w, r.p("companyCode"), "companyName", "questionType", "foodName")
                        && (r.p("disabledFlag").isEmpty() || r.p("disabledFlag").equals(w.get("disabledFlag")))) {
                    rows.add(w);
                }
            }
            return ok("info", r.page(rows));
        });

        // evidencePicture: "|"-separated pictures; the app loads it as a URL once the "|" are removed.
        s.prefix("f/earlywarning/details/", r -> {
            Map<String, Object> w = Store.copy(CatalogApi.own(db, r, "warning", r.p("pathId")));
            StringBuilder pictures = new StringBuilder();
            for (String pic : str(w.get("evidencePicture")).split("\\|")) {
                if (!pic.isEmpty()) {
                    pictures.append(r.base).append(pic).append('|');
                }
            }
            w.put("evidencePicture", pictures.toString());
            return ok("info", w);
        });

        s.route("f/app/inspections/recordlist", r -> ok("data", r.page(inspections(db, r, "inspection"))));

        s.route("f/app/inspections/informlist", r -> ok("data", r.page(inspections(db, r, "inform"))));

        // The record's page, by inspectionsId (POST form id, or the last path segment).
        BackendServer.Handler recdetails = r -> {
            String id = r.p("pathId").isEmpty() ? r.p("id") : r.p("pathId");
            Map<String, Object> rec = db.first("inspection", "inspectionsId", id);
            if (rec == null || !str(r.company.get("id")).equals(rec.get("companyId"))) {
                throw new Fail("检查记录不存在");
            }
            return ok("data", r.base + "page/record/" + id);
        };
        s.route("f/app/inspections/recdetails", recdetails);
        s.prefix("f/app/inspections/recdetails/", recdetails);

        s.route("f/app/inspections/inform/save", r -> {
            Map<String, Object> inform = CatalogApi.own(db, r, "inform", r.p("id"));
            if ("1".equals(inform.get("isUpdate"))) {
                throw new Fail("该通知已提交意见");
            }
            List<String> photos = new ArrayList<>();
            for (Req.Upload u : r.uploads) {
                if (u.field.equals("autodyne") || u.field.equals("person")) {
                    inform.put("autodyne", s.save(u));
                } else {
                    photos.add(s.save(u));
                }
            }
            inform.put("dissent", r.p("dissent"));
            inform.put("photosList", photos);
            inform.put("isUpdate", "1");
            inform.put("updateDate", Store.now());
            return ok();
        });

        s.prefix("f/app/inspections/inform/", r -> {
            Map<String, Object> data = Store.copy(CatalogApi.own(db, r, "inform", r.p("pathId")));
            data.put("informDoc", r.base + "page/inform/" + data.get("id"));
            return ok("data", data);
        });

        s.prefix("page/record/", r -> page("检查记录", db.first("inspection", "inspectionsId", r.p("pathId"))));
        s.prefix("page/inform/", r -> page("检查通知", db.byId("inform", r.p("pathId"))));

        s.route("schoolFood_temp/f/business/businessInformation/informationSave", r -> {
            Map<String, Object> row = AccountApi.fields(r, "businessName", "businessCode", "businessAddress", "licenseKey",
                    "pericdValidity", "contectPerson", "contectPhone", "isProduction", "provinceCode", "cityCode", "countyCode", "isSupplier");
            row.put("companyId", r.company.get("id"));
            s.saveFile(r, "businessLicense", row, "businessLicense");
            s.saveFile(r, "licenseImg", row, "licenseImg");
            db.insert("businessInformation", row);
            return ok();
        });
    }

    /** Records or notifications of the caller's company within the dates, filtered by hasIssue (a yes_no value). */
    private static List<Map<String, Object>> inspections(Store db, Req r, String table) {
        String issue = "";
        for (Map<String, Object> d : db.where("dict", "type", "yes_no")) {
            if (!r.p("hasIssue").isEmpty() && r.p("hasIssue").equals(d.get("value"))) {
                issue = str(d.get("label"));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : db.where(table, "companyId", str(r.company.get("id")))) {
            if (Store.between(row.get("informDate"), r.p("startDate"), r.p("endDate"))
                    && (issue.isEmpty() || issue.equals(row.get("hasIssue")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A small HTML page of a stored record, for the app's WebView. */
    private static BackendServer.Raw page(String title, Map<String, Object> row) {
        if (row == null) {
            throw new Fail(404, "页面不存在");
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        line(html, "日期", row.get("informDate"));
        line(html, "检查人员", row.get("inspectors"));
        line(html, "检查任务", row.get("tasks"));
        line(html, "是否有问题", row.get("hasIssue"));
        line(html, "内容", row.get("content"));
        return new BackendServer.Raw("text/html;charset=UTF-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void line(StringBuilder html, String label, Object value) {
        if (value == null) {
            return;
        }
        String text = str(value);
        if (value instanceof List) {
            List<String> parts = new ArrayList<>();
            for (Object o : (List<?>) value) {
                parts.add(str(o));
            }
            text = String.join("，", parts);
        }
        html.append("<p>").append(label).append("：")
                .append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</p>");
    }
}
