package ar.com.zalvafen.galnorix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's part, the phone's camera: what it sees is the picture that the galnorix.camera setting names (a file),
 * read again for every frame, so the picture can change while the camera runs. Once the preview starts, a frame
 * comes every 100 ms in one of the buffers the app gave the camera (NV21, the preview size the app set, the
 * picture turned a quarter to the left, as the sensor of a phone held upright sees it, and scaled to fill it); a taken
 * picture is that frame as JPEG. With no picture named the camera sees black.
 */
@Implements(Camera.class)
public class ShadowCameraPicture extends ShadowCamera {
    public static final String SETTING = "galnorix.camera";

    private final ArrayDeque<byte[]> free = new ArrayDeque<>();
    private Thread frames;

    @Implementation
    @Override
    protected void addCallbackBuffer(byte[] buffer) {
        super.addCallbackBuffer(buffer);
        synchronized (free) {
            free.add(buffer);
        }
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        if (frames != null) return;
        frames = new Thread(() -> {
            while (isPreviewing() && !Thread.currentThread().isInterrupted()) {
                byte[] buffer;
                synchronized (free) {
                    buffer = free.poll();
                }
                if (buffer != null) {
                    Camera.Size size = getParameters().getPreviewSize();
                    toNv21(seen(size.width, size.height), buffer);
                    invokePreviewCallback(buffer);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "camera-frames");
        frames.setDaemon(true);
        frames.start();
    }

    @Implementation
    @Override
    protected void stopPreview() {
        super.stopPreview();
        if (frames != null) frames.interrupt();
        frames = null;
    }

    /** Turns what the screen shows only: the sensor's orientation (its CameraInfo) stays, as on a phone. */
    @Implementation
    @Override
    protected void setDisplayOrientation(int degrees) {
        org.robolectric.util.ReflectionHelpers.setField(ShadowCamera.class, this, "displayOrientation", degrees);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        Camera.Size size = getParameters().getPictureSize();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        seen(size.width, size.height).compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), null);
    }

    /** The picture in front of the camera, scaled to width x height; black when none is named. */
    static Bitmap seen(int width, int height) {
        String path = System.getProperty(SETTING);
        Bitmap picture = path == null || path.isEmpty() ? null : BitmapFactory.decodeFile(path);
        if (picture == null) {
            Bitmap black = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            black.eraseColor(0xFF000000);
            return black;
        }
        // the sensor sits turned a quarter to the phone held upright: it sees the picture turned a quarter back
        android.graphics.Matrix turn = new android.graphics.Matrix();
        turn.postRotate(-90);
        Bitmap turned = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), turn, true);
        return Bitmap.createScaledBitmap(turned, width, height, true);
    }

    /** Writes the bitmap as NV21: the luma plane, then interleaved V and U for each 2x2 block. */
    static void toNv21(Bitmap bitmap, byte[] out) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        int uv = w * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                int luma = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                if (y * w + x < out.length) out[y * w + x] = (byte) Math.max(0, Math.min(255, luma));
                if ((y & 1) == 0 && (x & 1) == 0 && uv + 1 < out.length) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    out[uv++] = (byte) Math.max(0, Math.min(255, v));
                    out[uv++] = (byte) Math.max(0, Math.min(255, u));
                }
            }
        }
    }
}
