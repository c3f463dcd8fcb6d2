/*
 * Holds static startup helpers: initAllData caches the package name and version name, then
 * prepares the local database. initAllConnection reads the stored hosts and asks the protocol
 * service to connect to them, but only when the network check passes. Cached values and the flow
 * counters live in static fields shared across the process.
 */
package com.socket.scs.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.socket.scs.ApplicationEx;
import com.socket.scs.model.Host;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

import java.util.List;

public final class GlobalUtil {

    private static String softVersion;
    /**
     * Process-wide traffic totals exposed as public mutable fields; nothing in this class changes
     * them.
     */
    public static long totalSendFlow = 0L;
    public static long totalReceiveFlow = 0L;
    private GlobalUtil() {
    }

    private static String applicationPackageName;

    /**
     * Caches the version name on first use; if the lookup fails it stays null, so the next call
     * tries again.
     */
    private static String getSoftVersion(Context ctx) {
        if (softVersion == null) {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packInfo = null;
            try {
                packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            softVersion = packInfo == null ? null : packInfo.versionName;
        }
        return softVersion;
    }

    /**
     * The first call fixes the value: a null activity stores the literal package name, and every
     * later call returns the cached name whatever argument it gets.
     */
    public static String getApplicationPackageName(Activity mainActivity) {
        if (applicationPackageName == null) {
            if (mainActivity != null) {
                applicationPackageName = mainActivity.getApplication().getPackageName();
            } else {
                applicationPackageName = "com.socket.scs";
            }

        }
        return applicationPackageName;
    }

    private static void initUserData(Context ctx) {
        ISCSLocalService scsLocalService = SCSLocalService
                .getInstance(ctx);
        // Default data is seeded only on the app's first run and only when the database does not
        // hold old data; the invalid-data check runs on every start.
        if (ApplicationEx.getInstance().isAppFirstRun()
                && !scsLocalService.isDBFromOldData()) {
            scsLocalService.initDefaultData();
        }
        scsLocalService.checkInvalidData();
    }

    public static void initAllData(Activity mainActivity) {
        // Return values are ignored; these calls only fill the static caches.
        GlobalUtil.getApplicationPackageName(mainActivity);
        GlobalUtil.getSoftVersion(mainActivity);
        initUserData(mainActivity);
    }

    public static void initAllConnection(Context ctx) {
        // Without a usable network, hosts are not read and no connection is attempted; only a log
        // line is written.
        if (Tools.checkNetWorkStatus(ctx)) {
            ISCSLocalService scsLocalService = SCSLocalService.getInstance(ctx);
            List<Host> hosts = scsLocalService.selectHosts();
            ISCSProtocolService scsProtocolService = SCSProtocolService.getInstance();
            scsProtocolService.connectToAllHost(hosts);
        } else {
            Log.i("GlobalUtil", "no available network...");
        }
    }
}
