/*
 * Decides whether the app runs on an emulator in three stages that isEmulator runs in order,
 * stopping at the first positive: Build field checks, then file and system-property artifacts,
 * then installed or running packages. Instances are created only through createInstance, which
 * takes the application context from OmContextProvider. The file and property stages read fixed
 * path and property tables held as static arrays.
 */
package com.drareza.onboarding;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.drareza.vuonboardingsdk.emulatorDetector.OmContextProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EmulatorDetector {

    private static final String[] genySocketPaths = {
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd"
    };

    /**
     * Substrings searched for in the first 1024 bytes of /proc/tty/drivers and /proc/cpuinfo.
     */
    private static final String[] goldfishHardware = {
            "goldfish"
    };

    private static final String[] qemuPipePaths = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe"
    };

    /**
     * These files count only when checkQemuProps also passes.
     */
    private static final String[] x86Files = {
            // Files only exists on androids running on x86 architecture
            "ueventd.android_x86.rc",
            "x86.prop",
            "ueventd.ttVM_x86.rc",
            "init.ttVM_x86.rc",
            "fstab.ttVM_x86",
            "fstab.vbox86",
            "init.vbox86.rc",
            "ueventd.vbox86.rc"
    };

    private static final String[] andyFiles = {
            "fstab.andy",
            "ueventd.andy.rc",
    };

    private static final String[] noxFiles = {
            "fstab.nox", // file
            "init.nox.rc", // file
            "ueventd.nox.rc" // file
    };

    private static final String[] bluestacksFiles = {
            "/mnt/windows/BstSharedFolder"
    };

    private static final String[] ldPlayerFiles = {
            "/system/lib/arm/ld-android.so",
            "/system/lib/arm/nb/ld-android.so",
            "/system/lib64/arm64/ld-android.so",
            "/system/lib64/arm64/nb/ld-android.so",
            "/storage/emulated/0/Android/data/com.android.ld.appstore"
    };

    /**
     * Pairs of property name and expected value: a null value means any non-empty setting counts,
     * otherwise the property must contain the value. At least five matches are needed.
     */
    private static final StringPair[] qemuProperties = new StringPair[]{
            new StringPair("init.svc.qemud", null),
            new StringPair("init.svc.qemu-props", null),
            new StringPair("qemu.hw.mainkeys", null),
            new StringPair("qemu.sf.fake_camera", null),
            new StringPair("qemu.sf.lcd_density", null),
            new StringPair("ro.bootloader", "unknown"),
            new StringPair("ro.bootmode", "unknown"),
            new StringPair("ro.hardware", "goldfish"),
            new StringPair("ro.kernel.android.qemud", null),
            new StringPair("ro.kernel.qemu.gles", null),
            new StringPair("ro.kernel.qemu", "1"),
            new StringPair("ro.product.device", "generic"),
            new StringPair("ro.product.model", "sdk"),
            new StringPair("ro.product.name", "sdk"),
            new StringPair("ro.serialno", null)
    };

    private boolean debug = false;
    private final Context context;
    /**
     * Package names whose launch intents are resolved in the first pass of checkInstalledApps.
     */
    private final List launcherPackages = new ArrayList();

    // function to enable debug mode
    public EmulatorDetector setDebug(boolean state) {
        debug = state;
        return this;
    }

    // Logging hook; does nothing
    private void log(String message) {
    }

    // Constructor
    private EmulatorDetector(Context context) {
        this.context = context;
        launcherPackages.add("com.google.android.launcher.layouts.genymotion");
        launcherPackages.add("com.bluestacks");
        launcherPackages.add("com.bignox.app");
    }

    // public method for creating EmulatorDetector object
    public static EmulatorDetector createInstance() {
        Context context = OmContextProvider.getAppContext();
        if(context == null)
            throw new IllegalArgumentException("Context must not be null.");
        return new EmulatorDetector(context);
    }

    // returns true if app is running on emulator
    public boolean isEmulator() {
        log(getBuildInfo());
        boolean goldfish = checkBuildProps();
        log("Check basic " + goldfish);
        if (!goldfish) {
            goldfish = checkEmulatorArtifacts();
            log("Check Advanced " + goldfish);
        }
        if (!goldfish) {
            goldfish = checkInstalledApps();
            log("Check Packages " + goldfish);
        }

        return goldfish;
    }

    // check device props for emulator-like values
    // return true if a strong emulator value is found, or if at least two of the weaker checks match
    private boolean checkBuildProps() {
        int points = 0;

        String buildFP = Build.FINGERPRINT;
        if (Build.PRODUCT.equals("sdk_x86_64") ||
                Build.PRODUCT.equals("sdk_google_phone_x86") ||
                Build.PRODUCT.equals("sdk_google_phone_x86_64") ||
                Build.PRODUCT.equals("sdk_google_phone_arm64") ||
                Build.PRODUCT.equals("vbox86p")) {

            points++;

        }

        // device manufacturer
        if (Build.MANUFACTURER.equals("unknown")) {
            points++;

        }


        // device build identifiers
        if (Build.BRAND.equals("generic") ||
                Build.BRAND.equalsIgnoreCase("android") ||
                Build.BRAND.equals("generic_arm64") ||
                Build.BRAND.equals("generic_x86") ||
                Build.BRAND.equals("generic_x86_64")) {
            points++;
        }

        if (Build.DEVICE.equals("generic") ||
                Build.DEVICE.equals("generic_arm64") ||
                Build.DEVICE.equals("generic_x86") ||
                Build.DEVICE.equals("generic_x86_64") ||
                Build.DEVICE.equals("vbox86p")) {
            points++;
        }

        if (Build.MODEL.equals("sdk") ||
                Build.MODEL.equals("Android SDK built for arm64") ||
                Build.MODEL.equals("Android SDK built for armv7") ||
                Build.MODEL.equals("Android SDK built for x86") ||
                Build.MODEL.equals("Android SDK built for x86_64")) {
            points++;
        }

        if (Build.HARDWARE.equals("ranchu")) {
            points++;
        }

        if (buildFP.contains("sdk_google_phone_arm64") ||
                buildFP.contains("sdk_google_phone_armv7")) {
            points++;
        }

        // check if one of the Build.* fields contains emulator-like values
        if (buildFP.startsWith("generic")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.toLowerCase().contains("droid4x")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("vbox86")
                || Build.PRODUCT.equals("sdk")
                || Build.PRODUCT.equals("google_sdk")
                || Build.PRODUCT.equals("sdk_x86")
                || Build.PRODUCT.equals("vbox86p")
                || Build.BOARD.toLowerCase().contains("nox")
                || Build.BOOTLOADER.toLowerCase().contains("nox")
                || Build.HARDWARE.toLowerCase().contains("nox")
                || Build.PRODUCT.toLowerCase().contains("nox")
                || Build.SERIAL.toLowerCase().contains("nox")
                || Build.HOST.contains("Droid4x-BuildStation")
                || Build.MANUFACTURER.startsWith("iToolsAVM")
                || Build.DEVICE.startsWith("iToolsAVM")
                || Build.MODEL.startsWith("iToolsAVM")
                || Build.BRAND.startsWith("generic")
                || Build.HARDWARE.startsWith("vbox86")) {
            // A single match in the combined condition returns true whatever the point count.
            return true;

        }


        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return true;

        }


        if ("google_sdk".equals(Build.PRODUCT)) {
            return true;
        }

        // Two or more weak matches are needed when no strong check matched.
        return points >= 2;
    }

    // checks whether there are packages that are installed on emulators
    private boolean checkInstalledApps() {
        PackageManager packageManager = context.getPackageManager();

        for (Object o : launcherPackages) {
            String packageName = (String) o;
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            // A launch intent counts only if some activity actually resolves it.
            if (launchIntent != null && packageManager.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                return true;
            }
        }

        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List availableActivities = packageManager.queryIntentActivities(intent, 0);

        for (Object availableActivity : availableActivities) {
            ResolveInfo ri = (ResolveInfo) availableActivity;
            if (isEmulatorPackage(ri.activityInfo.packageName)) {
                return true;
            }
        }


        List packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (Object aPackage : packages) {
            ApplicationInfo packageInfo = (ApplicationInfo) aPackage;
            if (isEmulatorPackage(packageInfo.packageName)) {
                return true;
            }
        }


        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> rs = activityManager.getRunningServices(30);
        for (ActivityManager.RunningServiceInfo r : rs) {
            // Running services are matched by their class name rather than a package name.
            if (isEmulatorPackage(r.service.getClassName())) {
                return true;
            }
        }


        return false;
    }

    // checks for emulator-specific files, drivers and criteria
    private boolean checkEmulatorArtifacts() {
        return checkPaths(genySocketPaths, "Geny") ||
                checkPaths(andyFiles, "Andy") ||
                checkPaths(noxFiles, "Nox") ||
                checkQemuDrivers() ||
                checkPaths(qemuPipePaths, "Pipes") ||
                (checkQemuProps() && checkPaths(x86Files, "X86")) ||
                checkPaths(bluestacksFiles, "Bluestacks") ||
                checkPaths(ldPlayerFiles, "LDPlayer");
    }

    // generic method for checking files that are present in emulators
    private boolean checkPaths(String[] paths, String text) {
        for (String result : paths) {
            if (new File(result).exists()) {
                log("Check " + text + " is detected");
                return true;
            }
        }
        return false;
    }

    // looks for the goldfish hardware name in the driver and cpu info files
    private boolean checkQemuDrivers() {

        File[] drivers = {new File("/proc/tty/drivers"), new File("/proc/cpuinfo")};

        for (File f : drivers) {
            if (f.exists() && f.canRead()) {
                byte[] bytes = new byte[1024];
                try {
                    InputStream in = new FileInputStream(f);
                    in.read(bytes);
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String driverData = new String(bytes);
                for (String goldfishHardwareName : goldfishHardware) {
                    if (driverData.contains(goldfishHardwareName)) {
                        log("Check QEmuDrivers is detected");
                        return true;
                    }
                }

            }
        }
        return false;
    }


    // counts QEMU system properties that are set or hold emulator values
    private boolean checkQemuProps() {
        int foundProps = 0;

        for (StringPair property : qemuProperties) {
            String propName = property.first;
            String propValue = getSystemProperty(context, propName);

            if (property.second == null && propValue != null && !propValue.isEmpty()) foundProps++;

            if (propValue != null && property.second != null && propValue.contains(property.second)) {
                foundProps++;
            }
        }
        boolean isDetected = foundProps >= 5;
        if (isDetected) log("Check QEmuProps is detected");
        return isDetected;
    }

    /**
     * Calls the platform's hidden SystemProperties.get through reflection. Any failure returns
     * null, which checkQemuProps treats as an absent property.
     */
    private String getSystemProperty(Context context, String key) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", String.class);
            Object[] params = new Object[]{key};
            return (String) method.invoke(SystemProperties, params);
        } catch (Exception ignored) {
        }
        return null;
    }


    /**
     * Prefix and exact matches against package or class names; one prefix also requires
     * Build.PRODUCT to start with "iToolsAVM".
     */
    private boolean isEmulatorPackage(String packageName) {
        if (packageName.startsWith("com.vphone.")) return true;
        if (packageName.startsWith("com.bignox.")) return true;
        if (packageName.startsWith("com.nox.mopen.app")) return true;
        if (packageName.startsWith("me.haima.")) return true;
        if (packageName.startsWith("com.bluestacks.")) return true;
        if (packageName.startsWith("cn.itools.") && Build.PRODUCT.startsWith("iToolsAVM")) return true;
        if (packageName.startsWith("com.kop.")) return true;
        if (packageName.startsWith("com.kaopu.")) return true;
        if (packageName.startsWith("com.microvirt.")) return true;
        if (packageName.equals("com.google.android.launcher.layouts.genymotion")) return true;
        return false;
    }

    /**
     * Seven Build fields, one "name: value" line each, joined with newlines; isEmulator passes the
     * result to log.
     */
    public static String getBuildInfo(){
        String buildInfo = "Build.PRODUCT: " + Build.PRODUCT + "\n" +
                "Build.MANUFACTURER: " + Build.MANUFACTURER + "\n" +
                "Build.BRAND: " + Build.BRAND + "\n" +
                "Build.DEVICE: " + Build.DEVICE + "\n" +
                "Build.MODEL: " + Build.MODEL + "\n" +
                "Build.HARDWARE: " + Build.HARDWARE + "\n" +
                "Build.FINGERPRINT: " + Build.FINGERPRINT;
        return buildInfo;
    }
}
