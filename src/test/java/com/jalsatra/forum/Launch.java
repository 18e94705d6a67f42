/*
 * Drives one activity from the command line inside Robolectric: system properties seed the stored
 * user and location records, build the launching intent and list the clicks and steps to run in
 * order. After the start and after each click or step, the main looper runs for the wait time in
 * real seconds, then the screen's visible texts, web views, lists, latest dialog and newly started
 * activities are printed. step handles every command that is not a click and returns false for
 * anything it does not know, which launch then treats as a view id.
 */
package com.jalsatra.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * [-Dsteps="step|step..."]: a view id, back, page:TITLE, link:URL, post:EVENT_CLASS JSON ($TAG is the page's
 * webviewTag) or result:CODE k=v;k=v. Events posted on the app's bus are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        String name = System.getProperty("activity");
        // Assume skips the test instead of failing it when no activity is named, so an ordinary
        // test run passes over this class.
        Assume.assumeTrue("set -Dactivity=", name != null);
        Context app = MyApplication.getContext();
        // Seeding comes before the activity is built so that its onCreate already reads the seeded
        // user and location file.
        seed(app);
        // The name must be fully qualified, such as com.jalsatra.forum.activity.LoginActivity;
        // Class.forName throws for any other.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Intent intent = new Intent(app, cls);
        String data = System.getProperty("data");
        if (data != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
        }
        putExtras(intent, System.getProperty("extras", ""));
        // The printer is registered before setup so that events posted while the activity is being
        // created are printed too.
        MyApplication.getBus().register(new BusPrinter());
        // setup takes the activity through create, start, post-create, resume and visible, so its
        // first requests are already under way when the wait starts.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        runFor(Integer.parseInt(System.getProperty("wait", "1")));
        print(activity, "started");
        // Clicks run before steps; an unset property splits into one empty string, which the loop
        // skips. Example: -Dclick=a,b -Dsteps=back gives a, b, back.
        List<String> steps = new ArrayList<>(Arrays.asList(System.getProperty("click", "").split(",")));
        steps.addAll(Arrays.asList(System.getProperty("steps", "").split("\\|")));
        for (String id : steps) {
            if (id.isEmpty()) continue;
            if (step(activity, id)) continue;
            View target = findById(activity, id);
            System.out.println(">> click " + id + (target == null ? " (not on screen)" : ""));
            if (target instanceof RecyclerView) target.scrollBy(0, 100000); // a list is scrolled to its end
            else if (target != null) target.performClick();
            runFor(Integer.parseInt(System.getProperty("wait", "1")));
            print(activity, "after click " + id);
        }
        // An activity that finished itself during the steps is left as it is; any other is torn
        // down through pause, stop and destroy.
        if (!activity.isFinishing()) controller.pause().stop().destroy();
    }

    /** Prints each event posted on the app's bus. */
    public static class BusPrinter {
        /**
         * fastjson serialises the event through its getters and public fields, so an event with
         * neither, such as UploadForumFailedEvent, prints as {}.
         */
        public void onEvent(Object event) {
            System.out.println("<< bus: " + event.getClass().getSimpleName() + " " + JSON.toJSONString(event));
        }
    }

    /** Runs a step that is not a click; false for a view id. */
    private static boolean step(Activity activity, String step) throws Exception {
        int colon = step.indexOf(':');
        // Splits at the first colon: "post:JsPayEvent {...}" gives kind post and arg "JsPayEvent
        // {...}", while "back" gives kind back and an empty arg. A view id like android:button1
        // gives kind android, which matches nothing and so falls through to a click.
        String kind = colon < 0 ? step : step.substring(0, colon), arg = colon < 0 ? "" : step.substring(colon + 1);
        WebView web = findWebView(activity.getWindow().getDecorView());
        // Without a WebView on screen, page and link also reach the final else and are then tried
        // as view ids.
        if (kind.equals("back")) {
            activity.onBackPressed();
        } else if (kind.equals("page") && web != null) { // the page finished loading with that title
            // The finish goes to the web view client and the title to the chrome client, in that
            // order, so the screen sees the page end before its title.
            Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
            Shadows.shadowOf(web).getWebChromeClient().onReceivedTitle(web, arg);
        } else if (kind.equals("link") && web != null) { // the page follows a link
            // A main-frame GET with a user gesture and no redirect, the shape of a link the user
            // tapped.
            WebResourceRequest request = new WebResourceRequest() {
                public Uri getUrl() { return Uri.parse(arg); }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return true; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
            };
            String from = web.getUrl();
            // Only when the client does not take the link is navigation simulated. Example: a
            // fresh view on A following B pushes A then B, so canGoBack turns true and a later
            // back step has somewhere to go; a next link C only pushes C.
            if (!Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request)) {
                if (!web.canGoBack()) Shadows.shadowOf(web).pushEntryToHistory(from); // the web view's history
                Shadows.shadowOf(web).pushEntryToHistory(arg);
                web.loadUrl(arg);
            }
        } else if (kind.equals("post")) {
            // arg must hold a space between the event class name and the JSON; the activity needs
            // a public webviewTag field even when the JSON has no $TAG, or getField throws.
            int space = arg.indexOf(' ');
            Field tag = activity.getClass().getField("webviewTag");
            String json = arg.substring(space + 1).replace("$TAG", String.valueOf(tag.get(activity)));
            // SupportNonPublicField lets fastjson fill private fields that lack setters, as in
            // JsPayEvent.
            MyApplication.getBus().post(JSON.parseObject(json, eventClass(arg.substring(0, space)), Feature.SupportNonPublicField));
        } else if (kind.equals("result")) {
            // "result:7 path=/x" calls onActivityResult with request code 7, RESULT_OK and an
            // extra path=/x; reflection is needed because the method is protected. The result code
            // is always RESULT_OK.
            int space = arg.indexOf(' ');
            Intent data = new Intent();
            putExtras(data, arg.substring(space + 1));
            Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onResult.setAccessible(true);
            onResult.invoke(activity, Integer.parseInt(arg.substring(0, space)), Activity.RESULT_OK, data);
        } else {
            return false;
        }
        // Every handled step ends the same way as a click: echo, wait, print.
        System.out.println(">> " + step);
        runFor(Integer.parseInt(System.getProperty("wait", "1")));
        print(activity, "after " + kind);
        return true;
    }

    /**
     * Packages are tried in list order and the first hit wins; the empty prefix comes first so a
     * fully qualified name also works. JsPayEvent resolves to payevents.JsPayEvent unless an
     * earlier package has a class of that name.
     */
    private static Class<?> eventClass(String name) throws ClassNotFoundException {
        String q = "com.qianfanyun.base.entity.";
        for (String pkg : new String[]{"", q + "event.", q + "event.webview.", q + "event.webview.oldwebview.", q + "event.my.",
                q + "event.gift.", q + "event.pai.", q + "event.forum.", q + "reward.", "events.", "payevents.",
                "uploadevents.", "imageevents.", "replyevents."}) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    /**
     * Depth-first in child order; the first WebView found is returned and any later ones are
     * ignored.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView web = findWebView(((ViewGroup) v).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    /**
     * -Duid writes the uid and a user name, by default "user" plus the uid, with commit so they
     * are stored before the activity starts.
     */
    private static void seed(Context app) throws Exception {
        String uid = System.getProperty("uid");
        if (uid != null) {
            app.getSharedPreferences(UserManager.PREFS, Context.MODE_PRIVATE).edit()
                    .putInt(UserManager.KEY_UID, Integer.parseInt(uid))
                    .putString(UserManager.KEY_USER_NAME, System.getProperty("username", "user" + uid)).commit();
        }
        String locations = System.getProperty("locations");
        if (locations != null) {
            // FileWriter without append replaces any earlier records file.
            try (FileWriter out = new FileWriter(new File(app.getFilesDir(), LocationRecordStore.FILE_NAME))) {
                for (String r : locations.split(",")) {
                    String[] p = r.split(":");
                    // Fractional days work: "1.5:30.1:120.2" writes a line with now minus
                    // 129600000 ms, then 30.1 and 120.2, separated by spaces.
                    long time = System.currentTimeMillis() - (long) (Double.parseDouble(p[0]) * 86400000L);
                    out.write(time + " " + p[1] + " " + p[2] + "\n");
                }
            }
        }
    }

    /**
     * "i:count=3" puts int 3, "b:flag=true" puts boolean true, anything else a String; the split
     * is at the first '=', so a value may contain '=', and entries without '=', including the
     * empty string from "", are skipped.
     */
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
            // idleFor moves the looper clock 100 ms forward and runs what is due, and the sleep
            // gives network threads real time to post their answers; the loop runs at least once
            // even for 0 seconds, and wait=1 means about ten rounds.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
    }

    private static View findById(Activity activity, String idName) {
        // getIdentifier returns 0 for an unknown name, and findViewById then finds nothing, so the
        // click is reported as not on screen.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog, when still showing, is searched first, so its views win over the
        // activity's views with the same id.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        if (dialog != null && dialog.isShowing() && idName.startsWith("android:")) {
            // substring(8) drops the "android:" prefix and looks up a framework id, such as a
            // dialog's standard buttons; this path is taken only when a dialog is showing.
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
        // getNextStartedActivity removes each intent it returns, so every started activity is
        // printed once; an intent without a component is printed as its URI.
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            sb.append("-> started ").append(next.getComponent() != null ? next.getComponent().getClassName() : next.toUri(0)).append('\n');
        }
        System.out.print(sb);
    }

    private static void dump(View v, StringBuilder sb, String indent) {
        // INVISIBLE and GONE views are skipped with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their non-empty text is printed as well.
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(indent).append(idName(v)).append(": ").append(t).append('\n');
        }
        if (v instanceof WebView) {
            sb.append(indent).append(idName(v)).append(" [web] url: ")
                    .append(Shadows.shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
            String js = Shadows.shadowOf((WebView) v).getLastEvaluatedJavascript();
            if (js != null) sb.append(indent).append(idName(v)).append(" [web] last js: ").append(js).append('\n');
        }
        // A list prints its adapter's row count, not the rows themselves.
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
            // A view without an id, or whose id has no resource entry (getResourceEntryName
            // throws), prints as "-".
            return v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "-";
        }
    }
}
