/*
 * Drives the in-app update flow. It keeps holders for update info, error, download progress,
 * install readiness and install error, and it mirrors six preference flows from ItemRepository
 * into values held in viewModelScope. startUpdateCheck launches UpdateCheckTask. installUpdate
 * either asks for the install-unknown-apps permission or launches UpdateInstallTask.
 */
package app.viewmodel;

import ab.d1_2;
import ab.m1_2;
import ab.u0_2;
import ab.z0_2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.flow.CombineTransform;
import app.prefs.ItemRepository;
import app.prefs.MappedFlow;
import app.tasks.ViewModelLoadTask;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateViewModel extends ViewModel {
    public final ItemRepository prefs;

    public final m1_2 updateInfo = z0_2.c(new UpdateInfoState());
    /**
     * updateInfoState and updateErrorState below are aliases of the same holders, not u0_2
     * wrappers.
     */
    public final m1_2 updateInfoState = updateInfo;

    public final m1_2 updateError = z0_2.c(new UpdateUiState(3));
    public final m1_2 updateErrorState = updateError;

    public final m1_2 downloadProgress = z0_2.c(null);
    public final u0_2 downloadProgressState = new u0_2(downloadProgress);

    public final m1_2 installReady = z0_2.c(false);
    public final u0_2 installReadyState = new u0_2(installReady);

    public final m1_2 installError = z0_2.c(null);
    public final u0_2 installErrorState = new u0_2(installError);

    public boolean isUpdating = false;

    public final u0_2 autoUpdate;
    public final u0_2 notifyUpdates;
    public final u0_2 serverUrl;
    public final u0_2 channel;
    public final u0_2 language;
    public final u0_2 themeName;
    public final m1_2 pendingUrl = z0_2.c(null);
    public final u0_2 pendingUrlState = new u0_2(pendingUrl);

    public UpdateViewModel(ItemRepository prefs) {
        super();
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        this.prefs = prefs;
        // Each preference is converted through z0_2.q with viewModelScope and d1_2.a(2). The last
        // argument differs per field: false, true, null, false, "de" and false, in that order.
        this.autoUpdate = z0_2.q(prefs.autoUpdate, ViewModelKt.getViewModelScope(this), d1_2.a(2), false);
        this.notifyUpdates = z0_2.q(prefs.notifyUpdates, ViewModelKt.getViewModelScope(this), d1_2.a(2), true);
        // serverUrl comes from updateInfoState, passed twice to MappedFlow with a
        // CombineTransform, rather than from prefs.
        this.serverUrl = z0_2.q(new MappedFlow(updateInfoState, updateInfoState, new CombineTransform(3, null), 3), ViewModelKt.getViewModelScope(this), d1_2.a(2), null);
        this.channel = z0_2.q(prefs.channel, ViewModelKt.getViewModelScope(this), d1_2.a(2), false);
        // The task is launched before language and themeName are assigned, so both fields are
        // still null at the moment of launch.
        xa.a0_2.u(ViewModelKt.getViewModelScope(this), null, null, new ViewModelLoadTask(this, null, 13), 3);
        this.language = z0_2.q(prefs.language, ViewModelKt.getViewModelScope(this), d1_2.a(2), "de");
        this.themeName = z0_2.q(prefs.themeName, ViewModelKt.getViewModelScope(this), d1_2.a(2), false);
    }

    public final void startUpdateCheck(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each call launches a separate UpdateCheckTask without checking whether one is already
        // running.
        xa.a0_2.u(ViewModelKt.getViewModelScope(this), null, null, new UpdateCheckTask(this, context, null), 3);
    }

    public final void installUpdate(Context context, String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        // On API 26 and later, when the app may not request package installs, a German hint goes
        // into installError and the system screen for this package's unknown-sources setting
        // opens. The && keeps canRequestPackageInstalls from being called below API 26.
        if (Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls()) {
            installError.n(null, "Erlaube 'Unbekannte Quellen' für diese App.");
            if (Build.VERSION.SDK_INT >= 26) {
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            // Unlike the other launches this passes eb.d_2.l and 2 instead of null and 3, along
            // with the context and url.
            xa.a0_2.u(ViewModelKt.getViewModelScope(this), eb.d_2.l, null, new UpdateInstallTask(this, context, url, null), 2);
        }
    }
}
