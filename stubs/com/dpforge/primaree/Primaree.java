// Stand-in for Primaree: names the current process (Application.getProcessName, else the ActivityManager entry for this pid, else the package).
package com.dpforge.primaree;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public final class Primaree {
    public static String getCurrentProcessFullName() {
        String name = Application.getProcessName();
        if (name != null && !name.isEmpty()) return name;
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            if (am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) return info.processName;
                }
            }
            return app.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }
}
