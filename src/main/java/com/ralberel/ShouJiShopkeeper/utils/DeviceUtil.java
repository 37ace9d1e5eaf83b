/*
 * Static helpers that report device facts as strings or a flag. They cover brand, model and
 * Android release from Build, and storage and RAM totals formatted for display. They also read the
 * processor name from /proc/cpuinfo and check whether a named activity is on top of the front
 * task. No state is kept between calls.
 */
package com.ralberel.ShouJiShopkeeper.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * Facts about the device the app runs on.
 */
public class DeviceUtil {

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Total size of the data partition, formatted.
     */
    public static String getRomTotalSize(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Block size times block count gives the size in bytes as a long. For example, 4096-byte
        // blocks × 1,000,000 blocks = 4,096,000,000 bytes, which formatFileSize turns into a short
        // string with a unit.
        return Formatter.formatFileSize(context, statFs.getBlockSizeLong() * statFs.getBlockCountLong());
    }

    public static String getTotalRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Fills info in place; totalMem is the device's total RAM in bytes.
        am.getMemoryInfo(info);
        return Formatter.formatFileSize(context, info.totalMem);
    }

    /**
     * The processor's name from /proc/cpuinfo, or Build.HARDWARE when it names none.
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first matching line with a non-empty value wins, so the order of lines in
                // the file decides between Hardware, model name and Processor.
                if (line.startsWith("Hardware") || line.startsWith("model name") || line.startsWith("Processor")) {
                    // For example, "Processor\t: X" gives "X". A line without ':' makes indexOf
                    // return -1, so the whole line is kept.
                    String name = line.substring(line.indexOf(':') + 1).trim();
                    if (!name.isEmpty()) {
                        return name;
                    }
                }
            }
        } catch (Exception e) {
            // Any read failure falls through to Build.HARDWARE.
            e.printStackTrace();
        }
        return Build.HARDWARE;
    }

    /**
     * Whether the top activity of the running task is the given class.
     */
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the front task. className must be fully qualified, because getClassName
        // returns the fully qualified name.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName top = tasks.get(0).topActivity;
            return top != null && className.equals(top.getClassName());
        }
        return false;
    }
}
