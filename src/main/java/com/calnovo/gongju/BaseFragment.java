package com.calnovo.gongju;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's tab fragments: asks for run-time permissions and tells a callback whether all
 * of them were granted.
 */
public class BaseFragment extends Fragment {
    /**
     * Results that come back with another request code are ignored here.
     */
    private static final int PERMISSIONS_REQUEST = 0x50;

    /** What to do once the permissions asked for are granted, or not. */
    public interface RequestPermissionCallBack {
        void granted();

        void denied();
    }

    private RequestPermissionCallBack permissionCallBack;

    /** Calls back at once when the activity holds every permission; otherwise asks the user first. */
    public void requestPermissions(Activity activity, String[] permissions, RequestPermissionCallBack callBack) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also ends here, with granted().
        if (missing.isEmpty()) {
            callBack.granted();
            return;
        }
        // Only one callback is kept: a second call before the answer replaces it, and the first
        // never hears back.
        permissionCallBack = callBack;
        // This is Fragment.requestPermissions, so the answer comes to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(missing.toArray(new String[0]), PERMISSIONS_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST || permissionCallBack == null) {
            return;
        }
        RequestPermissionCallBack callBack = permissionCallBack;
        // Cleared before calling back, so a callback that asks again keeps its new callback.
        permissionCallBack = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.denied();
                return;
            }
        }
        // An empty result, as when the request is interrupted, counts as denied.
        if (grantResults.length == 0) {
            callBack.denied();
        } else {
            callBack.granted();
        }
    }
}
