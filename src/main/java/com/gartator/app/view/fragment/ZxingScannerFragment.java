/*
 * Scans barcodes with the camera and opens the details screen of the matching product. setData
 * adds a ZXingScannerView to holder_view and checks the camera permission, which switches between
 * the scanner layout and a no-permission layout. The lifecycle and visibility methods start and
 * stop the camera on that same view and use mScannerView without a null check, so setData has to
 * run before onResume. When a code is decoded, handleResult plays a beep, stops the camera and
 * sends the text and format to the scan endpoint. A match opens DetailsActivity, while a rejected
 * or failed scan restarts scanning.
 */
package com.gartator.app.view.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.DetailedItem;
import com.gartator.app.view.activity.DetailsActivity;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.analytics.AnalyticsManager;
import studio.syrovia.view.fragment.BaseFragment;
import studio.syrovia.webservice.WebClient;

public class ZxingScannerFragment extends BaseFragment implements ZXingScannerView.ResultHandler {
    @BindView(R.id.layout_qr)
    RelativeLayout layout_qr;
    @BindView(R.id.ll_no_permission)
    LinearLayout ll_no_permission;
    @BindView(R.id.holder_view)
    LinearLayout holder_view;
    @BindView(R.id.checkBox_flash)
    CheckBox checkBox_flash;
    /**
     * This request code is matched in onRequestPermissionsResult, and results for any other code
     * are ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    /**
     * Set by the enable button or a permanent denial, and reset on each resume.
     */
    private boolean isButtonClicked=false;
    /**
     * The beep player is released and recreated for each scanned code.
     */
    MediaPlayer mp;

    private ZXingScannerView mScannerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return super.getViewWithErrorView(R.layout.fragment_zxing_scanner, inflater, container,
                savedInstanceState);
    }
    @OnClick(R.id.checkBox_flash)
    public void onClickFlash(){
        // A checked box calls flashON(false), which turns the torch on. An unchecked box turns it
        // off.
        if(checkBox_flash.isChecked()){
            flashON(false);
        }else{
            flashON(true);
        }

    }
    /**
     * There are three outcomes. If permission is granted, the scanner is shown. If it was denied
     * and a rationale is due, the no-permission layout is shown. Otherwise the system prompt is
     * requested, and its answer arrives in onRequestPermissionsResult.
     */
    private void checkPermission() {
        int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                Log.d("permission", "a");
                layout_qr.setVisibility(View.GONE);
                ll_no_permission.setVisibility(View.VISIBLE);
            } else {
                Log.d("permission", "b");
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            Log.d("permission", "c");
            layout_qr.setVisibility(View.VISIBLE);
            ll_no_permission.setVisibility(View.GONE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("permission", "im heerre");
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // Counts as granted only when the first result is PERMISSION_GRANTED. An empty
                // result array, as after an interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("permission", "permission granted success");
                    layout_qr.setVisibility(View.VISIBLE);
                    ll_no_permission.setVisibility(View.GONE);
                } else {
                    // If there is no rationale after a denial, the user chose not to be asked
                    // again, so only the app settings screen can grant the permission. Otherwise
                    // the no-permission layout stays up for another try.
                    if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        isButtonClicked = true;
                        Log.d("permission", "never ask me");
                        showGotoSettingDialog();
                    } else {
                        Log.d("permission", "ask again");
                        Log.d("permission", "permission denied");
                        layout_qr.setVisibility(View.GONE);
                        ll_no_permission.setVisibility(View.VISIBLE);
                    }
                }
        }
    }
    private void showGotoSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.enable_permission);
        builder.setMessage(R.string.open_settings);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's own details page in system settings, where the camera
                // permission can be switched on.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.gartator.app"));
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only while isVisible() is true. Being hidden also unchecks the flash box before the
        // camera stops.
        if (isVisible()) {
            if (isVisibleToUser) {
                mScannerView.startCamera();
                Log.d("SCANQR", " Now visible .  Start camera.");
            } else {
                checkBox_flash.setChecked(false);
                mScannerView.stopCamera();
                Log.d("SCANQR", " Not visible .  Stop camera.");

            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mScannerView.stopCamera();

    }

    @Override
    public void setData() {
        super.setData();
        mScannerView = new ZXingScannerView(getActivity());
        // The scanner view is added to holder_view before checkPermission decides which of the two
        // layouts is visible.
        holder_view.addView(mScannerView);
        checkPermission();
    }
    @Override
    public void onResume() {
        super.onResume();
        isButtonClicked=false;
        // The result handler is registered again before the camera starts, so codes decoded after
        // a resume reach handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera(); // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera while the fragment is paused.
        mScannerView.stopCamera();
    }

    /**
     * An mFlash value of true switches the torch off, and false switches it on.
     */
    public void flashON(boolean mFlash){
        if(mFlash){
            mScannerView.setFlash(false);
        }else{
            mScannerView.setFlash(true);
        }
    }

    /**
     * Restarts the camera and resumes the preview with this fragment as handler, so the next
     * decoded code reaches handleResult again.
     */
    private void startScanning(){
        mScannerView.startCamera();
        mScannerView.resumeCameraPreview(this);
    }

    /**
     * Sends the raw decoded text together with the format's enum name, for example QR_CODE.
     */
    private void callScanBarcode(String barcodedata,String barcodeType) {
        showLoadingView();
        WebClient client = new WebClient();
        Call<DetailedItem> call = client.getService().scanBarcode(barcodedata,barcodeType);
        call.enqueue(new Callback<DetailedItem>() {
            @Override
            public void onResponse(Call<DetailedItem> call, Response<DetailedItem> response) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                // On a match, the product name is logged to analytics and the product id is passed
                // as product_id. The camera stays stopped, as handleResult left it, while the
                // details screen opens.
                if (DetailedItem.isSuccess(getContext(), response.body())) {
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    AnalyticsManager.countAnalytcis("Item", "Select", response.body().getData().getName());
                    intent.putExtra("product_id", response.body().getData().getId());
                    startActivity(intent);
                    hideLoadingView();
                } else {
                    // For a rejected scan, scanning restarts at once. The server's first error is
                    // shown, or a generic message when the body or its error list cannot be read.
                    hideLoadingView();
                    startScanning();
                    try {
                        Toast.makeText(getActivity(), "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getString(R.string.error_message_something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onFailure(Call<DetailedItem> call, Throwable t) {
                if (getContext() == null || getView() == null) {
                    return;
                }
                // On failure, true is passed to hideLoadingView and scanning restarts so another
                // code can be tried.
                hideLoadingView(true);
                startScanning();

            }
        });
    }
    @OnClick(R.id.btn_enable_permission)
    public void btn_enable_permission(){
        isButtonClicked = true;
        // The prompt is requested only while the permission is still missing, and its result again
        // arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
        }

    }
    @Override
    public void handleResult(Result rawResult) {
        // The format comes from the ZXing Result, so the same text can be sent with different
        // formats.
        String barcodedata=rawResult.getText();
        String barcodeType=rawResult.getBarcodeFormat().toString();
        Log.d("SCANQR",barcodedata);
        Log.d("SCANQR",barcodeType);
        // The player from the previous scan is released first, so only one player is held at a
        // time.
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(getActivity(), R.raw.beep);
        mp.setVolume(0.1f, 0.1f);
        // Errors from starting playback are caught and logged, and the lookup below still runs.
        try {
            if (mp.isPlaying()) {
                mp.stop();
                mp.release();
                mp = MediaPlayer.create(getActivity(), R.raw.beep);
            }
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The camera stops before the request so no further codes arrive during the lookup. It
        // restarts through startScanning only when the lookup is rejected or fails.
        mScannerView.stopCamera();
        callScanBarcode(barcodedata,barcodeType);
    }
}
