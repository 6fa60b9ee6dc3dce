/*
 * Fills the private "area.db" database in one of two ways: createDB runs a SQL script asset
 * statement by statement, and DBManager copies a prebuilt database asset into the Context's
 * database path when no file exists there. getProvince and getCity, called on the getInstance
 * object, reopen the same database by name. They read the province and city rows into beans by
 * column position and close the cursor and the database before returning. One of the setup paths
 * must have run first, or the query finds no table and fails.
 */
package com.quavalia.myapplication.util.cityDBHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DBHelper {
    private static DBHelper mDBHelper;

    private DBHelper() {
    }

    public static void createDB(Context context) throws Exception {
        // MODE_PRIVATE and the bare name place the file where getProvince and getCity open it.
        SQLiteDatabase db = context.openOrCreateDatabase("area.db", Context.MODE_PRIVATE, null);
        if (db != null) {
            InputStream in = null;
            try {
                in = context.getAssets().open("china_citys_name-20190410.sql");
                String s = readSql(in);// 解析asset文件夹中导入的SQL文件
                // Each ';' in the script text ends one statement handed to execSQL.
                String[] sqls = s.split(";");// 将SQL拆分成多条SQL语句进行执行
                for (String dataSql : sqls) {
                    db.execSQL(dataSql);// 执行SQL
                }
            } finally {
                // This runs even when a statement throws, so the database and stream are closed
                // and the exception still reaches the caller.
                db.close();
                closeQuietly(in);
            }
        } else {
            throw new Exception("数据库创建失败");
        }
    }

    /**
     * Copies the prebuilt asset area.db only when no file exists at the path; an existing file is
     * never replaced. If the copy throws, the error is logged and the partial file is removed, so
     * the next start copies it again.
     */
    public static SQLiteDatabase DBManager(Context context, String packageName) {
        // getProvince and getCity open area.db through the Context, so it is copied to the
        // Context's own database path.
        String dbPath = context.getDatabasePath("area.db").getPath();

        // mkdirs is needed on a fresh install, where the databases directory may not exist yet and
        // FileOutputStream would fail.
        File jhPath = new File(dbPath).getParentFile();

        //判断文件夹是否存在，不存在就创建一个
        if (!jhPath.exists()) {
            jhPath.mkdirs();
        }
        File file = new File(dbPath);
        //查看数据库文件是否存在，不存在就从assets复制
        if (!file.exists()) {
            FileOutputStream out = null;
            InputStream in = null;
            try {
                out = new FileOutputStream(dbPath);
                in = context.getAssets().open("area.db");
                byte[] buffer = new byte[1024];
                int length;
                // Only the bytes actually read are written, so a last chunk shorter than 1024
                // bytes is copied exactly.
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("xxx", "异常：" + e.getLocalizedMessage());
                closeQuietly(out);
                file.delete();
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
        Log.e("xxx", "dbPath:" + dbPath + "   " + new File(dbPath).exists());
        // The returned database is open, and the caller must close it.
        return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
    }

    /**
     * The instance holds no fields and serves only as the receiver for getProvince and getCity.
     */
    public static DBHelper getInstance() {
        if (mDBHelper == null) {
            mDBHelper = new DBHelper();
        }
        return mDBHelper;
    }

    public ArrayList<ProvinceBean> getProvince(Context context) {
        ArrayList<ProvinceBean> provinceBeans = new ArrayList<>();
        SQLiteDatabase db = context.openOrCreateDatabase("area.db", Context.MODE_PRIVATE, null);
        //将数据库的表都查询出来的游标
        Cursor cursor = db.query("province", null, null, null, null, null, null);
        //将游标中的数据解析出来
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Columns are read by position (int, then three strings), so the table's column
                // order must match the ProvinceBean constructor.
                ProvinceBean provinceBean = new ProvinceBean(cursor.getInt(0) ,cursor.getString(1), cursor.getString(2),cursor.getString(3));
                provinceBeans.add(provinceBean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The database is closed on every call, so each query reopens it by name.
        db.close();
        for (ProvinceBean p : provinceBeans
        ) {
        }
        return provinceBeans;
    }

    public ArrayList<CityBean> getCity(Context context, String code) {
        ArrayList<CityBean> cityBeans = new ArrayList<>();
        SQLiteDatabase db = context.openOrCreateDatabase("area.db", Context.MODE_PRIVATE, null);
        //将数据库的表都查询出来的游标
        Cursor cursor = db.query("city", null, "province_code=?", new String[]{String.valueOf(code)}, null, null, null);
        //将游标中的数据解析出来
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // The city columns are read by position as two ints and three strings, in the
                // order the CityBean constructor takes them.
                CityBean bean = new CityBean(cursor.getInt(0),cursor.getInt(1), cursor.getString(2),cursor.getString(3), cursor.getString(4));
                cityBeans.add(bean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        for (CityBean p : cityBeans
        ) {
        }
        return cityBeans;
    }

    /**
     * 按行读取SQL文件内容
     */
    private static String readSql(InputStream in) throws Exception {
        InputStreamReader inputStreamReader = new InputStreamReader(in);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        String line = null;
        StringBuffer buffer = new StringBuffer("");
        while ((line = reader.readLine()) != null) {
            // readLine drops line endings, so "\n" is appended to keep a word at the end of one
            // line from merging with the next line's first word.
            buffer.append(line).append("\n");
        }
        return buffer.toString();
    }

    /**
     * Close errors are swallowed so that cleanup in a finally block cannot replace the exception
     * already propagating.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

}
