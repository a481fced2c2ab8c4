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
import android.widget.EditText;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubs.server.StandInServer;

/**
 * The start command (README, "Start"): plays the host's part. It starts the manifest's launcher
 * activity as Android does, then runs the steps file (-Dsteps, example-steps.txt by default) one
 * line a step, idles the main looper after each step and prints what went back to the game and
 * what the foremost window shows (and the SDK's log lines and every error log). Its name keeps it out of a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    private Application app;
    private Activity activity;
    private final List<Activity> finished = new ArrayList<>();
    private int toasts;
    private String clip;
    private int logs;

    @Test
    public void run() throws Exception {
        List<String> steps = Files.readAllLines(Paths.get(System.getProperty("steps", "example-steps.txt")), StandardCharsets.UTF_8);
        // the stand-in server; the settings point at its port
        StandInServer.startShared();
        Cocos2dxJavascriptJavaBridge.game = js -> System.out.println("game <- " + js);
        app = RuntimeEnvironment.getApplication();
        Host.prepare();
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
            } catch (RuntimeException e) {
                System.out.println("crash: " + e);
                return;
            }
            report();
        }
    }

    /**
     * Idles the main looper, and again while the stand-in server's replies still come back (they
     * reach the main looper from the HTTP threads): until no call came in for half a second, with
     * the main looper's clock moving on as the sleeps go.
     */
    private static void settle() throws InterruptedException, java.io.IOException {
        StandInServer server = StandInServer.startShared();
        int calls = -1;
        for (int quiet = 0; quiet < 10; quiet++) {
            // the player's time passes too: animations and delayed steps run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (server.calls.size() != calls) {
                calls = server.calls.size();
                quiet = 0;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity start(Intent intent) throws Exception {
        ComponentName component = intent.resolveActivity(app.getPackageManager());
        if (component == null) {
            System.out.println("nothing here handles " + intent);
            return activity;
        }
        System.out.println("start " + component.getClassName());
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return started;
    }

    /** call MESSAGE | tap TEXT | type HINT = TEXT | back */
    private void step(String line) {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "call":
                NativeCaller.call(arg);
                break;
            case "tap": {
                View view = find(root(), v -> v instanceof TextView && v.isShown() && arg.equals(((TextView) v).getText().toString()));
                if (view == null && arg.matches("<image \\d+>")) {
                    List<View> images = images();
                    int n = Integer.parseInt(arg.replaceAll("\\D", ""));
                    view = n >= 1 && n <= images.size() ? images.get(n - 1) : null;
                }
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view == null) {
                    System.out.println("no view shows \"" + arg + "\"");
                } else {
                    view.performClick();
                }
                break;
            }
            case "type": {
                String[] hintText = arg.split("=", 2);
                String hint = hintText[0].trim();
                View field = find(root(), v -> v instanceof EditText && v.isShown() && hint.equals(String.valueOf(((EditText) v).getHint())));
                if (field == null && !hint.isEmpty()) {
                    // else the first field whose hint holds the text
                    field = find(root(), v -> v instanceof EditText && v.isShown() && String.valueOf(((EditText) v).getHint()).contains(hint));
                }
                if (field == null || hintText.length < 2) {
                    System.out.println("no field with the hint \"" + hint + "\"");
                } else {
                    ((EditText) field).setText(hintText[1].trim());
                }
                break;
            }
            case "back":
                if (dialog() != null) {
                    dialog().onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            default:
                System.out.println("unknown step (call, tap, type, back)");
        }
    }

    /** Prints what changed for the player, and follows the activities the app starts. */
    private void report() throws Exception {
        if (activity.isFinishing() && !finished.contains(activity)) {
            finished.add(activity);
            System.out.println("finishing " + activity.getClass().getName());
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            activity = start(next);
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
            String text = ShadowToast.getTextOfLatestToast();
            if (text == null && ShadowToast.getLatestToast().getView() != null) {
                // a toast with its own view: the texts it shows
                List<String> shown = new ArrayList<>();
                find(ShadowToast.getLatestToast().getView(), v -> {
                    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                        shown.add(((TextView) v).getText().toString());
                    }
                    return false;
                });
                text = String.join(" | ", shown);
            }
            System.out.println("toast: " + text);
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
            if (images.contains(v)) {
                texts.add("<image " + (images.indexOf(v) + 1) + ">");
            } else if (v instanceof TextView && v.isShown()) {
                CharSequence shown = ((TextView) v).getText();
                if (shown.length() > 0) {
                    texts.add(shown.toString());
                } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                    texts.add("[" + ((EditText) v).getHint() + "]");
                }
            }
            return false;
        });
        System.out.println("screen (" + (dialog() != null ? "dialog" : activity.getClass().getSimpleName()) + "): " + String.join(" | ", texts));
    }

    /** The shown clickable views without text (image buttons), in drawing order: "<image N>" on the screen line. */
    private List<View> images() {
        List<View> images = new ArrayList<>();
        find(root(), v -> {
            if (v.isShown() && v.hasOnClickListeners() && find(v, t -> t instanceof TextView) == null) {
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

    private View root() {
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
