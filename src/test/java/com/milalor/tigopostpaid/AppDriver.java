package com.milalor.tigopostpaid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric: starts the activities the app asks for,
 * lets the main looper's clock move on, and keeps the intents that leave the app (browser, store).
 */
public class AppDriver {

    /** The port the app's api_base_url setting names. */
    public static final int PORT = 8089;

    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    public final List<Intent> external = new ArrayList<>();

    public static BackendServer startBackend() throws java.io.IOException {
        return BackendServer.start(PORT);
    }

    public <T extends Activity> T launch(Intent intent) {
        @SuppressWarnings("unchecked")
        ActivityController<T> controller = (ActivityController<T>) Robolectric.buildActivity(activityClass(intent), intent).create();
        if (controller.get().isFinishing()) {
            // Android skips the rest of the lifecycle of a screen that finishes in onCreate.
            return controller.destroy().get();
        }
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        screens.add(controller);
        return controller.get();
    }

    public Activity current() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** Runs the app for up to maxMillis (app time and real time), until the condition holds. */
    public boolean runUntil(long maxMillis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            followStartedActivities();
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    public void run(long millis) {
        runUntil(millis, () -> false);
    }

    /** Runs until an activity of the class is the top screen. */
    public <T extends Activity> T runUntilScreen(Class<T> cls, long maxMillis) {
        runUntil(maxMillis, () -> cls.isInstance(current()));
        return cls.isInstance(current()) ? cls.cast(current()) : null;
    }

    private void followStartedActivities() {
        List<Intent> started = new ArrayList<>(); // Robolectric hands them back newest first
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(0, i);
        for (Intent next : started) {
            if (next.getComponent() == null) {
                ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (target != null && isAppActivity(target.activityInfo.name)) {
                    next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
                }
            }
            if (next.getComponent() != null && current() != null && (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                    && current().getClass().getName().equals(next.getComponent().getClassName())) {
                screens.get(screens.size() - 1).newIntent(next); // single top: the screen on top gets onNewIntent
            } else if (next.getComponent() != null && isAppActivity(next.getComponent().getClassName())) {
                launch(next);
            } else {
                external.add(next);
            }
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                if (i > 0) deliverResult(screens.get(i).get(), screens.get(i - 1).get());
                screens.remove(i).pause().stop().destroy();
            }
        }
    }

    /** Hands a finished screen's result to the screen below it, when that one started it for a result. */
    private static void deliverResult(Activity done, Activity caller) {
        try {
            shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (NullPointerException e) {
            if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) throw e; // else not started for a result
        }
    }

    private static boolean isAppActivity(String className) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(intent.toString(), e);
        }
    }

    /**
     * Acts as the browser on a sign-in page of the back-end stand-in: names the account on its form
     * and returns where the page redirects (the app link with the code, or the error).
     */
    public static String signIn(String pageUrl, String account) throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(pageUrl + (pageUrl.contains("?") ? "&" : "?")
                + "account=" + URLEncoder.encode(account, "UTF-8")).openConnection();
        page.setInstanceFollowRedirects(false);
        try {
            return page.getHeaderField("Location");
        } finally {
            page.disconnect();
        }
    }

    /**
     * Signs a new user in from the splash screen with the login screen's email button, naming a
     * line or home id, or an e-mail (whose service chooser gets the first service picked), and returns the
     * home screen once its tabs are set.
     */
    public com.milalor.tigopostpaid.ui.home.HomeActivity signInToHome(String account) throws IOException {
        launch(new Intent(RuntimeEnvironment.getApplication(), com.milalor.tigopostpaid.ui.splash.SplashActivity.class));
        runUntilScreen(com.milalor.tigopostpaid.ui.login.LoginActivity.class, 20000)
                .findViewById(hn.com.tigo.tigoapp.R.id.home_login_button).performClick();
        run(300);
        openLink(signIn(current().getIntent().getStringExtra("TIGO_URL"), account));
        runUntil(20000, () -> current() instanceof com.milalor.tigopostpaid.ui.home.HomeActivity || chooserRow() != null);
        if (chooserRow() != null) chooserRow().performClick(); // an e-mail user picks the first service
        com.milalor.tigopostpaid.ui.home.HomeActivity home = runUntilScreen(com.milalor.tigopostpaid.ui.home.HomeActivity.class, 20000);
        android.support.v4.view.ViewPager pager = home.findViewById(hn.com.tigo.tigoapp.R.id.home_pager);
        runUntil(20000, () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return home;
    }

    private View chooserRow() {
        android.support.v7.widget.RecyclerView list = current() == null ? null : current().findViewById(hn.com.tigo.tigoapp.R.id.chooser_list_recyclerView);
        return list == null || list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(hn.com.tigo.tigoapp.R.id.menu_item);
    }

    /** Opens a link the way Android would (VIEW intent, resolved through the manifest's filters). */
    public void openLink(String link) {
        RuntimeEnvironment.getApplication().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        followStartedActivities();
    }

    /** Taps the first visible text under root that contains the given text (through its clickable parent). */
    public static boolean clickText(View root, String text) {
        View v = findText(root, text);
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v != null && v.performClick();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
