/*
 * Static helpers that read app and device state, mostly through SDK37.appActivity, which must be
 * set first: debug flag, package and version name, current IP, clipboard text, GameUSDK
 * identifiers and CPU architecture. Failures are handled per method: some return false, null or
 * "", while getBaseVersion rethrows.
 */
package com.cocos.game;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.game.usdk.GameUSDK;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NativeUtil {

    /** 固定返回 false */
    public static boolean isApkInDebug2() {
        return false;
    }

    /** 是否为可调试包 **/
    public static boolean isApkInDebug() {
        // Any exception, such as appActivity not yet being set, yields false.
        boolean isDebug =  false;
        try {
            isDebug = (SDK37.appActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return isDebug;
    }

    public static String getPackageName() {
        return SDK37.appActivity.getPackageName();
    }

    public static String getBaseVersion() {
        Log.d("HotUpdate", "准备获取底包版本号");
        try {
            @SuppressLint("WrongConstant") PackageManager pm = SDK37.appActivity.getPackageManager();// 获得 PackageManager 对象
            // The failure is rethrown unchecked, so a caller sees an exception rather than null.
            @SuppressLint("WrongConstant") PackageInfo packageInfo = pm.getPackageInfo(SDK37.appActivity.getPackageName(), 0);
            // versionName is the installed package's declared version name and may be null if none
            // is declared.
            String versionName = packageInfo.versionName;
            Log.d("HotUpdate", "获取底包版本号" + versionName);
            return versionName;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 获取IP */
    public static String getCurrentIpAddress(Context context) {
        // Returns null when no network is active and connected, or when the active one is neither
        // Wi-Fi nor mobile, for example Ethernet.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return getWifiIpAddress(context);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return getMobileDataIpAddress();
            }
        }
        return null;
    }

    /** wifi */
    private static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getIpAddress gives the IPv4 address as an int with the first octet in the lowest byte,
        // or 0 when there is none, which formats as 0.0.0.0.
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        return formatIpAddress(ipAddress);
    }

    /** 手机流量 */
    private static String getMobileDataIpAddress() {
        try {
            // Scans every interface and returns the first non-loopback IPv4 address in enumeration
            // order, which need not be the cellular one; any exception gives null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 转换ip字符串 */
    private static String formatIpAddress(int ipAddress) {
        // Octets are read lowest byte first, so 0x0101A8C0 gives 192.168.1.1. Shift binds tighter
        // than &, and the & 0xFF on the last term matters because >> is signed and would leave a
        // negative number when the top byte is 128 or more.
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
    }

    /** 获取粘贴板内容 */
    public static String getClipboardContent() {
        ClipboardManager clipboard = (ClipboardManager) SDK37.appActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read; null is returned when there is no clip or it has no
        // items.
        if (clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // 非文本内容（如 URI）时 getText 为 null
                CharSequence text = clip.getItemAt(0).getText();
                return text != null ? text.toString() : null;
            }
        }
        return null;
    }

    /** 复制到粘贴板 */
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) SDK37.appActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip replaces whatever was on the clipboard; its label is fixed.
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 获取当前平台ID
     */
    public static String getPlatformId() {
        try {
            // Any SDK exception is printed and turned into "", while a null from the SDK is passed
            // through as null; childGameId and clientId follow the same pattern.
            return GameUSDK.getInstance().getPlatformId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String childGameId(){
        try {
            return GameUSDK.getInstance().getChildGameId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String clientId(){
        try {
            return GameUSDK.getInstance().getClientId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 判断是arm还是arm64 */
    public static String systemArchitecture() {
        // Returns the raw os.arch value without mapping it to arm or arm64 labels; it is null if
        // the property is unset.
        String arch =  System.getProperty("os.arch");
        Log.d("sdk37", "System Architecture: " + arch);
        return arch;
    }
}
