package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telravan.haier.gradewine.R;

/**
 * No wine matched the label photo (from ScanPicCropFragment). "Retake" reopens the scan screen on
 * the photo page; "back" returns to the cropped photo.
 */
public class WineSearchNoneActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_search_none);
        findViewById(R.id.winesearchnone_retake).setOnClickListener(this);
        findViewById(R.id.winesearchnone_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.winesearchnone_retake:
                // CLEAR_TOP recreates the scan screen below, which opens on the photo page.
                Intent intent = new Intent(this, CaptureStandardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.winesearchnone_back:
                finish();
                break;
            default:
                break;
        }
    }
}
