/*
 * Shows an update prompt, downloads the new APK, then offers to install it. newInstance stores the
 * update entity in the arguments, onPrepareContent reads it back, and updateViews fills in the
 * message and wires the confirm button. The first confirm click starts a download into a path
 * derived from the new version code. The download listener swaps the button row for a progress bar
 * and, on completion, relabels the confirm button install_now, so the next click installs from
 * that same path. The progressPaused flag is set on the first dismiss and stops later progress
 * updates.
 */
package com.branolia.android.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.branolia.android.R;
import com.branolia.android.framework.download.RxDownloader;
import com.branolia.android.model.entity.UpdateFileEntity;
import com.branolia.android.util.FileUtils;
import com.branolia.android.util.IntentLauncher;
import com.branolia.android.util.NetworkUtils;
import com.branolia.android.util.StoragePaths;
import com.branolia.android.util.ToastUtils;
import com.branolia.android.widget.TextProgressBar;

import zlc.season.rxdownload.entity.DownloadStatus;

@SuppressWarnings("ALL")
public class UpdateDialog extends CommonDialog {

	/**
	 * Arguments key written by newInstance and read by onPrepareContent; both must use the same
	 * key or updateFile comes back null.
	 */
	private static final String UPDATE_KEY = "KEY_UPDATE";
	private static final String TAG = UpdateDialog.class.getName();

	private LinearLayout buttonLayout;
	private TextProgressBar progressBar;

	private RxDownloader downloader;

	private UpdateFileEntity updateFile;
	/**
	 * Becomes true on the first dismiss and never resets, so the progress bar ignores updates from
	 * a download still running.
	 */
	private boolean progressPaused;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_update;
	}

	public static UpdateDialog newInstance(UpdateFileEntity updateFile) {
		UpdateDialog dialog = new UpdateDialog();

		Bundle args = new Bundle();
		args.putParcelable(UPDATE_KEY, updateFile);
		dialog.setArguments(args);

		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The downloader is built here rather than in bindViews, and onDestroyView cancels it.
		downloader = new RxDownloader(getActivity(), new RxDownloader.DownloadListener() {

			@Override
			public void onStart2() {
				buttonLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				// setProgress is a no-op once progressPaused is set, so a download starting after
				// dismiss leaves the bar alone.
				setProgress(0);
			}

			@Override
			public void onError2() {
				setProgress(0);
				// Restores the button row with the update_now label, so the user can tap again to
				// retry.
				onLeftClick();
			}

			@Override
			public void onComplete() {
				setProgress(100);
				buttonLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				// clickListener compares the confirm text with this string to choose install over
				// download.
				setRightTextRes(R.string.install_now);
			}

			@Override
			public void onProgress(DownloadStatus status) {
				// Float division avoids integer truncation: 512 of 2048 bytes gives 0.25 × 100 =
				// 25. A total of 0 makes the quotient infinite or NaN, which the int cast turns
				// into Integer.MAX_VALUE or 0.
				int progress = (int) (status.getDownloadSize() * 1f / status.getTotalSize() * 100f);
				setProgress(progress);
			}

		});
	}

	@Override
	protected void onPrepareContent() {
		// Assumes the dialog was built with newInstance; otherwise getArguments() returns null and
		// this throws.
		updateFile = getArguments().getParcelable(UPDATE_KEY);
	}

	public void setUpdateFile(UpdateFileEntity updateFile){
		// A null argument is ignored and leaves the current entity in place.
		if (updateFile != null) {
			this.updateFile = updateFile;
		}
	}

	@Override
	protected void bindViews(View view) {
		super.bindViews(view);
		buttonLayout = (LinearLayout) view.findViewById(R.id.dialog_btn_layout);
		progressBar = (TextProgressBar) view.findViewById(R.id.dialog_progressbar);
	}

	@Override
	protected void updateViews() {
		// With no entity, the message and the confirm listener are never set.
		if (updateFile != null) {
			boolean isForce = updateFile.isForce();
			String descr = updateFile.getDescr();

			if (isForce) {
				// A forced update hides the left button, leaving no way to decline.
				leftLayout.setVisibility(View.GONE);
				rightLayout.setBackgroundResource(R.drawable.bg_update);

				if (TextUtils.isEmpty(descr)) {
					descr = "App需更新后才能继续使用";
				}
			} else {
				if (TextUtils.isEmpty(descr)) {
					descr = "App有新版本了哦";
				}
			}

			messageView.setText(descr);
			// Applies to both forced and optional updates, so back presses and outside taps never
			// close the dialog.
			setCancelable(false);
			setRetainInstance(false);
			setRightClickListener(clickListener);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The displayed label is the only record of whether the download has finished.
			if (TextUtils.equals(getConfirmText(), getString(R.string.install_now))) {
				installApk();
			} else {
				bindClickListeners();
			}
		}
	};

	private void bindClickListeners() {
		// When offline, only a toast is shown and no download starts.
		if (!NetworkUtils.isConnected(getActivity())) {
			ToastUtils.show(getString(R.string.http_internet_exception_connect));
		} else {
			String url = updateFile.getUrl();
			// Same path that installApk later checks, so the finished download is the file that
			// gets installed.
			String apkPath = onRightClick();
			downloader.download(url, apkPath);
		}
	}

	private void setProgress(int progress) {
		if (!progressPaused) {
			progressBar.setProgress(progress);
		}
	}

	private void onLeftClick() {
		buttonLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		setRightTextRes(R.string.update_now);
	}

	private String onRightClick() {
		return StoragePaths.getUpdateDir()
				+ StoragePaths.getApkFileName(updateFile.getNewVersionCode());
	}

	private void installApk() {
		String apkPath = onRightClick();
		// If the file is missing, for example after a cancelled download, the click does nothing.
		if (FileUtils.exists(apkPath)) {
			IntentLauncher.installApk(getActivity(), apkPath);
		}
	}

	@Override
	public void dismiss() {
		// Only the first call dismisses. It also freezes the progress bar through progressPaused.
		if (!progressPaused) {
			progressPaused = true;
			super.dismiss();
		}
	}

	@Override
	public String getDialogTag() {
		return TAG;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops any running download when the view goes away, so listener callbacks no longer
		// reach the released views.
		downloader.cancel();
	}
}
