/*
 * Shows the load layout and at once opens a ReloadDialog owned by this activity, so the activity
 * only serves as a host screen for that dialog.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.dialog.ReloadDialog;

public class DialogActivity extends Activity{
	
    private ImageView image_voice;
    private AnimationDrawable voiceAnimationDrawable;
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.load);
         ReloadDialog reloadDialog = new ReloadDialog(this);
         reloadDialog.show();
     } 
}
