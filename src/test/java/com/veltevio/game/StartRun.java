package com.veltevio.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ImageView;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import stubs.server.Accounts;
import stubs.server.StandInServer;

/**
 * The start command (README, "Start"): plays the host's part. It starts the manifest's launcher
 * activity as Android does, then runs the steps file (-Dsteps, example-steps.txt by default) one
 * line a step, idles the main looper after each step and prints what went back to the game and
 * what the foremost window shows (and the SDK's log lines and every error log). Its name keeps it out of a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StartRun {
    private Application app;
    private Activity activity;
    private final List<Activity> finished = new ArrayList<>();
    /** The activities started, the foremost last, as Android's back stack. */
    private final List<org.robolectric.android.controller.ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toasts;
    private String clip;
    private int logs;
    private StandInServer server;
    private Intent outside;

    @Test
    public void run() throws Exception {
        List<String> steps = Files.readAllLines(Paths.get(System.getProperty("steps", "example-steps.txt")), StandardCharsets.UTF_8);
        // the stand-in server; the settings point at its port
        server = StandInServer.startShared();
        Cocos2dxJavascriptJavaBridge.game = js -> System.out.println("game <- " + js);
        app = RuntimeEnvironment.getApplication();
        Host.prepare();
        // -Dmeta.NAME=VALUE: the game's settings (application meta-data NAME) as this build would have them
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("meta.")) {
                shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                        .putString(name.substring(5), System.getProperty(name));
            }
        }
        // the device's shared storage at a fixed place, so that a steps file can name its pictures
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(Paths.get("/tmp/x7-sdcard"));
        Host.grantStorageAndCamera();
        // run as a debuggable build, so that the SDK writes its log lines
        app.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        report();
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // steps joined by " && " happen in one go, before the looper idles
                for (String part : line.split(" && ")) {
                    step(part.trim());
                }
                settle();
                browse();
            } catch (RuntimeException e) {
                System.out.println("crash: " + e);
                return;
            }
            report();
        }
    }

    /**
     * Idles the main looper, letting the device's clock move on (animations, delayed tasks), until
     * the app's background work (HTTP replies, loaders) and the stand-in server have been quiet for
     * a while.
     */
    static void settle() throws InterruptedException, IOException {
        shadowOf(Looper.getMainLooper()).idle();
        int seen = -1;
        for (int quiet = 0; quiet < 6; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            int now = StandInServer.startShared().calls.size();
            quiet = now == seen && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            seen = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The browser's part: the page that each shown WebView, in any window, was asked for loads (Browser). */
    private void browse() throws Exception {
        while (windows().stream().anyMatch(window -> find(window, v -> v instanceof WebView && v.isShown() && Browser.load((WebView) v)) != null)) {
            settle();
        }
    }

    private Activity start(Intent intent) throws Exception {
        ComponentName component = intent.resolveActivity(app.getPackageManager());
        if (component == null) {
            System.out.println("nothing here handles " + intent);
            return activity;
        }
        System.out.println("start " + component.getClassName());
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
        stack.add(started);
        settle();
        browse();
        return started.get();
    }

    /** call MESSAGE | tap TEXT | type HINT = TEXT | back | done HINT | tick | wait SECONDS | server ... */
    private void step(String line) {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "call":
                NativeCaller.call(arg);
                break;
            case "tap": {
                if (outside != null && arg.equals("OK")) {
                    // the other app hands the request back as its result, as a sign-in SDK's screen does
                    Intent request = outside;
                    outside = null;
                    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, request);
                    break;
                }
                View page = find(root(), v -> v instanceof WebView && v.isShown());
                if (page != null && Browser.tap((WebView) page, arg)) {
                    break;
                }
                List<View> images = images();
                View view = find(root(), v -> v.isShown() && (v instanceof TextView && arg.equals(((TextView) v).getText().toString())
                        || arg.equals("<image " + (images.indexOf(v) + 1) + ">")));
                // a row of a list that takes item clicks is tapped as that list's item
                while (view != null && !view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                if (view == null) {
                    System.out.println("no view shows \"" + arg + "\"");
                } else if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                break;
            }
            case "type": {
                String[] hintText = arg.split("=", 2);
                String hint = hintText[0].trim();
                View field = find(root(), v -> v instanceof EditText && v.isShown() && hint.equals(String.valueOf(((EditText) v).getHint())));
                if (field == null) {
                    // or a hint that holds the words given
                    field = find(root(), v -> v instanceof EditText && v.isShown() && String.valueOf(((EditText) v).getHint()).contains(hint));
                }
                if (field == null) {
                    // a field without a hint: the first field after the label showing HINT
                    boolean[] label = {false};
                    field = find(root(), v -> {
                        if (v instanceof EditText) {
                            return label[0] && v.isShown();
                        }
                        label[0] |= v instanceof TextView && v.isShown() && hint.equals(((TextView) v).getText().toString());
                        return false;
                    });
                }
                if (field == null || hintText.length < 2) {
                    System.out.println("no field with the hint \"" + hint + "\"");
                } else {
                    ((EditText) field).setText(mailed(hintText[1].trim()));
                }
                break;
            }
            case "done": {
                // the keyboard's Done key in the field with the hint
                View field = find(root(), v -> v instanceof EditText && v.isShown() && arg.equals(String.valueOf(((EditText) v).getHint())));
                if (field == null) {
                    System.out.println("no field with the hint \"" + arg + "\"");
                } else {
                    ((EditText) field).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
                }
                break;
            }
            case "server": {
                // the stand-in server's side: "captcha on|off", "limit USER = 1|2|none" (1 warns, 2 bans), "plugin NAME"
                Accounts accounts = server().accounts;
                String[] what = arg.split(" ", 2);
                if (what[0].equals("captcha")) {
                    accounts.showCaptcha = "on".equals(what.length > 1 ? what[1].trim() : "");
                } else if (what[0].equals("limit") && what.length > 1 && what[1].contains("=")) {
                    String[] userStatus = what[1].split("=", 2);
                    if ("none".equals(userStatus[1].trim())) {
                        accounts.limits.remove(userStatus[0].trim());
                    } else {
                        accounts.limits.put(userStatus[0].trim(), userStatus[1].trim());
                    }
                } else if (what[0].equals("plugin") && what.length > 1) {
                    server().extensions.listPlugin(what[1].trim());
                } else {
                    System.out.println("unknown server step (captcha on|off, limit USER = 1|2|none, plugin NAME)");
                }
                break;
            }
            case "tick": {
                // a tap on the first check box not yet ticked (a box shows no text of its own)
                View box = find(root(), v -> v instanceof CompoundButton && v.isShown() && !((CompoundButton) v).isChecked());
                if (box == null) {
                    System.out.println("no box to tick");
                } else {
                    box.performClick();
                }
                break;
            }
            case "back":
                if (outside != null) {
                    Intent request = outside;
                    outside = null;
                    shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
                } else if (popup() != null) {
                    popup().dismiss();
                } else if (dialog() != null) {
                    dialog().onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            case "wait":
                // the clock moves on by the seconds given (timers fire), while the server's replies come in
                for (int i = 0; i < 10 * Integer.parseInt(arg); i++) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                }
                break;
            default:
                System.out.println("unknown step (call, tap, type, done, tick, back, wait, server)");
        }
    }

    /** "{mail EMAIL}" is the code the stand-in server last mailed to EMAIL, "{captcha}" the image captcha's answer. */
    private static String mailed(String text) {
        if (text.startsWith("{mail ") && text.endsWith("}")) {
            return String.valueOf(server().accounts.emailCodes.get(text.substring(6, text.length() - 1).trim()));
        }
        if (text.equals("{captcha}")) {
            Collection<String> answers = server().accounts.captchaAnswers.values();
            return answers.isEmpty() ? "" : answers.iterator().next();
        }
        return text;
    }

    private static StandInServer server() {
        try {
            return StandInServer.startShared();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Prints what changed for the player, and follows the activities the app starts. */
    private void report() throws Exception {
        if (activity.isFinishing() && !finished.contains(activity)) {
            finished.add(activity);
            System.out.println("finishing " + activity.getClass().getName());
            if (stack.size() > 1) {
                // as Android does: the finished activity is destroyed and the one under it comes back
                stack.remove(stack.size() - 1).pause().stop().destroy();
                activity = stack.get(stack.size() - 1).get();
                settle();
            }
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // the camera, gallery and crop apps answer at once
            if (Host.answer(activity, next)) {
                settle();
            } else if (next.resolveActivity(app.getPackageManager()) == null && shadowOf(activity).peekNextStartedActivityForResult() != null) {
                // another app's screen (a sign-in SDK's), started for its result: "tap OK" or "back" answers it
                shadowOf(activity).getNextStartedActivityForResult();
                outside = next;
                System.out.println("start outside " + next.getAction());
            } else {
                activity = start(next);
            }
        }
        List<ShadowLog.LogItem> all = ShadowLog.getLogs();
        for (; logs < all.size(); logs++) {
            ShadowLog.LogItem item = all.get(logs);
            // the SDK's own log lines (its tags start with "welvaren"), and every error
            if (item.type >= android.util.Log.ERROR || (item.tag != null && item.tag.startsWith("welvaren") && item.type >= android.util.Log.INFO)) {
                System.out.println((item.type >= android.util.Log.ERROR ? "error log " : "log ") + item.tag + ": " + item.msg);
            }
        }
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            String toast = ShadowToast.getTextOfLatestToast();
            View shown = ShadowToast.getLatestToast().getView();
            if (toast == null && shown != null) {
                // a toast with its own view: the text it shows
                View label = find(shown, v -> v instanceof TextView);
                toast = label == null ? null : ((TextView) label).getText().toString();
            }
            System.out.println("toast: " + toast);
        }
        ClipData primary = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        String text = primary == null ? null : String.valueOf(primary.getItemAt(0).getText());
        if (text != null && !text.equals(clip)) {
            clip = text;
            System.out.println("clipboard: " + text);
        }
        List<String> texts = new ArrayList<>();
        List<View> images = images();
        find(root(), v -> {
            if (v instanceof WebView && v.isShown()) {
                texts.add("page " + ((WebView) v).getUrl());
                Browser.texts((WebView) v).forEach(texts::add);
            }
            if (images.contains(v)) {
                texts.add("<image " + (images.indexOf(v) + 1) + ">");
            }
            if (v instanceof TextView && v.isShown()) {
                CharSequence shown = ((TextView) v).getText();
                if (shown.length() > 0) {
                    texts.add(shown.toString());
                } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                    texts.add("[" + ((EditText) v).getHint() + "]");
                }
            }
            return false;
        });
        if (outside != null) {
            System.out.println("screen (outside " + outside.getAction() + "): OK");
            return;
        }
        System.out.println("screen (" + (popup() != null ? "popup" : dialog() != null ? "dialog" : activity.getClass().getSimpleName()) + "): " + String.join(" | ", texts));
    }

    /** The image buttons the foremost window shows (they have no text), in drawing order: "<image N>" on the screen line. */
    private List<View> images() {
        List<View> images = new ArrayList<>();
        find(root(), v -> {
            if (v instanceof ImageView && v.isShown() && v.isClickable()) {
                images.add(v);
            }
            return false;
        });
        return images;
    }

    /** The last dialog still showing, if any. */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * A drop-down or sheet (e.g. the pay page's area list): the latest popup window, while it shows
     * and no dialog came up over it (the window manager keeps the windows in the order added).
     */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        List<View> windows = windows();
        Dialog dialog = dialog();
        return dialog != null && windows.indexOf(dialog.getWindow().getDecorView()) > windows.indexOf(popup.getContentView().getRootView()) ? null : popup;
    }

    /** The root view of each window, in the order added (the window manager's list, copied). */
    private static List<View> windows() {
        return new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
    }

    private View root() {
        if (popup() != null) {
            return popup().getContentView();
        }
        Dialog dialog = dialog();
        return (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    /** Depth first, in drawing order; the first view that matches. */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
