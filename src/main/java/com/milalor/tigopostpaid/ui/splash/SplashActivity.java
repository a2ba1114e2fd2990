/*
 * Shows the splash screen, loads the app configuration through its presenter and then moves on to
 * login. onCreate builds the presenter, which registers itself through setPresenter. onStart
 * starts the presenter with onAccept and onStop stops it with onDecline. When the presenter
 * delivers the config, showConfig waits two seconds, opens LoginActivity, starts an app update
 * check and finishes. The update check asks the Play update service for the available version code
 * and, through UpdateChecker, may open AppUpdateActivity as forced or optional. onStart also
 * reports the enabled accessibility services to analytics.
 */
package com.milalor.tigopostpaid.ui.splash;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.accessibility.AccessibilityManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.dorvetec.update.UpdateChecker;
import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.App;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.ui.appUpdate.AppUpdateActivity;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements SplashContract.SplashView {

    private SplashContract.SplashPresenter presenter;
    private AppUpdateManager appUpdateManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // The constructor calls setPresenter, so presenter is set before onStart uses it.
        new SplashPresenterImpl(this, AccountProvider.getJuvoAccount());
        appUpdateManager = AppUpdateManagerFactory.create(App.getAppContext());
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker.trackScreen("Splash");
        AnalyticsTracker.trackOpenedApp();

        // Creates a fresh subscription holder and requests the config each time the activity
        // becomes visible.
        presenter.onAccept();

        checkAccessibilityServices();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unsubscribes, so a config response that arrives after the activity stops never reaches
        // showConfig.
        presenter.onDecline();
    }

    @Override
    public void setPresenter(SplashContract.SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showConfig(JuvoModels.Config config) {
        // new Handler() is bound to the calling thread's looper. showConfig is reached on the main
        // thread, so the runnable runs there after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                // The update check is only started here, before finish; its listeners fire later,
                // asynchronously.
                checkForAppUpdate();
                finish();
            }
        }, 2000);
    }

    private void checkForAppUpdate() {
        Task<AppUpdateInfo> appUpdateTask = appUpdateManager.getAppUpdateInfo();
        // A task completes either way once: on success the available version code is checked, and
        // on failure the exception is passed on.
        appUpdateTask.addOnSuccessListener(appUpdateInfo -> handleUpdateInfo(appUpdateInfo));
        appUpdateTask.addOnFailureListener(exception -> logUpdateError(exception));
    }

    private void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {
        checkAppVersion(appUpdateInfo.availableVersionCode());
    }

    private static void logUpdateError(Exception exception){
        f.a.a_2.a("somehing went wrong getting the version of appstore", exception);
    }

    private void checkAppVersion(int serverVersion) {
        int days = 2; // days
        int daysAppLaunches = 5;
        boolean forceImmediate = true;
        // serverVersion is passed for both of the first two configure arguments. days 2, launches
        // 5 and forceImmediate true are fixed here.
        UpdateChecker updateChecker = UpdateChecker.getInstance(this)
                .configure(serverVersion, serverVersion, days, daysAppLaunches, forceImmediate);
        try {
            // A forced update takes precedence; the optional prompt is considered only when none
            // is forced.
            if(updateChecker.isForceUpdate()){
                openUpdateScreen(true);
            } else if(updateChecker.shouldShowUpdate()){
                openUpdateScreen(false);
            }
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            f.a.a_2.a(nameNotFound);
        }
    }

    private void openUpdateScreen(boolean isForceUpdate) {
        Intent intent = new Intent(this, AppUpdateActivity.class);
        // The flag travels under the key FORCED_UPDATE_KEY for AppUpdateActivity to read.
        intent.putExtra("FORCED_UPDATE_KEY", isForceUpdate);
        startActivity(intent);
        // Plays a slide-up animation for the new screen while the current one stays in place.
        overridePendingTransition(R.animator.slide_up, R.animator.stay);
    }

    private void checkAccessibilityServices(){
        AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        // FEEDBACK_ALL_MASK lists enabled services of every feedback type.
        List<AccessibilityServiceInfo> serviceInfos = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

        // 3 is only the starting capacity; the list grows as needed.
        List<String> enabledServices = new ArrayList<>(3);
        for(AccessibilityServiceInfo info : serviceInfos) {
            ResolveInfo resolveInfo = info.getResolveInfo();
            // Keeps the last two dot-separated parts of the service class name. For example,
            // "org.sample.reader.ReaderService" splits into four parts and becomes
            // "reader_ReaderService". A name with no dot gives one part and is skipped.
            String[] tmp = resolveInfo.serviceInfo.name.split("[.]");
            if (tmp.length >= 2) {
                String serviceName = tmp[tmp.length - 2] + "_" + tmp[tmp.length - 1];
                // Short names that repeat, which different full names can produce, are added and
                // reported once.
                if (!enabledServices.contains(serviceName)) {
                    enabledServices.add(serviceName);
                    f.a.a_2.a("Accessibility: "+serviceName);
                }
            }
        }
        AnalyticsTracker.identifyAccessibilityServices(enabledServices);
    }
}
