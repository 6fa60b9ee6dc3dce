// Stand-in for the app's backend: dictionaries, areas, merchants, customers, products, batches and recalls.
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.Fail;
import static backend.BackendServer.ok;
import static backend.Store.str;

/**
 * Part of the stand-in for the app's backend: reference data and the catalogue. Dictionaries,
 * the area tree and countries, merchants (manufacturers and suppliers) and customers, products,
 * batches with their stock, recalls and recall returns, and the barcode registry.
 */
final class CatalogApi {
    private CatalogApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;

        s.route("f/phone/sys/getDictList", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> d : db.where("dict", "type", r.p("type"))) {
                data.add(Store.copy(d));
            }
            return ok("data", data);
        });

        s.route("f/phone/sys/areaData", r -> ok("data", BackendServer.obj("children", db.settings.get("areas"))));

        s.route("f/merchant/findCountrys", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> c : db.table("country")) {
                if (Store.like(c, r.p("countryName"), "countryName")) {
                    data.add(Store.copy(c));
                }
            }
            return ok("data", data);
        });

        // POST type=man|sup (merchantList) and GET type=cus (the customer list) share this path.
        s.route("f/merchant/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String companyId = str(r.company.get("id"));
            if (r.p("type").equals("cus")) {
                for (Map<String, Object> c : db.where("customer", "companyId", companyId)) {
                    if (Store.like(c, r.p("name"), "buyerName", "buyerCode")) {
                        list.add(Store.copy(c));
                    }
                }
            } else {
                String flag = r.p("type").equals("man") ? "isProduce" : "isSupplier";
                boolean admin = Arrays.asList("0", "1").contains(str(r.user.get("userType")));
                for (Map<String, Object> m : db.where("merchant", "companyId", companyId)) {
                    if ("1".equals(m.get(flag)) && Store.like(m, r.p("name"), "name", "code")
                            && (admin || !"1".equals(m.get("onlyAdmin")))) {
                        Map<String, Object> row = Store.copy(m);
                        row.put("isVerify", db.company(str(m.get("code"))) != null ? "1" : "0");
                        list.add(row);
                    }
                }
            }
            return ok("data", BackendServer.obj("list", list));
        });

        s.route("f/merchant/form", r -> ok("data", Store.copy(own(db, r, "merchant", r.p("id")))));

        // Domestic merchant: area names, licence numbers and two photos.
        s.route("f/merchant/save", r -> {
            Map<String, Object> m = upsert(db, r, "merchant", "name", "code", "address", "foodNumber", "expirationDate",
                    "person", "phone", "isProduce", "isSupplier", "onlyAdmin", "province", "city", "county");
            m.put("countryCode", "156");
            m.put("country", "中国");
            s.saveFile(r, "licensePhotoFile", m, "licensePhoto");
            s.saveFile(r, "foodPermitPhotoFile", m, "foodPermitPhoto");
            return ok();
        });

        // Overseas merchant: the country comes from the findCountrys list.
        s.route("f/merchant/save/v2", r -> {
            Map<String, Object> country = db.byId("country", r.p("countryCode"));
            if (country == null || r.p("countryCode").equals("156")) {
                throw new Fail("境外地区不合法");
            }
            Map<String, Object> m = upsert(db, r, "merchant", "countryCode", "name", "code", "address", "person", "phone",
                    "onlyAdmin", "isSupplier");
            m.put("country", country.get("countryName"));
            if (!m.containsKey("isProduce")) {
                m.put("isProduce", "0");
            }
            return ok();
        });

        s.route("f/merchant/delete", r -> {
            db.table("merchant").remove(own(db, r, "merchant", r.p("id")));
            return ok();
        });

        // ---- products ----

        s.route("app/productbasic/productBasicInfo/list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : db.where("product", "companyCode", companyOf(db, r, r.p("entID")))) {
                if (Store.like(p, r.p("selectName"), "productName", "barcode", "productionName")) {
                    rows.add(p);
                }
            }
            return ok("info", r.page(rows));
        });

        s.route("app/productbasic/productBasicInfo/view", r -> {
            Map<String, Object> p = Store.copy(find(db, "product", r.p("id")));
            Map<String, Object> country = db.byId("country", str(p.get("countryCode")));
            p.put("country", country == null ? "" : country.get("countryName"));
            p.put("dealer", p.get("companyName"));
            for (Map<String, Object> b : db.where("batch", "foodId", str(p.get("id")))) {
                if (!str(b.get("inspectionReport")).isEmpty()) {
                    p.put("inspectionReport", b.get("inspectionReport"));
                    break;
                }
            }
            return ok("info", p);
        });

        s.route("app/productbasic/productBasicInfo/save", r -> {
            Map<String, Object> p = upsert(db, r, "product", "userID", "productName", "barcode", "productionId",
                    "productionName", "type", "specificationType", "unit", "shelfLife", "recordNumber", "permitNumber",
                    "costPrice", "sellingPrice", "countryCode", "telNumber", "partyAddress", "political", "redundantTwo");
            if (r.params.containsKey("productPhotos")) {
                p.put("productPhotos", BackendServer.relative(r.p("productPhotos")));
                p.put("productTagPhotos", BackendServer.relative(r.p("productTagPhotos")));
            }
            s.saveFile(r, "productPhoto", p, "productPhotos");
            s.saveFile(r, "productTagPhoto", p, "productTagPhotos");
            return ok();
        });

        // Bulk (unpackaged) food: no barcode, always a new product of type 2.
        s.route("app/productbasic/productBasicInfo/saveBulk", r -> {
            r.params.put("id", "");
            Map<String, Object> p = upsert(db, r, "product", "productName", "productionId", "productionName",
                    "countryCode", "specificationType", "unit", "sellingPrice", "shelfLife");
            p.put("type", "2");
            p.put("redundantTwo", "0");
            p.put("barcode", "");
            s.saveFile(r, "productPhoto", p, "productPhotos");
            s.saveFile(r, "productTagPhoto", p, "productTagPhotos");
            return ok();
        });

        s.route("app/productbasic/productBasicInfo/delete", r -> {
            for (String id : ids(r)) {
                db.table("product").remove(own(db, r, "product", id));
            }
            return ok();
        });

        // The national barcode registry the form syncs from (gtin = "0" + barcode).
        s.route("f/sdnaccapi/sync/get", r -> {
            String gtin = r.p("gtin");
            for (Map<String, Object> g : db.table("gtin")) {
                if (gtin.equals(g.get("gtin")) || gtin.replaceFirst("^0", "").equals(g.get("barcode"))) {
                    Map<String, Object> data = Store.copy(g);
                    for (String photo : Arrays.asList("productPhotos", "productTagPhotos")) {
                        if (!str(g.get(photo)).isEmpty()) {
                            data.put(photo, r.base + g.get(photo));
                        }
                    }
                    return ok("data", data);
                }
            }
            throw new Fail("未查询到该条码的商品信息");
        });

        // Products of a company with their batches in stock, for the sale screen and the home scan.
        s.route("app/productbasic/productBasicInfo/getBatchInfo", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : db.where("product", "companyCode", companyOf(db, r, r.p("companyCode")))) {
                if (!Store.like(p, r.p("selectName"), "productName", "barcode")) {
                    continue;
                }
                List<Map<String, Object>> batches = new ArrayList<>();
                for (Map<String, Object> b : db.where("batch", "foodId", str(p.get("id")))) {
                    if (Store.num(b.get("batchAmount")) > 0) {
                        Map<String, Object> bi = Store.copy(b);
                        bi.put("foodPrice", str(b.get("foodPrice")).isEmpty() ? str(p.get("sellingPrice")) : b.get("foodPrice"));
                        batches.add(bi);
                    }
                }
                if (!batches.isEmpty()) {
                    Map<String, Object> row = Store.copy(p);
                    row.put("batchInfos", batches);
                    rows.add(row);
                }
            }
            return ok("data", r.page(rows).get("list"));
        });

        // ---- batches ----

        s.route("app/productbatch/productBatchInfo/list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : db.where("batch", "companyCode", companyOf(db, r, r.p("entID")))) {
                if ((r.p("foodId").isEmpty() || r.p("foodId").equals(b.get("foodId")))
                        && Store.like(b, r.p("selectName"), "foodName", "batchNumber", "barcode")) {
                    rows.add(b);
                }
            }
            Map<String, Object> reply = ok("info", r.page(rows));
            reply.put("status", true);
            return reply;
        });

        s.route("app/productbatch/productBatchInfo/view", r -> ok("info", Store.copy(find(db, "batch", r.p("id")))));

        // The batch as the detail screen shows it, with its product's photos and licence.
        s.route("app/productbatch/productBatchInfo/info", r -> {
            Map<String, Object> b = find(db, "batch", r.p("batchId"));
            Map<String, Object> p = db.byId("product", str(b.get("foodId")));
            p = p == null ? new LinkedHashMap<String, Object>() : p;
            Map<String, Object> country = db.byId("country", str(p.get("countryCode")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("batchNum", b.get("batchNumber"));
            data.put("foodName", b.get("foodName"));
            data.put("barcode", b.get("barcode"));
            data.put("foodFrontImg", p.get("productPhotos"));
            data.put("foodBackImg", p.get("productTagPhotos"));
            data.put("shelfLife", p.get("shelfLife"));
            data.put("foodLicense", p.get("permitNumber"));
            data.put("permitNumber", p.get("permitNumber"));
            data.put("foodSpec", str(b.get("specificationType")) + str(b.get("unit")));
            data.put("money", str(b.get("sellingPrice")));
            data.put("production", b.get("productionName"));
            data.put("inspectionReport", b.get("inspectionReport"));
            data.put("quarantineReport", b.get("quarantineReport"));
            data.put("dealerId", b.get("companyCode"));
            data.put("dealer", b.get("companyName"));
            data.put("countryCode", p.get("countryCode"));
            data.put("country", country == null ? "" : country.get("countryName"));
            data.put("redundantFour", b.get("redundantFour"));
            return ok("data", data);
        });

        // A batch the company made itself (redundantFour "0"): stock, selling price and two reports.
        s.route("app/productbatch/productBatchInfo/save", r -> {
            Map<String, Object> p = own(db, r, "product", r.p("foodId"));
            Map<String, Object> b = AccountApi.fields(r, "foodId", "foodName", "batchNumber", "productionDate", "batchAmount",
                    "userID", "userType", "barcode", "productionId", "productionName", "specificationType", "unit",
                    "productPhotos", "redundantThree");
            b.put("companyCode", r.company.get("id"));
            b.put("companyName", r.company.get("entname"));
            b.put("batchNum", r.p("batchNumber"));
            b.put("batchAmount", String.valueOf(Store.num(r.p("batchAmount"))));
            b.put("sellingPrice", r.p("redundantThree").isEmpty() ? str(p.get("sellingPrice")) : r.p("redundantThree"));
            b.put("foodPrice", b.get("sellingPrice"));
            b.put("batchStatus", 0);
            b.put("redundantFour", "0");
            b.put("transactionChain", r.company.get("entname"));
            s.saveFile(r, "inspectionReportFile", b, "inspectionReport");
            s.saveFile(r, "quarantineReportFile", b, "quarantineReport");
            db.insert("batch", b);
            return ok();
        });

        s.route("app/productbatch/productBatchInfo/delete", r -> {
            for (String id : ids(r)) {
                db.table("batch").remove(own(db, r, "batch", id));
            }
            return ok();
        });

        // Recall: the batch and every batch bought from it downstream become status 2 (recalled),
        // with the reason (redundantOne) and the voucher (redundantTwo, "" when none is sent).
        s.route("app/productbatch/productBatchInfo/recall", r -> {
            Map<String, Object> b = own(db, r, "batch", r.p("id"));
            b.put("redundantOne", r.p("redundantOne"));
            b.put("redundantTwo", "");
            s.saveFile(r, "redundantTwo", b, "redundantTwo");
            markRecalled(db, b);
            return ok();
        });

        // A downstream holder sends recalled stock back to the batch it was bought from.
        s.route("app/productbatch/productBatchInfo/return", r -> {
            Object items = new Gson().fromJson(r.p("items"), Object.class);
            for (Object o : items instanceof List ? (List<?>) items : Arrays.asList(items)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> item = (Map<String, Object>) o;
                Map<String, Object> b = own(db, r, "batch", str(item.get("id")));
                int count = Store.num(item.get("count"));
                if (count <= 0 || count > Store.num(b.get("batchAmount"))) {
                    throw new Fail("退货数量不正确");
                }
                addStock(b, -count);
                Map<String, Object> upstream = db.byId("batch", str(b.get("upstreamBatchId")));
                if (upstream != null) {
                    addStock(upstream, count);
                }
                if (Store.num(b.get("batchAmount")) == 0) {
                    b.put("batchStatus", 3);
                }
            }
            return ok();
        });
    }

    private static void markRecalled(Store db, Map<String, Object> batch) {
        batch.put("batchStatus", 2);
        batch.put("updateDate", Store.now());
        for (Map<String, Object> down : db.where("batch", "upstreamBatchId", str(batch.get("id")))) {
            // Holders downstream see the recall's reason and voucher on their batch.
            down.put("redundantOne", batch.get("redundantOne"));
            down.put("redundantTwo", batch.get("redundantTwo"));
            markRecalled(db, down);
        }
    }

    static void addStock(Map<String, Object> batch, int delta) {
        batch.put("batchAmount", String.valueOf(Store.num(batch.get("batchAmount")) + delta));
        batch.put("updateDate", Store.now());
    }

    /** The id of the company a list names (entID, companyCode), the caller's when it names none. */
    static String companyOf(Store db, Req r, String key) {
        if (key.isEmpty()) {
            return str(r.company.get("id"));
        }
        Map<String, Object> c = db.company(key);
        return c == null ? "" : str(c.get("id"));
    }

    static Map<String, Object> find(Store db, String table, String id) {
        Map<String, Object> row = db.byId(table, id);
        if (row == null) {
            throw new Fail("记录不存在");
        }
        return row;
    }

    /** A row of the caller's company (merchant, product, batch ...), or a failure. */
    static Map<String, Object> own(Store db, Req r, String table, String id) {
        Map<String, Object> row = find(db, table, id);
        String owner = str(row.containsKey("companyCode") ? row.get("companyCode") : row.get("companyId"));
        if (!owner.equals(str(r.company.get("id")))) {
            throw new Fail("无权操作该记录");
        }
        return row;
    }

    /** Creates (id "") or updates a row of the caller's company from the named parameters. */
    static Map<String, Object> upsert(Store db, Req r, String table, String... names) {
        Map<String, Object> row;
        if (r.p("id").isEmpty()) {
            row = new LinkedHashMap<>();
            if (table.equals("merchant")) {
                row.put("companyId", r.company.get("id"));
            } else {
                row.put("companyCode", r.company.get("id"));
                row.put("companyName", r.company.get("entname"));
                row.put("redundantOne", "0");
            }
            db.insert(table, row);
        } else {
            row = own(db, r, table, r.p("id"));
            row.put("updateDate", Store.now());
        }
        for (String n : names) {
            if (r.params.containsKey(n)) {
                row.put(n, r.p(n));
            }
        }
        return row;
    }

    static List<String> ids(Req r) {
        List<String> ids = new ArrayList<>();
        for (String id : (r.p("ids") + "," + r.p("id")).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
