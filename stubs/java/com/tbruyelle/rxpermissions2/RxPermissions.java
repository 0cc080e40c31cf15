// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (not served by any registry); written
// for this project from its callers, not the library's code.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Answers permission requests through RxJava: true when every permission asked for is granted
 * (as ContextCompat.checkSelfPermission says at subscription), else false. It shows no system
 * dialog.
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
