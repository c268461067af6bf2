/*
 * Callbacks for the app update flow: display version info, show messages and loading, report
 * download progress against a total, signal completion, and report the path of the downloaded
 * package.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.VersionEntity;

public interface UpdateView extends AppView {
    void showVersion(VersionEntity versionEntity);

    void showMessage(String message);

    void showLoading(boolean isVisible);

    void showProgress(boolean isCurrent, long process, long total);

    void onComplete();

    /**
     * The installation package has been downloaded to apkPath.
     */
    void onDownloadComplete(String apkPath);
}
