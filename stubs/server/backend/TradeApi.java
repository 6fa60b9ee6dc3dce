// Stand-in for the app's backend: purchase records, sales, orders, returns, statistics and the home counts.
package backend;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static backend.BackendServer.Fail;
import static backend.BackendServer.ok;
import static backend.CatalogApi.addStock;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Part of the stand-in for the app's backend: trade between companies. Purchase records
 * (self-purchase stock-in, and sales to a registered customer, which land as that customer's
 * record to accept), acceptance, sales, orders to suppliers (the supplier's downstream orders),
 * return orders and their review, the statistics and the home badge counts.
 *
 * <p>Statuses: purchase acceptanceStatus "0" to check, "1" stocked, "2" return under review,
 * "3" all returned; purchasingModel "0" from a sale, "1" self-purchase. Order status "0" open,
 * "1" checked (the supplier sold to the buyer since), "2" cancelled. Return status "1" to review,
 * "2" agreed, "3" refused.
 */
final class TradeApi {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private TradeApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;

        // ---- purchase records ----

        // Self-purchase stock-in: the chosen batches of the company gain the counted stock at once.
        s.route("app/purchase/recordDetail/save", r -> {
            Map<String, Object> data = r.jsonObject("data");
            List<Map<String, Object>> details = new ArrayList<>();
            for (Map<String, Object> item : list(r.json == null ? null : r.json.get("list"))) {
                int count = num(item.get("count"));
                Map<String, Object> b = CatalogApi.own(db, r, "batch", str(item.get("id")));
                if (count > 0) {
                    addStock(b, count);
                    details.add(detail(b, count, str(b.get("sellingPrice")), 0));
                }
            }
            if (details.isEmpty()) {
                throw new Fail("请选择入库食品");
            }
            Map<String, Object> rec = record(r.company, "JH", data.get("supplierId"), data.get("supplierName"),
                    data.get("seller"), data.get("sellerTel"), data.get("transactionDate"), details);
            Map<String, Object> supplier = db.company(str(data.get("supplierId")));
            rec.put("sellerCompanyId", supplier == null ? "" : supplier.get("id"));
            rec.put("purchasingModel", "1");
            rec.put("acceptanceStatus", "1");
            rec.put("createID", str(r.user.get("id")));
            db.insert("purchase", rec);
            return ok();
        });

        s.route("app/purchase/recordList/list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : db.where("purchase", "companyCode", CatalogApi.companyOf(db, r, r.p("entID")))) {
                if (Store.like(p, r.p("selectName"), "supplierName", "documentNum")
                        && (r.p("supplierID").isEmpty() || r.p("supplierID").equals(p.get("supplierId")))) {
                    Map<String, Object> row = Store.copy(p);
                    row.remove("details");
                    rows.add(row);
                }
            }
            return ok("info", r.page(rows));
        });

        s.route("app/purchase/recordDetail/list", r -> ok("info", Store.copy(purchase(db, r, r.p("documentNum")))));

        s.route("app/purchase/recordDetail/delete", r -> {
            Map<String, Object> p = CatalogApi.own(db, r, "purchase", r.p("id"));
            if ("1".equals(p.get("acceptanceStatus")) && "0".equals(p.get("purchasingModel"))) {
                throw new Fail("已入库的进货单不能删除");
            }
            db.table("purchase").remove(p);
            return ok();
        });

        // type=in: the counted rows enter the company's stock; type=return: the rows go back for the seller to review.
        s.route("app/purchase/recordDetail/acceptance", r -> {
            Map<String, Object> rec = purchase(db, r, r.p("documentNum"));
            if (!"0".equals(rec.get("acceptanceStatus"))) {
                throw new Fail("该进货单已处理");
            }
            List<Map<String, Object>> items = list(new Gson().fromJson(r.p("items"), Object.class));
            if (r.p("type").equals("in")) {
                for (Map<String, Object> d : details(rec)) {
                    int count = Math.min(num(itemFor(items, d).get("count")), num(d.get("amount")));
                    d.put("unCheckCount", num(d.get("amount")) - count);
                    if (count > 0) {
                        receive(db, r.company, d, count, str(rec.get("documentNum")));
                    }
                }
                rec.put("acceptanceStatus", "1");
                rec.put("paymentMethod", r.p("paymentMethod"));
                Map<String, Object> sale = db.byId("sale", str(rec.get("saleId")));
                if (sale != null) {
                    sale.put("checkFlag", 1);
                    sale.put("checkTime", Store.now());
                }
            } else {
                List<Map<String, Object>> back = new ArrayList<>();
                for (Map<String, Object> d : details(rec)) {
                    Map<String, Object> item = itemFor(items, d);
                    if (num(item.get("count")) > 0) {
                        Map<String, Object> row = Store.copy(d);
                        row.put("count", Math.min(num(item.get("count")), num(d.get("amount"))));
                        row.put("reason", str(item.get("reason")));
                        row.put("reason2", str(item.get("reason2")));
                        back.add(row);
                    }
                }
                newReturn(db, r, rec, back, "0");
                rec.put("acceptanceStatus", "2");
            }
            rec.put("updateDate", Store.now());
            return ok();
        });

        // ---- returns ----

        // A return of stocked goods of purchase record id, to its seller.
        s.route("f/returnOrderinfo/save", r -> {
            Map<String, Object> rec = CatalogApi.own(db, r, "purchase", r.p("id"));
            List<Map<String, Object>> back = new ArrayList<>();
            for (Map<String, Object> item : list(new Gson().fromJson(r.p("items"), Object.class))) {
                if (num(item.get("count")) > 0) {
                    back.add(item);
                }
            }
            if (back.isEmpty()) {
                throw new Fail("请选择退货食品");
            }
            Map<String, Object> order = newReturn(db, r, rec, back, "1");
            order.put("sellerName", r.p("sellerName"));
            order.put("sellerPerson", r.p("sellerPerson"));
            order.put("sellerPhone", r.p("sellerPhone"));
            return ok();
        });

        s.route("f/returnOrderinfo/list", r -> ok("data", r.page(
                returns(db, "buyerCompanyId", r, r.p("searchContent"), "sellerName"))));

        s.route("f/returnOrderinfo/get_detail", r -> {
            Map<String, Object> order = CatalogApi.find(db, "returnOrder", r.p("id"));
            String me = str(r.company.get("id"));
            if (!me.equals(order.get("buyerCompanyId")) && !me.equals(order.get("sellerCompanyId"))) {
                throw new Fail("无权查看该退货单");
            }
            Map<String, Object> data = Store.copy(order);
            List<Map<String, Object>> items = list(order.get("orderItems"));
            for (Map<String, Object> item : items) {
                item.put("amount", String.valueOf(num(item.get("count"))));
            }
            data.put("orderItems", items);
            return ok("data", data);
        });

        s.route("f/downstream/get_return_order_list", r -> ok("data", r.page(
                returns(db, "sellerCompanyId", r, r.p("searchContent"), "buyerName"))));

        // The seller agrees (1) or refuses (2); agreeing moves the stock back to the seller's batches.
        s.route("f/downstream/check_return", r -> {
            Map<String, Object> order = null;
            for (Map<String, Object> o : db.where("returnOrder", "orderNo", r.p("orderNo"))) {
                if (str(r.company.get("id")).equals(o.get("sellerCompanyId"))) {
                    order = o;
                }
            }
            if (order == null || !"1".equals(order.get("status"))) {
                throw new Fail("退货单不存在或已审核");
            }
            Map<String, Object> rec = db.byId("purchase", str(order.get("recordId")));
            boolean agree = r.p("status").equals("1");
            if (agree) {
                for (Map<String, Object> item : list(order.get("orderItems"))) {
                    int count = num(item.get("count"));
                    String batchId = batchKey(item);
                    if ("1".equals(order.get("afterStock"))) {
                        Map<String, Object> held = null;
                        for (Map<String, Object> b : db.where("batch", "upstreamBatchId", batchId)) {
                            if (str(order.get("buyerCompanyId")).equals(b.get("companyCode")) && num(b.get("batchAmount")) >= count) {
                                held = b;
                            }
                        }
                        if (held == null) {
                            throw new Fail("买方库存不足，无法退货");
                        }
                        addStock(held, -count);
                    } else if (rec != null) {
                        for (Map<String, Object> d : details(rec)) {
                            if (batchId.equals(batchKey(d))) {
                                d.put("amount", String.valueOf(num(d.get("amount")) - count));
                                d.put("batchAmount", d.get("amount"));
                                d.put("unCheckCount", 0);
                            }
                        }
                    }
                    Map<String, Object> sellerBatch = db.byId("batch", batchId);
                    if (sellerBatch != null) {
                        addStock(sellerBatch, count);
                    }
                }
            }
            if (rec != null && "0".equals(order.get("afterStock"))) {
                int left = 0;
                for (Map<String, Object> d : details(rec)) {
                    left += num(d.get("amount"));
                }
                rec.put("acceptanceStatus", left > 0 ? "0" : "3");
            }
            order.put("status", agree ? "2" : "3");
            order.put("updateDate", Store.now());
            return ok();
        });

        // ---- sales ----

        // A sale: the batches lose the sold stock, the customer is remembered, and a registered
        // customer company gets the goods as a purchase record to accept.
        s.route("app/productdetail/productDetailInfo/save", r -> {
            Map<String, Object> data = r.jsonObject("data");
            List<Map<String, Object>> lines = new ArrayList<>();
            List<Map<String, Object>> details = new ArrayList<>();
            int total = 0;
            double money = 0;
            for (Map<String, Object> item : list(r.json == null ? null : r.json.get("list"))) {
                int count = num(item.get("count"));
                if (count <= 0 || Boolean.TRUE.equals(item.get("isColunmTitle"))) {
                    continue;
                }
                Map<String, Object> b = CatalogApi.own(db, r, "batch", str(item.get("id")));
                if (count > num(b.get("batchAmount"))) {
                    throw new Fail(b.get("foodName") + " 库存不足");
                }
                String price = str(item.get("foodPrice")).isEmpty() ? str(b.get("foodPrice")) : str(item.get("foodPrice"));
                addStock(b, -count);
                Map<String, Object> line = new LinkedHashMap<>();
                for (String f : new String[]{"foodId", "foodName", "productionName", "batchNumber", "productionDate", "productPhotos", "specificationType", "unit", "barcode"}) {
                    line.put(f, str(b.get(f)));
                }
                line.put("batchId", b.get("id"));
                line.put("shippingNum", String.valueOf(count));
                line.put("shippingPrice", price);
                lines.add(line);
                details.add(detail(b, count, price, 0));
                total += count;
                money += count * Store.dec(price);
            }
            if (lines.isEmpty()) {
                throw new Fail("请选择销售食品及数量");
            }
            String buyerKey = str(data.get("nextWholesalerId"));
            Map<String, Object> sale = new LinkedHashMap<>();
            sale.put("orderNumber", number("XS"));
            sale.put("companyId", r.company.get("id"));
            sale.put("createID", str(data.get("createID")));
            sale.put("updateID", str(data.get("updateID")));
            sale.put("nowWholesalerId", str(data.get("nowWholesalerId")));
            sale.put("nowWholesaler", str(data.get("nowWholesaler")));
            sale.put("nextWholesalerId", buyerKey);
            sale.put("nextWholesaler", str(data.get("nextWholesaler")));
            sale.put("socialCreditCode", str(data.get("socialCreditCode")));
            sale.put("transactionDate", str(data.get("transactionDate")).isEmpty() ? Store.today() : str(data.get("transactionDate")));
            sale.put("totalCount", String.valueOf(total));
            sale.put("totalMoney", Store.money(money));
            sale.put("seller", r.user.get("name"));
            sale.put("sellerTel", r.user.get("mobile"));
            sale.put("checkFlag", 0);
            sale.put("checkTime", "");
            sale.put("detailInfos", lines);
            db.insert("sale", sale);

            String companyId = str(r.company.get("id"));
            boolean known = false;
            for (Map<String, Object> c : db.where("customer", "companyId", companyId)) {
                known |= buyerKey.equals(c.get("buyerCode"));
            }
            if (!known) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("companyId", companyId);
                c.put("buyerCode", buyerKey);
                c.put("buyerName", sale.get("nextWholesaler"));
                db.insert("customer", c);
            }
            Map<String, Object> buyer = db.company(buyerKey);
            if (buyer != null && !str(buyer.get("id")).equals(companyId)) {
                Map<String, Object> rec = record(buyer, "", r.company.get("laterUniscid"), r.company.get("entname"),
                        r.user.get("name"), r.user.get("mobile"), sale.get("transactionDate"), details);
                rec.put("documentNum", sale.get("orderNumber"));
                rec.put("purchasingModel", "0");
                rec.put("acceptanceStatus", "0");
                rec.put("sellerCompanyId", companyId);
                rec.put("saleId", sale.get("id"));
                db.insert("purchase", rec);
                for (Map<String, Object> o : db.where("order", "buyerCompanyId", str(buyer.get("id")))) {
                    if (companyId.equals(o.get("sellerCompanyId")) && "0".equals(o.get("status"))) {
                        o.put("status", "1");
                    }
                }
            }
            return ok();
        });

        s.route("app/productsales/productSalesInfo/list", r -> {
            List<Map<String, Object>> rows = sales(db, r, CatalogApi.companyOf(db, r, r.p("entID")));
            return ok("info", r.page(rows));
        });

        s.route("app/productdetail/productDetailInfo/list", r -> ok("info", Store.page(sales(db, r, str(r.company.get("id"))), 1, Integer.MAX_VALUE)));

        s.route("app/productdetail/productDetailInfo/view", r -> ok("info", Store.copy(CatalogApi.own(db, r, "sale", r.p("id")))));

        s.route("app/productsales/productSalesInfo/delete", r -> {
            for (String id : CatalogApi.ids(r)) {
                db.table("sale").remove(CatalogApi.own(db, r, "sale", id));
            }
            return ok();
        });

        // ---- orders ----

        // An order to a supplier (sellerId = its credit code); a registered supplier sees it downstream.
        s.route("f/orderinfo/save", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : list(new Gson().fromJson(r.p("items"), Object.class))) {
                if (num(item.get("count")) > 0) {
                    items.add(item);
                }
            }
            if (items.isEmpty()) {
                throw new Fail("请选择订购食品");
            }
            Map<String, Object> seller = db.company(r.p("sellerId"));
            Map<String, Object> o = AccountApi.fields(r, "tradeDate", "sellerId", "sellerName");
            o.put("orderNo", number("DH"));
            o.put("buyerCompanyId", r.company.get("id"));
            o.put("buyerName", r.company.get("entname"));
            o.put("buyerCode", r.company.get("laterUniscid"));
            o.put("sellerCompanyId", seller == null ? "" : seller.get("id"));
            o.put("status", "0");
            o.put("items", items);
            db.insert("order", o);
            return ok();
        });

        // type pur: my orders; type sup: orders placed with me.
        s.route("f/orderinfo/list", r -> ok("data", r.page(orders(db, r, r.p("type").equals("sup")))));

        s.route("f/downstream/get_order_list", r -> ok("data", r.page(orders(db, r, true))));

        s.route("f/orderinfo/get_detail", r -> {
            Map<String, Object> o = order(db, r, r.p("id"));
            Map<String, Object> data = Store.copy(o);
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> item : list(o.get("items"))) {
                Map<String, Object> food = new LinkedHashMap<>();
                for (String f : new String[]{"id", "specificationType", "unit", "productPhotos", "productionName", "sellingPrice", "barcode"}) {
                    food.put(f, str(item.get(f)));
                }
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("foodId", str(item.get("id")));
                line.put("foodName", str(item.get("productName")));
                line.put("quantity", String.valueOf(num(item.get("count"))));
                line.put("food", food);
                lines.add(line);
            }
            data.remove("items");
            data.put("orderItems", lines);
            return ok("data", data);
        });

        s.route("f/orderinfo/cancel", r -> {
            Map<String, Object> o = order(db, r, r.p("id"));
            if (!"0".equals(o.get("status")) || !str(r.company.get("id")).equals(o.get("buyerCompanyId"))) {
                throw new Fail("该订单无法撤销");
            }
            o.put("status", "2");
            o.put("updateDate", Store.now());
            return ok();
        });

        // ---- statistics ----

        // Sales by food (redundantOne 1) or by salesperson (2), within the shipping dates.
        s.route("app/productdetail/productDetailInfo/xstj", r -> {
            Map<String, Object> q = r.jsonObject("data");
            boolean byPerson = "2".equals(str(q.get("redundantOne")));
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> sale : db.where("sale", "companyId", str(r.company.get("id")))) {
                if (!Store.between(sale.get("transactionDate"), str(q.get("beginShippingDate")), str(q.get("endShippingDate")))) {
                    continue;
                }
                if (byPerson) {
                    if (Store.like(sale, str(q.get("foodName")), "seller")) {
                        Map<String, Object> g = group(groups, str(sale.get("seller")), str(sale.get("id")));
                        g.put("seller", sale.get("seller"));
                        g.put("money", Store.dec(g.get("money")) + Store.dec(sale.get("totalMoney")));
                    }
                    continue;
                }
                for (Map<String, Object> line : list(sale.get("detailInfos"))) {
                    if (Store.like(line, str(q.get("foodName")), "foodName")) {
                        String key = line.get("foodName") + "|" + line.get("specificationType") + "|" + line.get("unit");
                        Map<String, Object> g = group(groups, key, str(sale.get("id")));
                        g.put("foodName", line.get("foodName"));
                        g.put("specification", line.get("specificationType"));
                        g.put("specificationUnit", line.get("unit"));
                        g.put("money", Store.dec(g.get("money")) + num(line.get("shippingNum")) * Store.dec(line.get("shippingPrice")));
                    }
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : groups.values()) {
                double total = Store.dec(g.remove("money"));
                g.put("total", Store.money(total));
                g.put("rowCount", String.valueOf(((List<?>) g.remove("orders")).size()));
                if (byPerson) {
                    g.put("redundantTwo", total);
                }
                rows.add(g);
            }
            return ok("xstjlist", rows);
        });

        // Stocked purchases by food, within the dates and matching the food name.
        s.route("f/purchase/purchaseRecordDetail/jhtj", r -> {
            Map<String, Object> q = r.jsonObject("data");
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> rec : db.where("purchase", "companyCode", str(r.company.get("id")))) {
                if (!"1".equals(rec.get("acceptanceStatus"))
                        || !Store.between(rec.get("transactionDate"), str(q.get("beginReDate")), str(q.get("endReDate")))) {
                    continue;
                }
                for (Map<String, Object> d : details(rec)) {
                    int got = num(d.get("amount")) - num(d.get("unCheckCount"));
                    if (got > 0 && Store.like(d, str(q.get("selectName")), "foodName")) {
                        String key = d.get("foodName") + "|" + d.get("specificationType") + "|" + d.get("unit");
                        Map<String, Object> g = group(groups, key, str(rec.get("id")));
                        g.put("foodName", d.get("foodName"));
                        // The purchase report shows each row's commodityName.
                        g.put("commodityName", d.get("foodName"));
                        g.put("specification", d.get("specificationType"));
                        g.put("specificationUnit", d.get("unit"));
                        g.put("money", Store.dec(g.get("money")) + got * Store.dec(d.get("unitPrice")));
                    }
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : groups.values()) {
                g.put("total", Store.money(Store.dec(g.remove("money"))));
                g.put("rowCount", String.valueOf(((List<?>) g.remove("orders")).size()));
                rows.add(g);
            }
            return ok("jhtjlist", rows);
        });

        // The home badges, counted from what is stored for the caller's company.
        s.route("f/entuser/entUser/statusNumbers", r -> {
            String me = str(r.company.get("id"));
            Map<String, Object> data = new LinkedHashMap<>();
            int recalled = 0;
            for (Map<String, Object> b : db.where("batch", "companyCode", me)) {
                if (num(b.get("batchStatus")) == 2 && !"0".equals(b.get("redundantFour")) && num(b.get("batchAmount")) > 0) {
                    recalled++;
                }
            }
            data.put("recallCnt", recalled);
            data.put("returnNCnt", count(db, "returnOrder", "sellerCompanyId", me, "status", "1"));
            data.put("informNCnt", db.where("inform", "companyId", me).size() - count(db, "inform", "companyId", me, "isUpdate", "1"));
            data.put("orderNCnt", count(db, "order", "sellerCompanyId", me, "status", "0"));
            data.put("purchaseNCnt", count(db, "purchase", "companyCode", me, "acceptanceStatus", "0"));
            String month = Store.today().substring(0, 7);
            boolean inspected = false;
            for (Map<String, Object> sv : db.where("selfsupervise", "companyId", me)) {
                inspected |= str(sv.get("createDate")).startsWith(month);
            }
            data.put("selfSuperviseWarn", inspected ? 0 : 1);
            return ok("data", data);
        });
    }

    // ---- helpers ----

    /** A JSON array (parsed by Gson, or stored) as rows; whole numbers as Integer. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (o instanceof List) {
            for (Object e : (List<Object>) o) {
                out.add((Map<String, Object>) Store.normalize(e));
            }
        } else if (o instanceof Map) {
            out.add((Map<String, Object>) Store.normalize(o));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> details(Map<String, Object> rec) {
        return (List<Map<String, Object>>) rec.get("details");
    }

    /** A purchase record row for company: its header; details are seller batches with amount and price. */
    private static Map<String, Object> record(Map<String, Object> company, String prefix, Object supplierId, Object supplierName,
                                              Object seller, Object sellerTel, Object date, List<Map<String, Object>> details) {
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("documentNum", number(prefix));
        rec.put("companyCode", company.get("id"));
        rec.put("companyName", company.get("entname"));
        rec.put("supplierId", str(supplierId));
        rec.put("supplierName", str(supplierName));
        rec.put("seller", str(seller));
        rec.put("sellerTel", str(sellerTel));
        rec.put("transactionDate", str(date).isEmpty() ? Store.today() : str(date));
        rec.put("paymentMethod", "");
        rec.put("details", details);
        return rec;
    }

    /** One detail row: the batch as it was, with the amount, unit price and unchecked count; redundantOne keeps its id. */
    private static Map<String, Object> detail(Map<String, Object> batch, int count, String price, int unchecked) {
        Map<String, Object> d = Store.copy(batch);
        d.put("amount", String.valueOf(count));
        d.put("batchAmount", String.valueOf(count));
        d.put("unitPrice", price);
        d.put("unCheckCount", unchecked);
        d.put("redundantOne", str(batch.get("id")));
        // The names the purchase screens show a line by: food, specification and unit, bought amount.
        d.put("commodityName", str(batch.get("foodName")));
        d.put("specification", str(batch.get("specificationType")));
        d.put("specificationUnit", str(batch.get("unit")));
        d.put("redundantTwo", String.valueOf(count));
        return d;
    }

    private static String batchKey(Map<String, Object> row) {
        return str(row.get("redundantOne")).isEmpty() ? str(row.get("id")) : str(row.get("redundantOne"));
    }

    private static Map<String, Object> itemFor(List<Map<String, Object>> items, Map<String, Object> detail) {
        for (Map<String, Object> item : items) {
            if (batchKey(item).equals(batchKey(detail))) {
                return item;
            }
        }
        return new LinkedHashMap<>();
    }

    /** Accepted goods enter the buyer's stock: a batch under the buyer's matching product (copied from the seller's if it has none). */
    private static void receive(Store db, Map<String, Object> buyer, Map<String, Object> d, int count, String documentNum) {
        String buyerId = str(buyer.get("id"));
        Map<String, Object> product = null;
        for (Map<String, Object> p : db.where("product", "companyCode", buyerId)) {
            boolean sameBarcode = !str(d.get("barcode")).isEmpty() && d.get("barcode").equals(p.get("barcode"));
            if (sameBarcode || (str(d.get("foodName")).equals(p.get("productName")) && str(d.get("productionName")).equals(p.get("productionName")))) {
                product = p;
            }
        }
        if (product == null) {
            Map<String, Object> source = db.byId("product", str(d.get("foodId")));
            product = source == null ? new LinkedHashMap<String, Object>() : Store.copy(source);
            product.put("productName", d.get("foodName"));
            product.put("productionName", d.get("productionName"));
            product.put("barcode", str(d.get("barcode")));
            product.put("companyCode", buyerId);
            product.put("companyName", buyer.get("entname"));
            product.put("redundantOne", "1");
            db.insert("product", product);
        }
        Map<String, Object> b = new LinkedHashMap<>();
        for (String f : new String[]{"foodName", "barcode", "batchNumber", "batchNum", "productionDate", "productionName", "productionId",
                "specificationType", "unit", "productPhotos", "inspectionReport", "quarantineReport"}) {
            b.put(f, str(d.get(f)));
        }
        Map<String, Object> upstream = db.byId("batch", batchKey(d));
        b.put("companyCode", buyerId);
        b.put("companyName", buyer.get("entname"));
        b.put("foodId", product.get("id"));
        b.put("batchAmount", String.valueOf(count));
        b.put("sellingPrice", str(product.get("sellingPrice")));
        b.put("foodPrice", str(product.get("sellingPrice")));
        b.put("redundantThree", str(product.get("sellingPrice")));
        b.put("redundantFour", "1");
        b.put("batchStatus", upstream == null ? 0 : num(upstream.get("batchStatus")));
        b.put("upstreamBatchId", batchKey(d));
        b.put("purchaseOrderNo", documentNum);
        b.put("transactionChain", str(d.get("transactionChain")) + "→" + buyer.get("entname"));
        db.insert("batch", b);
    }

    /** A return order from the caller (buyer of purchase record rec) to the record's seller. */
    private static Map<String, Object> newReturn(Store db, Req r, Map<String, Object> rec, List<Map<String, Object>> items, String afterStock) {
        Map<String, Object> seller = db.byId("company", str(rec.get("sellerCompanyId")));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderNo", number("TH"));
        o.put("recordId", rec.get("id"));
        o.put("documentNum", rec.get("documentNum"));
        o.put("buyerCompanyId", r.company.get("id"));
        o.put("buyerName", r.company.get("entname"));
        o.put("buyerPerson", r.user.get("name"));
        o.put("buyerPhone", r.user.get("mobile"));
        o.put("sellerCompanyId", seller == null ? "" : seller.get("id"));
        o.put("sellerId", rec.get("supplierId"));
        o.put("sellerName", rec.get("supplierName"));
        o.put("sellerPerson", rec.get("seller"));
        o.put("sellerPhone", rec.get("sellerTel"));
        o.put("tradeDate", Store.today());
        o.put("status", "1");
        o.put("afterStock", afterStock);
        o.put("orderItems", items);
        db.insert("returnOrder", o);
        return o;
    }

    private static List<Map<String, Object>> returns(Store db, String side, Req r, String text, String nameField) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : db.where("returnOrder", side, str(r.company.get("id")))) {
            if (Store.like(o, text, nameField, "orderNo")) {
                Map<String, Object> row = Store.copy(o);
                row.remove("orderItems");
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> purchase(Store db, Req r, String documentNum) {
        for (Map<String, Object> p : db.where("purchase", "documentNum", documentNum)) {
            if (str(r.company.get("id")).equals(p.get("companyCode"))) {
                return p;
            }
        }
        throw new Fail("进货单不存在");
    }

    /** The caller's sales matching selectName; a salesperson (userType 2) sees only their own. */
    private static List<Map<String, Object>> sales(Store db, Req r, String companyId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        boolean own = !r.p("userType").isEmpty() && !"0".equals(r.p("userType")) && !"1".equals(r.p("userType"));
        for (Map<String, Object> sale : db.where("sale", "companyId", companyId)) {
            if (Store.like(sale, r.p("selectName"), "nextWholesaler", "orderNumber")
                    && (!own || r.p("userID").equals(sale.get("createID")))) {
                rows.add(sale);
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> orders(Store db, Req r, boolean asSeller) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String me = str(r.company.get("id"));
        for (Map<String, Object> o : db.table("order")) {
            if (me.equals(o.get(asSeller ? "sellerCompanyId" : "buyerCompanyId"))
                    && Store.like(o, r.p("name"), asSeller ? "buyerName" : "sellerName", "orderNo")) {
                Map<String, Object> row = Store.copy(o);
                row.remove("items");
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> order(Store db, Req r, String id) {
        Map<String, Object> o = CatalogApi.find(db, "order", id);
        String me = str(r.company.get("id"));
        if (!me.equals(o.get("buyerCompanyId")) && !me.equals(o.get("sellerCompanyId"))) {
            throw new Fail("无权查看该订单");
        }
        return o;
    }

    private static Map<String, Object> group(Map<String, Map<String, Object>> groups, String key, String orderId) {
        Map<String, Object> g = groups.get(key);
        if (g == null) {
            g = new LinkedHashMap<>();
            g.put("money", 0.0);
            g.put("orders", new ArrayList<String>());
            groups.put(key, g);
        }
        @SuppressWarnings("unchecked")
        List<String> orders = (List<String>) g.get("orders");
        if (!orders.contains(orderId)) {
            orders.add(orderId);
        }
        return g;
    }

    private static int count(Store db, String table, String field, String value, String flag, String flagValue) {
        int n = 0;
        for (Map<String, Object> row : db.where(table, field, value)) {
            if (flagValue.equals(str(row.get(flag)))) {
                n++;
            }
        }
        return n;
    }

    /** A document number: prefix, time and a running number, e.g. "XS20240101120000007". */
    private static String number(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", SEQ.incrementAndGet() % 1000);
    }
}
