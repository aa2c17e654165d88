/*
 * Handles the result of an app update check. It stores the server's new version code, then shows
 * an UpdateDialog on the front activity when the update is forced, or when it is needed and this
 * check was set to update automatically.
 */
package com.branolia.android.event;

import com.branolia.android.AppManager;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.UpdateFileEntity;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.dialog.UpdateDialog;

public class UpdateCheckCallback implements ResponseSubscriber.ResponseCallback<HttpResponse<UpdateFileEntity>> {

    private boolean autoUpdate;
    private UpdateDialog dialog;

    public UpdateCheckCallback(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void onSuccess(HttpResponse<UpdateFileEntity> response) {
        UpdateFileEntity data = response.getData();
        // The front activity must be a BaseActivity for this cast. Missing data or a missing
        // activity ends the call before anything is stored.
        BaseActivity context = (BaseActivity) AppManager.getInstance().currentActivity();
        if (data == null || context == null) {
            return;
        }

        AppPrefs.setNewVersionCode(data.getNewVersionCode());

        if ((autoUpdate && data.isNeedUpdate()) || data.isForce()) {
            if (!context.isFinishing()) {
                // One dialog is kept per callback and refilled with the new data on later checks.
                // It is not shown while the activity is finishing.
                if (dialog == null) {
                    dialog = UpdateDialog.newInstance(data);
                } else {
                    dialog.setUpdateFile(data);
                }
                dialog.show(context.getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onFailure(HttpResponse response) {
    }

}
