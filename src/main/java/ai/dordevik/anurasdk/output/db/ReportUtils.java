/*
 * Gathers device, app and environment details, either as query parameters appended to a URL or as
 * a parameter map, for event reporting. Results of costly lookups are cached in static fields, so
 * later calls reuse them. Reports are posted as EventReportTask objects to background handlers
 * that are created on first use. When SdkCore.active is set, an EventReporter flush is also
 * scheduled, and rescheduling it replaces any pending one. SdkCore.appContext must be set before
 * most methods run, because preferences, settings and network checks read it.
 */
package ai.dordevik.anurasdk.output.db;

import ai.dordevik.anurasdk.output.layout.AdInfoBinding;
import ai.dordevik.anurasdk.output.deviceid.OaidProvider;
import ai.dordevik.anurasdk.output.rule.RuleItem;
import ai.dordevik.anurasdk.output.callbacks4.EventReporter;
import ai.dordevik.anurasdk.output.util.InstallerCache;
import ai.dordevik.anurasdk.output.camera2.PrefsDeviceIds;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportUtils {
    /**
     * Opened lazily by getPrefs and null until its first call.
     */
    public static SharedPreferences prefs;
    /**
     * Cached by isTargetProcess the first time a non-empty name is found.
     */
    public static String processName;
    /**
     * -1 means not yet read. A failed lookup stores 0, so the lookup is not retried.
     */
    public static long firstInstallTime = -1;
    /**
     * The empty string means not yet resolved, and getChannel fills it on demand.
     */
    public static String channel = "";
    public static boolean active;
    public static boolean enabled;
    /**
     * The encrypted app key, computed on first use and reused afterwards.
     */
    public static String orderCode;
    /**
     * Null until appendCommonParams first computes it; later changes to the accessibility settings
     * are not picked up.
     */
    public static Boolean accessibilityEnabled;
    public static Boolean debugFlag;
    public static boolean started;
    /**
     * Runs on the behavior_report thread, created by the first flushBehaviorReports or
     * reportBehavior call.
     */
    public static Handler behaviorHandler;
    /**
     * Runs on the xh_report thread, created by the first enqueueReport or flushReports call.
     */
    public static Handler reportHandler;
    /**
     * The flush runnable that reportBehavior and flushBehaviorReports remove and re-post on
     * behaviorHandler.
     */
    public static final EventReporter behaviorTask = new EventReporter(6);
    public static final EventReporter secondaryTask = new EventReporter(7);
    public static final RuleItem[] ruleItems = {
        new RuleItem(1),
        new RuleItem(2),
        new RuleItem(3),
        new RuleItem(4),
        new RuleItem(5),
        new RuleItem(6),
        new RuleItem(7),
        new RuleItem(8),
        new RuleItem(9),
        new RuleItem(10)
    };
    /**
     * The flush runnable that enqueueReport and flushReports remove and re-post on reportHandler.
     */
    public static final EventReporter reportTask = new EventReporter(9);
    public static final EventReporter delayedReportTask = new EventReporter(10);
    /**
     * Null until appendCommonParams probes for HarmonyOS; it then holds the cached result.
     */
    public static Boolean isHarmonyOs;
    public static String harmonyVersion;
    /**
     * The encrypted Android ID, shared by appendCommonParams and buildCommonParams.
     */
    public static String adChannelCode;
    /**
     * Null until isRooted runs once, then holds its cached verdict.
     */
    public static Boolean rootDetected = null;

    /**
     * Reads the app.build.channel meta-data entry and caches it. A missing entry gives "unknown",
     * and so does a failed package lookup. If the app has no meta-data bundle at all, channel
     * stays empty and the next call tries again.
     */
    public static String getChannel(Application app) {
        if (TextUtils.isEmpty(channel)) {
            try {
                PackageManager pm = app.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = ai.metaData;
                if (meta != null) {
                    channel = meta.getString("app.build.channel", "unknown");
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                channel = "unknown";
            }
        }
        return channel;
    }

    public static String appendCommonParams(Application app, String baseUrl) {
        StringBuilder url = new StringBuilder(baseUrl);
        // A URL that already has a query gets & as the separator; otherwise ? starts the query.
        if (baseUrl.contains("?")) {
            url.append("&");
        } else {
            url.append("?");
        }
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Map<String, Object> map = new HashMap<>();
        map.put("w", dm.widthPixels);
        map.put("h", dm.heightPixels);
        map.put("model", Build.MODEL);
        map.put("manu", Build.MANUFACTURER);
        map.put("brand", Build.BRAND);
        map.put("sysv", Build.VERSION.SDK_INT);
        // The key here is local, while buildCommonParams puts the same country value under locale.
        map.put("local", Locale.getDefault().getCountry());
        map.put("opcode", ((OaidProvider) SdkCore.getOaidProvider()).getNetworkOperator2());
        TelephonyManager telMgr = (TelephonyManager) app.getSystemService("phone");
        int netType = 0;
        // The data network type is read only when READ_PHONE_STATE is granted, because
        // getDataNetworkType throws SecurityException without it. Otherwise net stays 0.
        if (telMgr != null && app.checkPermission("android.permission.READ_PHONE_STATE", android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            netType = telMgr.getDataNetworkType();
        }
        map.put("net", netType);
        map.put("sdkna", "4.1.2");
        map.put("appv", PrefsDeviceIds.getVersionCode(app));
        map.put("appvn", PrefsDeviceIds.getVersionName(app));
        map.put("app", app.getPackageName());
        // The Android ID is encrypted once, and only recomputed while the cached value is still
        // empty.
        if (TextUtils.isEmpty(adChannelCode)) {
            adChannelCode = PrefsDeviceIds.encryptValue(PrefsDeviceIds.getAndroidId(SdkCore.appContext));
        }
        map.put("a_code", adChannelCode);
        String appKey = SdkCore.appKey;
        // o_code is empty when there is no app key. Otherwise the encrypted key is computed once
        // into orderCode and reused.
        String ocode = TextUtils.isEmpty(appKey) ? "" : (TextUtils.isEmpty(orderCode) ? (orderCode = PrefsDeviceIds.encryptValue(appKey)) : orderCode);
        map.put("o_code", ocode);
        ResourceStrings ut = SdkCore.session;
        // The session value is cast to String, and tk is empty when there is no session.
        String tk = ut != null ? (String) ut.value : "";
        map.put("tk", tk);
        map.put("plat", "android");
        map.put("channel", getChannel(app));
        long fist = firstInstallTime;
        // Install time is fetched only while the cache is still -1. A failed lookup caches 0, so
        // fis is 0 from then on.
        if (fist <= -1) {
            try {
                fist = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
                firstInstallTime = fist;
            } catch (PackageManager.NameNotFoundException ignored) {
                fist = 0;
                firstInstallTime = fist;
            }
        }
        map.put("fis", fist);

        String installer = InstallerCache.installerPackageName;
        // The installer name is cached in InstallerCache. A null result or a failure is stored as
        // "", so the lookup is not repeated.
        if (installer == null) {
            try {
                InstallerCache.installerPackageName = app.getPackageManager().getInstallerPackageName(app.getPackageName());
            } catch (Exception ignored) {
            }
            if (InstallerCache.installerPackageName == null) {
                InstallerCache.installerPackageName = "";
            }
            installer = InstallerCache.installerPackageName;
        }
        map.put("installer", installer);

        long tt = System.currentTimeMillis();
        map.put("ts", tt);

        // HarmonyOS is recognised through Huawei's BuildEx brand value
        if (isHarmonyOs == null) {
            // getOsBrand is invoked as a static method. Any failure, such as the class being
            // absent on other vendors' devices, caches false.
            try {
                Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
                Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
                isHarmonyOs = brand != null && "Harmony".equalsIgnoreCase(brand.toString());
            } catch (Throwable ignored) {
                isHarmonyOs = Boolean.FALSE;
            }
        }
        // Unboxing is safe here because the block above always assigns a value.
        if (isHarmonyOs) {
            // The platform version is read once. An empty or failed read is cached as "", so
            // harmony_os_vc is sent as an empty value.
            if (harmonyVersion == null) {
                String version;
                try {
                    Class<?> sp = Class.forName("android.os.SystemProperties");
                    version = (String) sp.getDeclaredMethod("get", String.class).invoke(sp, "hw_sc.build.platform.version");
                    if (TextUtils.isEmpty(version)) {
                        version = "";
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    version = "";
                }
                harmonyVersion = version;
            }
            map.put("harmony_os_vc", harmonyVersion);
        }

        // Each of the four ids from the stored init config is added only when it is non-empty.
        // Note that cid comes from info.clientId and ad_cid comes from info.cid.
        AdInfoBinding info = loadInitConfig();
        boolean active = SdkCore.active;
        if (info != null) {
            String clientId = (String) info.clientId;
            if (!TextUtils.isEmpty(clientId)) {
                map.put("cid", clientId);
            }
            String cpid = (String) info.cpid;
            if (!TextUtils.isEmpty(cpid)) {
                map.put("ad_cpid", cpid);
            }
            String cid = (String) info.aid;
            if (!TextUtils.isEmpty(cid)) {
                map.put("ad_aid", cid);
            }
            String pid = (String) info.cid;
            if (!TextUtils.isEmpty(pid)) {
                map.put("ad_cid", pid);
            }
        }
        if (active) {
            String ut2 = null;
            if (!TextUtils.isEmpty(ut2)) {
                map.put("accessToken", ut2);
            }
        }

        // The root verdict comes from isRooted, which caches it after the first run.
        map.put("root", isRooted());
        // Two separate VPN signals are sent. vpn comes from the active network's transport, and
        // vpn2 comes from interface names via hasVpnInterface.
        boolean vpnActive = false;
        ConnectivityManager cm = SdkCore.appContext.getSystemService(ConnectivityManager.class);
        Network active_network = cm != null ? cm.getActiveNetwork() : null;
        if (active_network != null) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(active_network);
            if (caps != null) {
                vpnActive = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        }
        map.put("vpn", vpnActive);
        map.put("vpn2", hasVpnInterface());

        // adb is true only when the adb_enabled setting is nonzero; a missing setting defaults to
        // 0, which gives false.
        boolean usbEnabled = Settings.Secure.getInt(SdkCore.appContext.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
        map.put("adb", usbEnabled);

        boolean a11y;
        // The accessibility flag is computed once from the enabled services list. It is true when
        // at least one service is enabled.
        if (accessibilityEnabled != null) {
            a11y = accessibilityEnabled;
        } else {
            Application ctx = SdkCore.appContext;
            ArrayList<String> enabledServices = getEnabledAccessibilityServices(ctx);
            a11y = !enabledServices.isEmpty();
            accessibilityEnabled = a11y;
        }
        map.put("a11y", a11y);

        if (active) {
            String uid = null;
            if (!TextUtils.isEmpty(uid)) {
                map.put("userId", uid);
            }
        }

        String jchannel = "";
        if (SdkCore.session != null) {
            jchannel = null;
        }
        if (!TextUtils.isEmpty(jchannel)) {
            map.put("jchannel", jchannel);
        }

        // Keys are appended as-is and only String values are encoded. Numbers and booleans such as
        // fis=0 or vpn=false are written as plain text, and each pair ends with &.
        for (Map.Entry<String, Object> e : map.entrySet()) {
            url.append(e.getKey()).append("=");
            Object value = e.getValue();
            url.append(value instanceof String ? Uri.encode((String) value) : value).append("&");
        }
        // The map is never empty, so there is always a trailing & to drop.
        url.deleteCharAt(url.length() - 1);
        return url.toString();
    }

    /**
     * Null stays null. Locale.US keeps the result the same on every device locale, avoiding rules
     * such as the Turkish dotless i.
     */
    public static String toLower(String s) {
        return s == null ? null : s.toLowerCase(Locale.US);
    }

    /**
     * Returns the enabled accessibility service components, but only when accessibility_enabled is
     * exactly 1. A missing setting throws, which leaves the list empty. For example, "a/.S1:b/.S2"
     * yields ["a/.S1", "b/.S2"].
     */
    public static ArrayList<String> getEnabledAccessibilityServices(Application app) {
        ArrayList<String> list = new ArrayList<>();
        try {
            int enabledFlag = Settings.Secure.getInt(app.getApplicationContext().getContentResolver(), "accessibility_enabled");
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            if (enabledFlag == 1) {
                String services = Settings.Secure.getString(app.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
                if (services != null) {
                    splitter.setString(services);
                    while (splitter.hasNext()) {
                        list.add(splitter.next());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * Builds a body map of common parameters that shares the adChannelCode, orderCode and channel
     * caches with appendCommonParams. Numeric values are stored as strings and plat is "a". The
     * session value appears under both token and tk. Install time, installer, root, VPN, ADB,
     * accessibility, HarmonyOS and init config ids are not included.
     */
    public static HashMap<String, Object> buildCommonParams(Application app) {
        HashMap<String, Object> map = new HashMap<>();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        map.put("w", String.valueOf(dm.widthPixels));
        map.put("h", String.valueOf(dm.heightPixels));
        map.put("model", Build.MODEL);
        map.put("manu", Build.MANUFACTURER);
        map.put("brand", Build.BRAND);
        map.put("sysv", String.valueOf(Build.VERSION.SDK_INT));
        map.put("locale", Locale.getDefault().getCountry());
        map.put("opcode", ((OaidProvider) SdkCore.getOaidProvider()).getNetworkOperator2());
        TelephonyManager telMgr = (TelephonyManager) app.getSystemService("phone");
        int netType = 0;
        if (telMgr != null && app.checkPermission("android.permission.READ_PHONE_STATE", android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            netType = telMgr.getDataNetworkType();
        }
        map.put("net", String.valueOf(netType));
        map.put("sdkna", "4.1.2");
        map.put("appv", PrefsDeviceIds.getVersionCode(app));
        map.put("appvn", PrefsDeviceIds.getVersionName(app));
        map.put("app", app.getPackageName());
        if (TextUtils.isEmpty(adChannelCode)) {
            adChannelCode = PrefsDeviceIds.encryptValue(PrefsDeviceIds.getAndroidId(SdkCore.appContext));
        }
        map.put("a_code", adChannelCode);
        String appKey = SdkCore.appKey;
        String ocode = TextUtils.isEmpty(appKey) ? "" : (TextUtils.isEmpty(orderCode) ? (orderCode = PrefsDeviceIds.encryptValue(appKey)) : orderCode);
        map.put("o_code", ocode);
        ResourceStrings session = SdkCore.session;
        map.put("token", session != null ? (String) session.value : "");
        ResourceStrings session2 = SdkCore.session;
        map.put("tk", session2 != null ? (String) session2.value : "");
        map.put("plat", "a");
        map.put("channel", getChannel(app));
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        String uid = null;
        if (!TextUtils.isEmpty(uid)) {
            map.put("userId", uid);
        }
        String jchannel = "";
        if (SdkCore.session != null) {
            jchannel = null;
        }
        if (!TextUtils.isEmpty(jchannel)) {
            map.put("jchannel", jchannel);
        }
        return map;
    }

    /**
     * Parses the JSON stored under key as an object whose values are objects of integer counters.
     * For example, {"x":{"show":2}} gives x -> {show=2}. A value that is not an object gives an
     * empty inner map, and a non-numeric counter becomes 0. A missing or empty string returns
     * null, and so does malformed JSON.
     */
    public static HashMap<String, HashMap<String, Integer>> loadCounters(String key) {
        String json = getPrefs().getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                HashMap<String, HashMap<String, Integer>> result = new HashMap<>();
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    HashMap<String, Integer> counters = new HashMap<>();
                    JSONObject inner = obj.optJSONObject(name);
                    if (inner != null) {
                        Iterator<String> innerKeys = inner.keys();
                        while (innerKeys.hasNext()) {
                            String counterKey = innerKeys.next();
                            counters.put(counterKey, inner.optInt(counterKey));
                        }
                    }
                    result.put(name, counters);
                }
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * The first result is cached for the process. Root is assumed unless every check passes. Those
     * checks are: no test-keys build tag, ro.secure not "0", ro.debuggable not "1", and none of
     * the su or Magisk paths exists. A property that cannot be read counts as passing.
     */
    public static boolean isRooted() {
        if (rootDetected != null) return rootDetected;
        boolean root = true;
        String tags = Build.TAGS;
        if ((tags == null || !tags.contains("test-keys"))
                && !"0".equals(getSystemProperty("ro.secure"))
                && !"1".equals(getSystemProperty("ro.debuggable"))
                && !anyPathExists(suPaths) && !anyPathExists(magiskPaths)) {
            // Last resort: ask the shell whether an su binary is on the path
            root = false;
            BufferedReader br = null;
            Process p = null;
            try {
                // Any non-blank first line from which su means a binary was found. An exec or read
                // failure leaves root false.
                p = Runtime.getRuntime().exec(new String[]{"which", "su"});
                br = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line = br.readLine();
                if (line != null && !line.trim().isEmpty()) root = true;
            } catch (Throwable ignored) {
            } finally {
                // The reader is closed and the process destroyed on every path, so no child
                // process is left running.
                try { if (br != null) br.close(); } catch (Throwable ignored) {}
                try { if (p != null) p.destroy(); } catch (Throwable ignored) {}
            }
        }
        rootDetected = root;
        return root;
    }

    /**
     * Paths whose existence, checked by anyPathExists, counts as a root indicator.
     */
    public static final String[] suPaths = new String[]{
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/system/sbin/su",
            "/vendor/bin/su",
            "/su/bin/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/system/bin/.ext/.su",
            "/system/etc/init.d/99SuperSUDaemon",
            "/system/xbin/daemonsu",
            "/system/xbin/busybox"
    };

    /**
     * Superuser and Magisk files, checked the same way as suPaths.
     */
    public static final String[] magiskPaths = new String[]{
            "/system/app/Superuser.apk",
            "/system/app/SuperSU.apk",
            "/system/app/Magisk.apk",
            "/sbin/magisk",
            "/sbin/.magisk",
            "/cache/magisk.log",
            "/data/adb/magisk",
            "/data/adb/modules"
    };

    /**
     * Returns true at the first path that exists. A path whose check throws is skipped rather than
     * ending the scan.
     */
    public static boolean anyPathExists(String[] paths) {
        for (String p : paths) {
            try {
                File f = new File(p);
                if (f.exists()) return true;
            } catch (Throwable ignored) {}
        }
        return false;
    }

    /**
     * Calls the hidden SystemProperties.get through reflection. A non-String result or any failure
     * returns null.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getMethod("get", String.class);
            Object v = get.invoke(null, key);
            return v instanceof String ? (String) v : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    // Looks for an active tunnel-style network interface
    public static boolean hasVpnInterface() {
        try {
            java.util.Enumeration<java.net.NetworkInterface> ifaces = java.net.NetworkInterface.getNetworkInterfaces();
            if (ifaces == null) return false;
            java.util.List<java.net.NetworkInterface> list = java.util.Collections.list(ifaces);
            for (java.net.NetworkInterface ni : list) {
                if (!ni.isUp()) continue;
                String name = ni.getName();
                if (name == null || name.isEmpty()) continue;
                // Only interfaces that are up are checked. A name such as tun0 or ppp0 matches by
                // prefix. Enumeration failure returns false.
                if (name.startsWith("tun") || name.startsWith("utun") || name.startsWith("ppp") || name.startsWith("pptp")) {
                    return true;
                }
            }
        } catch (java.net.SocketException ignored) {
        }
        return false;
    }

    /**
     * Like getSystemProperty, but an empty value also becomes null, so callers see null both for
     * an unset key and for a failure.
     */
    public static String getSystemPropertySafe(String key) {
        String v = null;
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getMethod("get", String.class);
            Object r = get.invoke(null, key);
            v = r != null ? (String) r : null;
        } catch (Exception ignored) {}
        if (TextUtils.isEmpty(v)) {
            v = null;
        }
        return v;
    }

    /**
     * Resolves the process name once: Application.getProcessName on API 28 and above, otherwise
     * ActivityThread via reflection, falling back to the package name. An unknown name, or one not
     * starting with the package, returns true. For package com.a and process com.a:push, a null
     * suffix gives false and the suffix "push" gives true.
     */
    public static boolean isTargetProcess(Application application, String processSuffix) {
        if (TextUtils.isEmpty(processName)) {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                try {
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    Method method = activityThread.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
                    processName = (String) method.invoke(null);
                } catch (Exception e) {
                    processName = application.getPackageName();
                }
            }
        }
        String pkg = application.getPackageName();
        if (TextUtils.isEmpty(processName) || !processName.startsWith(pkg)) {
            return true;
        }
        if (processSuffix == null) {
            return pkg.equals(processName);
        } else {
            return (pkg + ":" + processSuffix).equals(processName);
        }
    }

    // Reports the heartbeat at most once per calendar day
    public static void triggerHeartbeat() {
        SharedPreferences sp = getPrefs();
        long ts = sp.getLong("key_heartbeat_trigger_time", 0);
        long now = System.currentTimeMillis();
        SdkCore.isDebug();
        // A stored 0 means no heartbeat has been sent yet. Otherwise the two times are compared by
        // era, year and day of year in the default time zone. A heartbeat stored at 23:50 and a
        // call at 00:10 the next day fall on different days, so the new call sends.
        if (ts != 0) {
            Calendar first = Calendar.getInstance();
            first.setTimeInMillis(ts);
            Calendar now2 = Calendar.getInstance();
            now2.setTimeInMillis(now);
            if (first.get(Calendar.ERA) == now2.get(Calendar.ERA)
                    && first.get(Calendar.YEAR) == now2.get(Calendar.YEAR)
                    && first.get(Calendar.DAY_OF_YEAR) == now2.get(Calendar.DAY_OF_YEAR)) {
                return;
            }
        }
        // The time is saved before enqueueing, so a second call on the same day returns early even
        // if the report has not run yet.
        sp.edit().putLong("key_heartbeat_trigger_time", now).apply();
        SdkCore.isDebug();
        enqueueReport("xh_heartbeat", now, null);
    }

    public static void debugLog(Object... args) {
        if (SdkCore.isDebug()) {
            for (Object o : args) {
                Objects.toString(o);
            }
        }
    }

    /**
     * Creates the behavior thread on first use. When active, any pending behaviorTask is replaced
     * by an immediate one.
     */
    public static void flushBehaviorReports() {
        if (behaviorHandler == null) {
            HandlerThread ht = new HandlerThread("behavior_report");
            ht.start();
            behaviorHandler = new Handler(ht.getLooper());
        }
        if (SdkCore.active) {
            behaviorHandler.removeCallbacks(behaviorTask);
            behaviorHandler.post(behaviorTask);
        }
    }

    /**
     * Posts the event as an EventReportTask with type 1. When active, reportTask is rescheduled
     * one second out. Calls at 0 s and 0.5 s therefore give a single flush at about 1.5 s, after
     * both events have been queued.
     */
    public static void enqueueReport(String key, long time, Map ext) {
        if (reportHandler == null) {
            HandlerThread ht = new HandlerThread("xh_report");
            ht.start();
            reportHandler = new Handler(ht.getLooper());
        }
        reportHandler.post(new EventReportTask(key, time, ext, 1));
        if (SdkCore.active) {
            reportHandler.removeCallbacks(reportTask);
            reportHandler.postDelayed(reportTask, 1000);
        }
    }

    /**
     * Flushes at once: a pending delayed reportTask is removed and reposted to run immediately.
     */
    public static void flushReports() {
        if (reportHandler == null) {
            HandlerThread ht = new HandlerThread("xh_report");
            ht.start();
            reportHandler = new Handler(ht.getLooper());
        }
        if (SdkCore.active) {
            reportHandler.removeCallbacks(reportTask);
            reportHandler.post(reportTask);
        }
    }

    /**
     * Reads key_init_config and converts it with AdInfoBinding.fromJson. A missing or empty string
     * returns null, and so does malformed JSON.
     */
    public static AdInfoBinding loadInitConfig() {
        SharedPreferences sp = getPrefs();
        String json = sp.getString("key_init_config", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            return AdInfoBinding.fromJson(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the private report_ad_counter file once. SdkCore.appContext must be non-null on the
     * first call.
     */
    public static SharedPreferences getPrefs() {
        Context app = SdkCore.appContext;
        if (prefs == null) {
            prefs = app.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Reports only from the main process. The timestamp is taken at call time, not when the
     * handler runs. The event is posted as type 0, followed by the same one-second rescheduling of
     * behaviorTask as in enqueueReport.
     */
    public static void reportBehavior(String key, Map attributes) {
        if (!isTargetProcess(SdkCore.appContext, null)) {
            return;
        }

        long tt = System.currentTimeMillis();
        if (behaviorHandler == null) {
            HandlerThread ht = new HandlerThread("behavior_report");
            ht.start();
            behaviorHandler = new Handler(ht.getLooper());
        }
        behaviorHandler.post(new EventReportTask(key, tt, attributes, 0));
        if (SdkCore.active) {
            behaviorHandler.removeCallbacks(behaviorTask);
            behaviorHandler.postDelayed(behaviorTask, 1000);
        }
    }

    /**
     * Main-process events are passed to SdkCore.dispatch with no attributes; calls from other
     * processes are dropped.
     */
    public static void reportEvent(String eventName) {
        if (!isTargetProcess(SdkCore.appContext, null)) {
            return;
        }
        SdkCore.dispatch(eventName, null, false);
    }
}
