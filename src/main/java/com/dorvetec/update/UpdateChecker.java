/*
 * Decides whether to show an update prompt, and whether an update is mandatory, by comparing the
 * installed versionCode with the versions passed to configure. One process-wide instance holds the
 * application context and a PromptPrefs store, both set by the first getInstance call, so
 * getInstance must run before any check. Each prompt shown is recorded in shared preferences with
 * its target version, a running count and a timestamp. Later prompts are then limited by that
 * count and by the days between prompts.
 */
package com.dorvetec.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class UpdateChecker {

    private static Context appContext;
    private static UpdateChecker instance;
    private static PromptPrefs prefs;

    /**
     * A repeat prompt needs more than this many whole days since the last one.
     */
    private int promptIntervalDays = 0;
    /**
     * Integer.MAX_VALUE means no limit on prompts per target version.
     */
    private int maxPromptCount = Integer.MAX_VALUE;
    private long targetVersion;
    private long mandatoryVersion;
    private boolean enabled;
    /**
     * Set when a prompt is recorded and never cleared, so it lasts for the life of the instance.
     */
    private boolean prompted;

    protected UpdateChecker() {
    }

    public synchronized static UpdateChecker getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateChecker();
            // Only the application context is kept in the static field.
            appContext = context.getApplicationContext();
            prefs = new PromptPrefs(appContext);
        }
        return instance;
    }

    /**
     * Returns this for chaining; these values live only in memory.
     */
    public synchronized UpdateChecker configure(long mandatoryVersion, long targetVersion, int maxCount, int intervalDays, boolean enabled) {
        promptIntervalDays = intervalDays;
        maxPromptCount = maxCount;
        this.mandatoryVersion = mandatoryVersion;
        this.targetVersion = targetVersion;
        this.enabled = enabled;
        return this;
    }

    public synchronized boolean shouldShowUpdate() throws PackageManager.NameNotFoundException, NullPointerException {
        if (appContext == null) {
            throw new NullPointerException("cannot access SharedPreferences, context is null");
        }

        // Once this instance has recorded a prompt and enabled is true, no more prompts are shown;
        // enabled has no other effect on the decision.
        if (enabled && prompted) {
            return skipPrompt();
        }
        final PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        final long currentVersion = packageInfo.versionCode;
        boolean show;
        if (currentVersion < targetVersion) {
            // Same target as the last recorded prompt means the count and interval limits apply; a
            // new target resets the count and prompts at once.
            if (targetVersion == prefs.getPromptVersion()) {
                // Example: with a max of 3, a stored count of 3 skips, while a count of 2 prompts
                // if the interval has passed and raises it to 3.
                if (maxPromptCount == Integer.MAX_VALUE || prefs.getPromptCount() < maxPromptCount) {
                    show = isPromptIntervalElapsed() ? recordPrompt(prefs.getPromptVersion()) : skipPrompt();
                } else {
                    show = skipPrompt();
                }
            } else {
                // The count restarts at zero so recordPrompt leaves it at 1 for the new target.
                resetPromptCount();
                show = recordPrompt(targetVersion);
            }
        } else {
            show = skipPrompt();
        }
        return show;
    }

    public synchronized boolean isForceUpdate() throws PackageManager.NameNotFoundException, NullPointerException {
        if (appContext == null) {
            throw new NullPointerException("cannot access SharedPreferences, context is null");
        }

        final PackageManager manager = appContext.getPackageManager();
        final PackageInfo packageInfo = manager.getPackageInfo(appContext.getPackageName(), 0);
        final long currentVersion = packageInfo.versionCode;
        return currentVersion < mandatoryVersion;
    }

    private boolean isPromptIntervalElapsed() {
        final Calendar promptDate = prefs.getPromptDate();
        final Calendar currentDate = Calendar.getInstance();
        // Absolute difference, so a stored date in the future also counts; toDays truncates, so
        // with an interval of 3, 3 days 23 hours gives 3 and fails the strict check, while 4 days
        // passes.
        final long difference = Math.abs(currentDate.getTimeInMillis() - promptDate.getTimeInMillis());
        final long differenceDays = TimeUnit.MILLISECONDS.toDays(difference);
        return differenceDays > promptIntervalDays;
    }

    /**
     * Commits each write synchronously and returns true so callers can use the result as the show
     * decision.
     */
    private boolean recordPrompt(Long currentVersion) {
        prefs.setPromptCount(prefs.getPromptCount() + 1);
        prefs.setPromptVersion(currentVersion);
        prefs.setPromptDate(Calendar.getInstance());
        prompted = true;
        return true;
    }

    private static void resetPromptCount() {
        prefs.setPromptCount(0);
    }

    private boolean skipPrompt() {
        return false;
    }

    protected static class PromptPrefs {
        private final SharedPreferences prefs;

        protected PromptPrefs(Context context) {
            // Private preference file whose three keys hold the last prompted version, the prompt
            // count and the prompt time in milliseconds.
            prefs = context.getSharedPreferences("UPDATE_APP_VERSION_UTIL_PREFERENCES", Context.MODE_PRIVATE);
        }

        public void setPromptVersion(Long version) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("LAST_UPDATE_PROMPT_VERSION", version);
            editor.commit();
        }

        public Long getPromptVersion() {
            // Long.MIN_VALUE when nothing is stored, so before any prompt the new-target branch
            // runs unless targetVersion is Long.MIN_VALUE itself.
            return prefs.getLong("LAST_UPDATE_PROMPT_VERSION", Long.MIN_VALUE);
        }

        public void setPromptCount(int count) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("LAST_UPDATE_PROMPT_COUNT", count);
            editor.commit();
        }

        public int getPromptCount() {
            return prefs.getInt("LAST_UPDATE_PROMPT_COUNT", 0);
        }

        public void setPromptDate(Calendar calendar) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("LAST_UPDATE_PROMPT_DATE", calendar.getTimeInMillis());
            editor.commit();
        }

        public Calendar getPromptDate() {
            // An unset date defaults to Long.MIN_VALUE milliseconds.
            Long timestamp = prefs.getLong("LAST_UPDATE_PROMPT_DATE", Long.MIN_VALUE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            return calendar;
        }
    }
}
