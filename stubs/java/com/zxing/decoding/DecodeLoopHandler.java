// Replacement for the ZXing Android sample's decoding code (com.zxing.decoding): the scan loop of a capture
// screen: asks the camera for a preview frame, decodes it with ZXing core on a background thread, and
// hands a found code to the screen or asks for the next frame.
package com.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.camera.CameraManager;
import com.zxing.view.ViewfinderView;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class DecodeLoopHandler extends Handler {

    /** What the scan loop reports to its screen. */
    public interface Callback {
        void handleDecode(Result result, Bitmap barcode);

        /** May return null. */
        ViewfinderView getViewfinderView();

        void drawViewfinder();
    }

    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final Callback mCallback;
    private final Map<DecodeHintType, Object> mHints;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private State mState;

    /**
     * Starts scanning if the camera is open. decodeFormats null means the usual product, 1D and QR
     * formats; characterSet null means the decoder's guess.
     */
    public DecodeLoopHandler(Callback callback, Collection<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        mCallback = callback;
        mHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                    BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX);
        }
        mHints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.copyOf(decodeFormats));
        if (characterSet != null) {
            mHints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        mHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                ViewfinderView view = mCallback.getViewfinderView();
                if (view != null) {
                    view.addPossibleResultPoint(point);
                }
            }
        });
        mState = State.SUCCESS;
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_DECODE_SUCCEEDED:
                if (mState == State.PREVIEW) {
                    mState = State.SUCCESS;
                    mCallback.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable("barcode_bitmap"));
                }
                break;
            case MSG_DECODE_FAILED:
                if (mState == State.PREVIEW) {
                    requestFrame();
                }
                break;
            default:
                break;
        }
    }

    /** Starts the preview (if needed) and decodes frames until a code is found. */
    public void restartPreviewAndDecode() {
        CameraManager manager = CameraManager.get();
        if (mState == State.DONE || manager == null || !manager.isOpen()) {
            return;
        }
        if (mState == State.SUCCESS) {
            mState = State.PREVIEW;
            manager.startPreview();
            requestFrame();
            mCallback.drawViewfinder();
        }
    }

    private void requestFrame() {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        if (mDecodeThread == null) {
            mDecodeThread = new HandlerThread("zxing-decode");
            mDecodeThread.start();
            final MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(mHints);
            mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_DECODE) {
                        decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                    }
                }
            };
        }
        manager.requestPreviewFrame(mDecodeHandler, MSG_DECODE);
    }

    /** Runs on the decode thread. */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        CameraManager manager = CameraManager.get();
        if (manager != null && manager.isPortrait()) {
            // the camera delivers landscape frames; turn the luminance plane upright
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        Result result = null;
        PlanarYUVLuminanceSource source = null;
        try {
            source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } catch (IllegalArgumentException e) {
            // frame smaller than its stated size
        } finally {
            reader.reset();
        }
        if (result != null) {
            Message message = obtainMessage(MSG_DECODE_SUCCEEDED, result);
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putParcelable("barcode_bitmap", thumbnail(source));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            sendEmptyMessage(MSG_DECODE_FAILED);
        }
    }

    private static Bitmap thumbnail(PlanarYUVLuminanceSource source) {
        int[] pixels = source.renderThumbnail();
        int w = source.getThumbnailWidth();
        int h = source.getThumbnailHeight();
        return Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Stops scanning and the decode thread; the camera stays open (the screen closes it). */
    public void quitSynchronously() {
        mState = State.DONE;
        CameraManager manager = CameraManager.get();
        if (manager != null) {
            manager.stopPreview();
        }
        if (mDecodeThread != null) {
            mDecodeThread.quit();
            try {
                mDecodeThread.join(500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mDecodeThread = null;
            mDecodeHandler = null;
        }
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }
}
