/*
 * Hosts a SurfaceView that a CameraSource draws its preview into, and starts that source only once
 * a source has been requested and the surface exists. setCameraSource raises the request flag and
 * the surface callback raises the availability flag. startCameraIfReady is tried from the setter,
 * from surfaceCreated and after each layout, so whichever of these comes last does the start. On
 * start it hands the preview size, turned to match the screen, to the optional GraphicOverlay, and
 * onLayout scales the surface to cover the view, cropping the overflow evenly on both sides.
 */
package com.drareza.vuonboardingsdk.selfie.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.drareza.onboarding.CameraSource;
import com.drareza.vuonboardingsdk.camera.GraphicOverlay;

import androidx.core.content.ContextCompat;

import java.io.IOException;

public class SelfieCameraSourcePreview extends ViewGroup {
  private final Context context;
  private final SurfaceView surfaceView;
  /**
   * Cleared only after a successful start, so a start skipped for lack of a surface or permission
   * is retried by the next surfaceCreated or layout pass.
   */
  private boolean startRequested;
  private boolean surfaceAvailable;
  private CameraSource cameraSource;

  private GraphicOverlay graphicOverlay;

  public SelfieCameraSourcePreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    startRequested = false;
    surfaceAvailable = false;

    surfaceView = new SurfaceView(context);
    surfaceView.getHolder().addCallback(new SurfaceCallback());
    addView(surfaceView);
  }

  public class SurfaceCallback implements SurfaceHolder.Callback {
    private SurfaceCallback() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surface) {
      surfaceAvailable = true;
      try {
        startCameraIfReady();
      } catch (IOException e) {
        // the camera stays off if it cannot be started
      }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surface) {
      // Only the flag changes; a new surfaceCreated must set it again before another start can
      // happen.
      surfaceAvailable = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
  }

  /**
   * Stops the source but keeps the reference, so layout can still read its preview size.
   */
  public void release() {
    if (cameraSource != null) {
      cameraSource.stop();
    }
  }

  private void startCameraIfReady() throws IOException {
    if (startRequested && surfaceAvailable) {

      // Returns with startRequested still set, so a later layout pass retries once the permission
      // exists.
      if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        return;
      }

      cameraSource.start(surfaceView.getHolder());
      if (graphicOverlay != null) {
        Size size = cameraSource.getPreviewSize();
        // The overlay gets the short side as width in portrait: a 640x480 preview becomes 480x640.
        int min = Math.min(size.getWidth(), size.getHeight());
        int max = Math.max(size.getWidth(), size.getHeight());
        if (isPortrait()) {
          graphicOverlay.setCameraInfo(min, max, cameraSource.getCameraFacing());
        } else {
          graphicOverlay.setCameraInfo(max, min, cameraSource.getCameraFacing());
        }
        graphicOverlay.clearGraphics();
      }
      startRequested = false;
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int width = 320;
    int height = 240;
    if (cameraSource != null) {
      Size size = cameraSource.getPreviewSize();
      if (size != null) {
        width = size.getWidth();
        height = size.getHeight();
      }
    }


    if (!isPortrait()) {
      int tmp = width;
      width = height;
      height = tmp;
    }


    final int layoutWidth = right - left;
    final int layoutHeight = bottom - top;


    int childWidth = layoutWidth;
    int childHeight = layoutHeight;
    int childXOffset = 0;
    int childYOffset = 0;
    // Portrait example with a 640x480 preview in a 1080x1920 view: widthRatio is 2.25 and
    // heightRatio is 3, so the else branch gives childWidth 1440 and childXOffset 180, which lays
    // the surface from -180 to 1260.
    float widthRatio = (float) layoutWidth / (float) height;
    float heightRatio = (float) layoutHeight / (float) width;


    // scale the preview to cover the view, centring the part that overflows
    if (widthRatio > heightRatio) {
      childHeight = (int) ((float) width * widthRatio);
      childYOffset = (childHeight - layoutHeight) / 2;


    } else {
      childWidth = (int) ((float) height * heightRatio);
      childXOffset = (childWidth - layoutWidth) / 2;
    }


    for (int i = 0; i < getChildCount(); ++i) {
      getChildAt(i).layout(0 - childXOffset, 0 - childYOffset, childWidth - childXOffset, childHeight - childYOffset);
    }

    try {
      startCameraIfReady();
    } catch (IOException e) {
      // the camera stays off if it cannot be started
    }
  }

  /**
   * A null source stops the old one and is then stored, which leaves nothing to start.
   */
  public void setCameraSource(CameraSource source) throws IOException {
    if (source == null) {
      release();
    }
    cameraSource = source;
    if (cameraSource != null) {
      startRequested = true;
      startCameraIfReady();
    }
  }

  public void setCameraSourceAndOverlay(CameraSource source, GraphicOverlay overlay) throws IOException {
    // Set before the source so the start inside setCameraSource already sees the overlay.
    graphicOverlay = overlay;
    setCameraSource(source);
  }

  /**
   * An undefined or any other orientation counts as not portrait.
   */
  private boolean isPortrait() {
    int orientation = context.getResources().getConfiguration().orientation;
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      return false;
    }

    return orientation == Configuration.ORIENTATION_PORTRAIT;
  }
}
