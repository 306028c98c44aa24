// Replacement for the ZXing Android sample's decoding code (com.zxing.decoding): the scan loop
// (DecodeLoopHandler) reporting to the app's CaptureStandardActivity, as the copied sample did.
package com.zxing.decoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telravan.haier.gradewine.activity.CaptureStandardActivity;
import com.zxing.view.ViewfinderView;

import java.util.Collection;

public final class CaptureActivityHandler extends DecodeLoopHandler {

    public CaptureActivityHandler(final CaptureStandardActivity activity, Collection<BarcodeFormat> decodeFormats,
            String characterSet) {
        super(new Callback() {
            @Override
            public void handleDecode(Result result, Bitmap barcode) {
                activity.handleDecode(result, barcode);
            }

            @Override
            public ViewfinderView getViewfinderView() {
                return activity.getViewfinderView();
            }

            @Override
            public void drawViewfinder() {
                activity.drawViewfinder();
            }
        }, decodeFormats, characterSet);
    }
}
