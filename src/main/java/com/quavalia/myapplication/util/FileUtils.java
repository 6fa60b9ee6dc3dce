/*
 * Chooses app storage directories and writes byte arrays to files. getAppDir uses a "wxr" folder
 * under external storage when it is mounted and exists, otherwise under the app's internal files
 * dir, creating it if needed. getAppRecordDir nests "record" inside that folder.
 * createFileWithByte and createFileWithByte2 have identical bodies: each replaces any same-named
 * file at the external storage root, writes the bytes, and returns the path or null.
 */
package com.quavalia.myapplication.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * 获取应用目录，SD卡可用时位于SD卡根目录下，否则位于应用内部目录下
     */
    public static File getAppDir(Context context) {
        // Both checks must pass: the state must be mounted and the root directory must exist.
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
        boolean sdCard = Environment.getExternalStorageDirectory().exists();
        String dir;
        if (sdCardExist && sdCard)
            dir = String.format("%s/%s/",
                    Environment.getExternalStorageDirectory()
                            .getAbsolutePath(), "wxr/");
        else
            dir = String.format("%s/%s/", context.getApplicationContext()
                    .getFilesDir().getAbsolutePath(), "wxr/");

        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates missing parents. Its result is not checked, so the returned File
            // may not exist.
            file.mkdirs();
        }

        return file;


    }

    /**
     * 获取录音目录
     */
    public static File getAppRecordDir(Context context) {
        File dir = getAppDir(context);
        File savePath = new File(dir.getAbsolutePath(), "record/");
        if (!savePath.exists()) {
            // mkdir creates one level only, which works because getAppDir has already created the
            // parent.
            savePath.mkdir();
        }
        return savePath;
    }

    /**
     * 根据byte数组，生成文件
     * 保存至sd卡根目录
     */
    public static String createFileWithByte(byte[] bytes , String fileName) {
        // The file always goes to the external storage root, not to getAppDir, and a name
        // collision overwrites the existing file.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        Log.e("xxx", "路径名：" + file.getAbsolutePath());
        BufferedOutputStream stream = null;
        FileOutputStream fstream = null;
        try {
            // Deleting and recreating guarantees that no bytes from an older file remain.
            if (file.exists()) {
                //如果文件存在则删除
                file.delete();
            }
            //创建文件
            file.createNewFile();
            //将字节数组写入到刚创建的图片文件中
            fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(bytes);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("xxx", "打印异常信息：" + e.getLocalizedMessage());
            // Clearing fstream makes the finally block skip the success return, so a failed write
            // yields null.
            fstream = null;
        } finally {
            if (fstream != null) {
                try {
                    fstream.close();
                    // Returning here means the block below runs only when writing failed or closing fstream throws;
                    // flush above has already pushed the buffered bytes.
                    return file.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("xxx", "打印异常信息：" + e.getLocalizedMessage());
                }
            }

            // Closing the buffered wrapper also closes its underlying fstream.
            if (stream != null) {
                try {
                    stream.close();
                    Log.e("xxx", "写入成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("xxx", "打印异常信息：" + e.getLocalizedMessage());
                }
            }
        }
        // Reached only when the file could not be written or fstream failed to close.
        return null;
    }

    /**
     * 根据byte数组，生成文件
     * 保存至sd卡根目录
     */
    public static String createFileWithByte2(byte[] bytes , String fileName) {
        // Same steps, logging and return rules as createFileWithByte.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        Log.e("xxx", "路径名：" + file.getAbsolutePath());
        BufferedOutputStream stream = null;
        FileOutputStream fstream = null;
        try {
            if (file.exists()) {
                //如果文件存在则删除
                file.delete();
            }
            //创建文件
            file.createNewFile();
            //将字节数组写入到刚创建的图片文件中
            fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(bytes);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("xxx", "打印异常信息：" + e.getLocalizedMessage());
            fstream = null;
        } finally {
            if (fstream != null) {
                try {
                    fstream.close();
                    return file.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("xxx", "打印异常信息：" + e.getLocalizedMessage());
                }
            }

            if (stream != null) {
                try {
                    stream.close();
                    Log.e("xxx", "写入成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("xxx", "打印异常信息：" + e.getLocalizedMessage());
                }
            }
        }
        return null;
    }



}
