/*
 * Shows a barcode string that is handed back to this activity in a result intent. The string is
 * read from the "result" extra whenever the result code is RESULT_OK and is written into the text
 * view. An inner verification task closes the screen when it gets either the success code or the
 * not-activated code. It toasts a retry message when it gets no result at all.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.BrandCodeResult;
import com.telravan.haier.gradewine.net.IssAsyncTask;

public class BarCodeTestActivity extends Activity {

    /**
     * 扫码返回的结果
     */
    private String scanResult;

    private TextView resultTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main1);
        resultTextView = (TextView) findViewById(R.id.tv_scan_result);
        Button scanBarCodeButton = (Button) this.findViewById(R.id.btn_scan_barcode);
        scanBarCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * 处理扫码结果
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The barcode is read from the returned intent's extras under the key "result".
            scanResult = data.getExtras().getString("result");
            /**
             * 将扫描出的条码显示出来
             */
            resultTextView.setText(scanResult);

        }
    }

    // 条形码认证
    class GetBrandCode extends IssAsyncTask<String, String, BrandCodeResult> {

        public GetBrandCode(Activity context) {
            super(context, true, true);

        }

        @Override
        protected BrandCodeResult doInBackground(String... params) {
            BrandCodeResult result = null;
            return result;
        }

        @Override
        protected void onPostExecute(BrandCodeResult info) {
            super.onPostExecute(info);
            try {
                if (info != null) {
                    // Both "00000" and the code held in the string_code_noactivation resource
                    // close the screen; any other non-null code leaves it open with no message.
                    if ("00000".equals(info.retCode)) {
                        finish();
                    } else if (BarCodeTestActivity.this.getString(
                            R.string.string_code_noactivation).equals(
                            info.retCode)) {
                        finish();
                    }
                } else {
                    // A null result, which the request step above returns on any path, shows the
                    // string_again_input retry toast.
                    Toast.makeText(BarCodeTestActivity.this,
                            BarCodeTestActivity.this.getString(R.string.string_again_input),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
