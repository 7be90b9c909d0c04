/*
 * Base for the home screen, whose onCreate sets up the subscription, announcement and login
 * managers with this activity as their listener; the screen itself opens through
 * openDefaultScreen. That method starts the stored default activity, shows the subclass's home
 * fragment, and fetches announcements and, for transporter users, subscriptions. The results
 * arrive in the on...Result callbacks, which show dialogs or an error toast. Separately, onStart
 * may launch an immediate in-app update, and its result returns through onActivityResult.
 * Subclasses supply the fragment, the screen intents, the dialogs, the menu and the toolbar.
 */
package com.renlavel.gps.tracker.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import com.renlavel.gps.tracker.a.LoginListener;
import com.renlavel.gps.tracker.a.LoginManager;
import com.renlavel.gps.tracker.b.AnnouncementDialog;
import com.renlavel.gps.tracker.b.AnnouncementListener;
import com.renlavel.gps.tracker.b.AnnouncementManager;
import com.renlavel.gps.tracker.enums.SelectDefaultActivity;
import com.renlavel.gps.tracker.utils.AppLogger;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.model.AnnouncementAllocationDetailData;
import com.renlavel.gps.tracker.model.AnnouncementData;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.subscription.SubscriptionListener;
import com.renlavel.gps.tracker.subscription.SubscriptionManager;
import com.renlavel.gps.tracker.view.BaseSubscriptionFragment;

import java.util.ArrayList;
import java.util.Set;

/**
 * Startup flow: onCreate opens the default screen at once when authorities are already stored.
 * Otherwise it fetches them, and onAuthoritiesResult stores them and then opens the screen. If that
 * fetch fails, only the error toast is shown and no screen opens.
 */
public abstract class BaseHomeActivity extends BaseActivity implements SubscriptionListener, BaseSubscriptionFragment.SubscriptionListener, AnnouncementListener, LoginListener {
    /**
     * Set to this in onCreate; the update flow and the toast in onActivityResult use it.
     */
    Context context;
    private SubscriptionManager subscriptionManager;
    private AnnouncementManager announcementManager;
    private LoginManager loginManager;

    private AppUpdateManager appUpdateManager;

    private void openDefaultScreen() {
        Intent intent;
        // The stored name must match a SelectDefaultActivity constant exactly, or valueOf throws
        // IllegalArgumentException.
        SelectDefaultActivity selectDefaultActivity = SelectDefaultActivity.valueOf(Prefs.getDefaultActivity());

        switch (selectDefaultActivity) {
            case vehicleList:
                intent = vehicleListIntent();
                startActivity(intent);
                break;
            case liveMap:
                intent = liveMapIntent();
                startActivity(intent);
                break;
            // Other values start no activity. The home fragment below is still shown in every
            // case, so Back from a started screen lands on it.
            default:
                // do nothing
                break;
        }

        showHomeFragment();

        announcementManager.fetchAnnouncements();

        // Subscriptions are fetched only when the stored user type is exactly "TRANSPORTER".
        if (Prefs.getUserType().equals("TRANSPORTER")) {
            subscriptionManager.fetchSubscriptions();
        }
    }

    @Override
    public void onSubscriptionDataResult(ApiResponseModel apiResponseModel, ApiError apiError) {
        if (apiError == null) {
            ArrayList subscriptionDataModelArrayList;
            subscriptionDataModelArrayList = apiResponseModel.getSubscriptionDataModels();

            // A null or empty subscription list shows nothing. Otherwise the whole response goes
            // to the subclass factory as Gson JSON, and a null fragment is skipped. The listener
            // set here makes the fragment's onClosed reach onSubscriptionDialogClosed.
            if (subscriptionDataModelArrayList != null && subscriptionDataModelArrayList.size() > 0) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                String json = new Gson().toJson(apiResponseModel, ApiResponseModel.class);
                BaseSubscriptionFragment fragment = createMaintenanceDialog(json);
                if (fragment != null) {
                    fragment.setListener(this);
                    fragment.show(fragmentManager, "fragment_maintenance");
                }
            }
        } else {
            showApiError(apiError);
        }
    }

    @Override
    public void onAuthoritiesResult(ApiResponseModel<Set<String>> response, ApiError apiError) {
        if (apiError == null) {
            // Authorities are stored before the screen opens, so the next onCreate takes the
            // direct path instead of fetching again.
            Prefs.setAuthorities(response.data);
            openDefaultScreen();
        } else {
            showApiError(apiError);
        }
    }

    /**
     * Both the response and any error are ignored here, so no toast appears for this callback.
     */
    @Override
    public void onSubscriptionResult(ApiResponseModel<String> response, ApiError apiError) {

    }

    @Override
    public void onAnnouncementsResult(ApiResponseModel<AnnouncementData> apiResponseModel, ApiError apiError) {
        if (apiError == null) {
            // A null seen set counts as nothing seen. Each unseen item opens its own dialog under
            // the same tag, so three unseen items stack three dialogs. Nothing here adds ids to
            // the seen set.
            Set<String> seenIds = Prefs.getSeenAnnouncementIds();

            for (AnnouncementAllocationDetailData item :
                    apiResponseModel.getData().getAnnouncementDetailList()) {
                boolean contains = false;
                if (seenIds != null) {
                    contains = seenIds.contains(item.getId());
                }
                if (!contains) {
                    createAnnouncementDialog(item)
                            .show(getSupportFragmentManager(), "announcement dialog");
                }
            }
        } else {
            showApiError(apiError);
        }
    }

    protected abstract void onSubscriptionDialogClosed();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the update request code is handled. Any result other than RESULT_OK, such as the
        // user cancelling, gives a short toast.
        if(requestCode == IntentExtras.APP_UPDATE_REQUEST_CODE){
            if(resultCode != RESULT_OK){
                Toast.makeText(context, "not update", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public abstract void showHomeFragment();

    @Override
    public void onClosed() {
        onSubscriptionDialogClosed();
    }

    public abstract void setupMenu();

    public abstract AnnouncementDialog createAnnouncementDialog(AnnouncementAllocationDetailData item);

    public abstract Intent driverListIntent();

    public abstract Intent groupSummaryKmIntent();


    public abstract Intent liveMapIntent();

    public abstract Intent vehicleListIntent();


    public abstract BaseSubscriptionFragment createMaintenanceDialog(String data);

    public abstract void setupToolbar();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupMenu runs right after super.onCreate, before the managers and context are assigned.
        setupMenu();

        subscriptionManager = new SubscriptionManager(this);
        announcementManager = new AnnouncementManager(this);
        loginManager = new LoginManager(this);
        context = this;

        if (Prefs.getAuthorities() == null) {
            loginManager.fetchAuthorities();
        } else {
            openDefaultScreen();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // in-app update check, switched on by a remote flag
        if(!FirebaseRemoteConfig.getInstance().getBoolean("sntrackerpro".toLowerCase()+"_update")){
            return;
        }
        // A new AppUpdateManager is created on each start that passes the flag check.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                AppLogger.log("updateCode executing");
                // The flow starts only when an update is available and the immediate type is
                // allowed, and its outcome comes back to onActivityResult with
                // APP_UPDATE_REQUEST_CODE. A SendIntentException is only printed.
                if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){

                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo,AppUpdateType.IMMEDIATE,(Activity) context,IntentExtras.APP_UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
