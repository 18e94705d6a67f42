package com.jalsatra.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

import location.LocationRecordStore;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import user.UserManager;

/**
 * The start command (README): starts one activity in Robolectric and prints what its screen shows.
 * mvn -q test -Dtest=Launch -Dactivity=CLASS [-Duid=N] [-Ddata=URI] [-Dextras="k=v;i:k=1;b:k=true"]
 * [-Dlocations="daysAgo:lat:lng,..."] [-Dwait=SECONDS] [-Dclick=view_id,...] (a list id scrolls that list to its end)
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        String name = System.getProperty("activity");
        Assume.assumeTrue("set -Dactivity=", name != null);
        Context app = MyApplication.getContext();
        seed(app);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Intent intent = new Intent(app, cls);
        String data = System.getProperty("data");
        if (data != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
        }
        putExtras(intent, System.getProperty("extras", ""));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        runFor(Integer.parseInt(System.getProperty("wait", "1")));
        print(activity, "started");
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) continue;
            View target = findById(activity, id);
            System.out.println(">> click " + id + (target == null ? " (not on screen)" : ""));
            if (target instanceof RecyclerView) target.scrollBy(0, 100000); // a list is scrolled to its end
            else if (target != null) target.performClick();
            runFor(Integer.parseInt(System.getProperty("wait", "1")));
            print(activity, "after click " + id);
        }
        if (!activity.isFinishing()) controller.pause().stop().destroy();
    }

    private static void seed(Context app) throws Exception {
        String uid = System.getProperty("uid");
        if (uid != null) {
            app.getSharedPreferences(UserManager.PREFS, Context.MODE_PRIVATE).edit()
                    .putInt(UserManager.KEY_UID, Integer.parseInt(uid))
                    .putString(UserManager.KEY_USER_NAME, System.getProperty("username", "user" + uid)).commit();
        }
        String locations = System.getProperty("locations");
        if (locations != null) {
            try (FileWriter out = new FileWriter(new File(app.getFilesDir(), LocationRecordStore.FILE_NAME))) {
                for (String r : locations.split(",")) {
                    String[] p = r.split(":");
                    long time = System.currentTimeMillis() - (long) (Double.parseDouble(p[0]) * 86400000L);
                    out.write(time + " " + p[1] + " " + p[2] + "\n");
                }
            }
        }
    }

    private static void putExtras(Intent intent, String extras) {
        for (String kv : extras.split(";")) {
            int eq = kv.indexOf('=');
            if (eq < 0) continue;
            String key = kv.substring(0, eq), value = kv.substring(eq + 1);
            if (key.startsWith("i:")) intent.putExtra(key.substring(2), Integer.parseInt(value));
            else if (key.startsWith("b:")) intent.putExtra(key.substring(2), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
    }

    /** Runs the main looper for the given seconds of real time, so network answers arrive. */
    private static void runFor(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
    }

    private static View findById(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        if (dialog != null && dialog.isShowing() && idName.startsWith("android:")) {
            return dialog.findViewById(activity.getResources().getIdentifier(idName.substring(8), "id", "android"));
        }
        return activity.findViewById(id);
    }

    private static void print(Activity activity, String when) {
        StringBuilder sb = new StringBuilder("== " + activity.getClass().getSimpleName() + " (" + when + ")"
                + (activity.isFinishing() ? " [finishing]" : "") + " ==\n");
        dump(activity.getWindow().getDecorView(), sb, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("-- dialog --\n");
            dump(dialog.getWindow().getDecorView(), sb, "");
        }
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            sb.append("-> started ").append(next.getComponent() != null ? next.getComponent().getClassName() : next.toUri(0)).append('\n');
        }
        System.out.print(sb);
    }

    private static void dump(View v, StringBuilder sb, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(indent).append(idName(v)).append(": ").append(t).append('\n');
        }
        if (v instanceof WebView) {
            sb.append(indent).append(idName(v)).append(" [web] url: ")
                    .append(Shadows.shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            sb.append(indent).append(idName(v)).append(" [list] rows: ")
                    .append(((RecyclerView) v).getAdapter().getItemCount()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb, indent);
        }
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "-";
        }
    }
}
