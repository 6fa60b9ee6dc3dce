// Stand-in for the app's backend: the in-memory tables loaded from stubs/server/seed.json, and the uploaded files.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the in-memory store. Every table is a list of rows,
 * and every row a map whose keys are the JSON field names the app's beans read, so most replies are
 * copies of stored rows. Uploaded and seeded files are kept as bytes under their relative path.
 */
final class Store {
    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Seed values that are not tables: "appVersion" and the "areas" tree. */
    final Map<String, Object> settings = new HashMap<>();
    private long nextId = 1000;

    /** Loads the seed file: {"tables": {name: [rows]}, "files": {path: base64}, other keys as settings}. */
    @SuppressWarnings("unchecked")
    static Store load(String seedPath) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        Map<String, Object> seed = new Gson().fromJson(text, new TypeToken<Map<String, Object>>() {}.getType());
        Store store = new Store();
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getKey().equals("tables")) {
                for (Map.Entry<String, Object> t : ((Map<String, Object>) e.getValue()).entrySet()) {
                    for (Object row : (List<Object>) t.getValue()) {
                        store.table(t.getKey()).add((Map<String, Object>) normalize(row));
                    }
                }
            } else if (e.getKey().equals("files")) {
                for (Map.Entry<String, Object> f : ((Map<String, Object>) e.getValue()).entrySet()) {
                    store.files.put(f.getKey(), Base64.getDecoder().decode((String) f.getValue()));
                }
            } else {
                store.settings.put(e.getKey(), normalize(e.getValue()));
            }
        }
        return store;
    }

    /** Gson reads every JSON number as a double; whole numbers become Integer again (batchStatus 0, not 0.0). */
    @SuppressWarnings("unchecked")
    static Object normalize(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return ((Double) value).intValue();
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(e.getKey(), normalize(e.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) value) {
                out.add(normalize(o));
            }
            return out;
        }
        return value;
    }

    List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    /** Adds a row with a new id and the current create/update dates; returns the row. */
    Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("id", newId());
        row.put("createDate", now());
        row.put("updateDate", now());
        row.put("createMillisecond", String.valueOf(System.currentTimeMillis()));
        row.put("isNewRecord", false);
        table(table).add(0, row);
        return row;
    }

    Map<String, Object> byId(String table, String id) {
        return first(table, "id", id);
    }

    Map<String, Object> first(String table, String field, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(str(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    List<Map<String, Object>> where(String table, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(str(row.get(field)))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Removes the rows whose id is in ids; returns how many went. */
    int delete(String table, Collection<String> ids) {
        int n = 0;
        for (Iterator<Map<String, Object>> it = table(table).iterator(); it.hasNext(); ) {
            if (ids.contains(str(it.next().get("id")))) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** The company a request names by id, enterpriseId or credit code, or through a merchant's code. */
    Map<String, Object> company(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (Map<String, Object> c : table("company")) {
            if (key.equals(str(c.get("id"))) || key.equals(str(c.get("enterpriseId"))) || key.equals(str(c.get("laterUniscid")))) {
                return c;
            }
        }
        Map<String, Object> merchant = byId("merchant", key);
        return merchant == null || str(merchant.get("code")).equals(key) ? null : company(str(merchant.get("code")));
    }

    // ---- row helpers ----

    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    static int num(Object o) {
        String s = str(o).trim();
        if (s.isEmpty()) {
            return 0;
        }
        return (int) Double.parseDouble(s);
    }

    static double dec(Object o) {
        String s = str(o).trim();
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** Money as the app parses it with BigDecimal: plain digits, no exponent. */
    static String money(double d) {
        return java.math.BigDecimal.valueOf(d).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A copy of the row, so replies never hand out the stored map itself. */
    static Map<String, Object> copy(Map<String, Object> row) {
        return new LinkedHashMap<>(row);
    }

    /** True when text is empty or one of the fields contains it. */
    static boolean like(Map<String, Object> row, String text, String... fields) {
        if (text == null || text.isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (str(row.get(f)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** True when the date part of value lies between from and to (either may be empty). */
    static boolean between(Object value, String from, String to) {
        String d = str(value);
        d = d.length() > 10 ? d.substring(0, 10) : d;
        return (from == null || from.isEmpty() || d.compareTo(from) >= 0) && (to == null || to.isEmpty() || d.compareTo(to) <= 0);
    }

    /** The paging block the beans read: pageNo, pageSize, count, lastPage and the page's rows (copied). */
    static Map<String, Object> page(List<Map<String, Object>> rows, int pageNo, int pageSize) {
        pageNo = Math.max(pageNo, 1);
        pageSize = pageSize <= 0 ? 10 : pageSize;
        long from = Math.min((long) (pageNo - 1) * pageSize, rows.size());
        long to = Math.min(from + pageSize, rows.size());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows.subList((int) from, (int) to)) {
            list.add(copy(row));
        }
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("pageNo", pageNo);
        block.put("pageSize", pageSize);
        block.put("count", rows.size());
        block.put("lastPage", to >= rows.size());
        block.put("list", list);
        return block;
    }
}
