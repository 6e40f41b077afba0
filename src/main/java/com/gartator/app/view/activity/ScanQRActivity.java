/*
 * Hosts a QR scanning screen: onCreate sets the layout, title and up button, and setData places a
 * new ZxingScannerFragment in the fragment_scanqr container.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gartator.app.R;
import com.gartator.app.view.fragment.ZxingScannerFragment;

import studio.syrovia.view.activity.BaseActivity;

public class ScanQRActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);

        setTitle(getString(R.string.scan_products));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void setData() {
        super.setData();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        ZxingScannerFragment scannerFragment = new ZxingScannerFragment();
        // replace first removes any fragment already in the container, so repeated setData calls
        // leave one scanner rather than stacking them; the tag lets findFragmentByTag find it.
        transaction.replace(R.id.fragment_scanqr, scannerFragment, "fragment_scanqr");
        // commit is asynchronous: the fragment is attached when the transaction runs, not when
        // this call returns.
        transaction.commit();

    }

}
