/*
 * Guards the two location actions of PickupLocationActivity, reading the current location and
 * opening the map, behind the fine location permission. Each entry point runs the action at once
 * when permission is held. Otherwise it either shows the activity's rationale dialog with a
 * PermissionRequest that can later ask the system, or asks the system directly. Both actions need
 * the same permission but use different request codes, 0 and 1, so onRequestPermissionsResult can
 * send the user's answer back to the action that asked for it.
 */
package com.gartator.app.view.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PickupLocationActivityPermissionsDispatcher {
    private static final int REQUEST_GETLOCATION = 0;

    private static final String[] PERMISSION_GETLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    private static final int REQUEST_REDIRECTTOMAP = 1;

    private static final String[] PERMISSION_REDIRECTTOMAP = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    private PickupLocationActivityPermissionsDispatcher() {
    }

    static void getLocationWithPermissionCheck(PickupLocationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATION)) {
            target.getLocation();
        } else {
            // The rationale is shown only when the system reports the user refused before without
            // choosing not to be asked again; on a first request the system dialog appears
            // directly.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETLOCATION)) {
                target.showRationaleForLocation(new PickupLocationActivityGetLocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
            }
        }
    }

    static void redirectToMapWithPermissionCheck(PickupLocationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REDIRECTTOMAP)) {
            target.redirectToMap();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REDIRECTTOMAP)) {
                // Both actions share showRationaleForLocation; the PermissionRequest object passed
                // in decides which request code its proceed() later uses.
                target.showRationaleForLocation(new PickupLocationActivityRedirectToMapPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REDIRECTTOMAP, REQUEST_REDIRECTTOMAP);
            }
        }
    }

    /**
     * The activity must forward its onRequestPermissionsResult here. Unknown request codes are
     * ignored.
     */
    static void onRequestPermissionsResult(PickupLocationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocation();
                } else {
                    // Once refused, a false rationale check means "don't ask again" was chosen, so
                    // the never-ask handler runs; otherwise this was a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETLOCATION)) {
                        target.showNeverAskForLocation();
                    } else {
                        target.showDeniedForLocation();
                    }
                }
                break;
            case REQUEST_REDIRECTTOMAP:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.redirectToMap();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REDIRECTTOMAP)) {
                        target.showNeverAskForLocation();
                    } else {
                        target.showDeniedForLocation();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class PickupLocationActivityGetLocationPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the activity be collected while the rationale dialog is pending;
         * proceed and cancel then do nothing.
         */
        private final WeakReference<PickupLocationActivity> weakTarget;

        private PickupLocationActivityGetLocationPermissionRequest(PickupLocationActivity target) {
            this.weakTarget = new WeakReference<PickupLocationActivity>(target);
        }

        @Override
        public void proceed() {
            PickupLocationActivity target = weakTarget.get();
            if (target == null) return;
            // Uses REQUEST_GETLOCATION so that a grant leads back to getLocation.
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
        }

        @Override
        public void cancel() {
            PickupLocationActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForLocation();
        }
    }

    private static final class PickupLocationActivityRedirectToMapPermissionRequest implements PermissionRequest {
        private final WeakReference<PickupLocationActivity> weakTarget;

        private PickupLocationActivityRedirectToMapPermissionRequest(PickupLocationActivity target) {
            this.weakTarget = new WeakReference<PickupLocationActivity>(target);
        }

        @Override
        public void proceed() {
            PickupLocationActivity target = weakTarget.get();
            if (target == null) return;
            // Uses REQUEST_REDIRECTTOMAP so that a grant leads back to redirectToMap.
            ActivityCompat.requestPermissions(target, PERMISSION_REDIRECTTOMAP, REQUEST_REDIRECTTOMAP);
        }

        @Override
        public void cancel() {
            PickupLocationActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForLocation();
        }
    }
}
