/*
 * Reports what ApkUpdater did with one check. ApkUpdater calls every method on the main thread.
 * For one check exactly one of these ends it: onSuccess with needUpdate false (nothing to do),
 * onFailed (cancelled or failed) or onCompleted (the new APK was handed to the system installer).
 * onSuccess with needUpdate true only reports that a newer version was found, before the user is
 * asked.
 */
package com.quataro.zhuansong.external.update.callback;

import android.support.annotation.NonNull;

import com.quataro.zhuansong.external.update.ApkUpdater;

public interface IUpdateCallback {

    /**
     * A download started without asking the user. ApkUpdater always asks first, so it does not
     * call this.
     */
    void onSilentDownload(@NonNull ApkUpdater updater);

    /**
     * The check ran (checked false when there was no usable entry to check); needUpdate tells
     * whether the server's version is newer than the installed one.
     */
    void onSuccess(boolean checked, boolean needUpdate, String version, boolean isSilent);

    /**
     * The update did not happen: cancel is true when the user cancelled it, otherwise errorCode
     * is one of ApkUpdater's ERROR_ constants.
     */
    void onFailed(boolean checked, boolean cancel, boolean isSilent, String version, int errorCode, boolean isForceUpdate);

    /**
     * The downloaded APK has been handed to the system installer.
     */
    void onCompleted();
}
