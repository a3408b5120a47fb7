/*
 * A view group that hosts a SurfaceView for a camera preview and scales it to fill the view,
 * cropping the overflow evenly on both sides. Starting the camera is deferred: setCameraSource
 * marks a start as pending, and startIfReady runs it only once the surface exists and the camera
 * permission is granted. startIfReady is retried from the surface callback and from every layout
 * pass. When an overlay is attached, it gets the preview size with its dimensions ordered to match
 * the current orientation.
 */
package com.drareza.vuonboardingsdk.document.camera;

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

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {
    private final Context context;
    private final SurfaceView surfaceView;
    /**
     * Set and cleared by SurfaceCallback; the camera cannot start on a surface that does not exist
     * yet.
     */
    private boolean surfaceReady;
    /**
     * True from the moment a non-null source is given until it has actually started.
     */
    private boolean pendingStart;
    private CameraSource cameraSource;
    private GraphicOverlay graphicOverlay;
    /**
     * Null means isPortrait falls back to the device configuration.
     */
    private Integer orientation;

    public void stopCamera() {
        if (this.cameraSource != null) {
            this.cameraSource.stop();
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.pendingStart = false;
        this.surfaceReady = false;
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new SurfaceCallback());
        this.addView(this.surfaceView);
    }

    public void setCameraSource(CameraSource cameraSource) throws IOException {
        // A null source stops the current one and cancels any pending start.
        if (cameraSource == null) {
            this.stopCamera();
            this.pendingStart = false;
        }

        this.cameraSource = cameraSource;
        if (cameraSource != null) {
            this.pendingStart = true;
            this.startIfReady();
        }

    }

    public void setCameraSourceAndOverlay(CameraSource cameraSource, GraphicOverlay graphicOverlay) throws IOException {
        this.graphicOverlay = graphicOverlay;
        this.setCameraSource(cameraSource);
    }

    private void startIfReady() throws IOException {
        if (this.pendingStart && this.surfaceReady) {
            // Without permission it returns and leaves pendingStart true, so a later layout or
            // surface callback can start the camera once permission exists.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            this.cameraSource.start(this.surfaceView.getHolder());
            if (this.graphicOverlay != null) {
                Size size = this.cameraSource.getPreviewSize();
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                // The overlay gets the shorter preview side as width in portrait and the longer
                // side as width otherwise; for example 1920x1080 becomes 1080x1920 in portrait.
                if (this.isPortrait()) {
                    this.graphicOverlay.setCameraInfo(min, max, this.cameraSource.getCameraFacing());
                } else {
                    this.graphicOverlay.setCameraInfo(max, min, this.cameraSource.getCameraFacing());
                }

                this.graphicOverlay.clearGraphics();
            }

            this.pendingStart = false;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Used when there is no source yet or it reports no preview size.
        int previewWidth = 1920;
        int previewHeight = 1080;
        if (this.cameraSource != null) {
            Size size = this.cameraSource.getPreviewSize();
            if (size != null) {
                previewWidth = size.getWidth();
                previewHeight = size.getHeight();
            }
        }


        // In portrait, previewHeight is paired with the view width and previewWidth with the view
        // height; the swap pairs them the other way in landscape.
        if (!this.isPortrait()) {
            int tmp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = tmp;
        }

        int newWidth = right - left;
        int newHeight = bottom - top;
        int childXOffset = 0;
        int childYOffset = 0;
        float widthRatio = (float) newWidth / (float) previewHeight;
        float heightRatio = (float) newHeight / (float) previewWidth;
        // Scales by the larger ratio so the preview covers the whole view, and the offset centers
        // the overflow. Example: a 1080x2160 portrait view with a 1920x1080 preview gives
        // widthRatio 1.0 and heightRatio 1.125, so scaledWidth is 1215 and childXOffset is 67.
        if (widthRatio > heightRatio) {
            int scaledHeight = (int) ((float) previewWidth * widthRatio);
            childYOffset = (scaledHeight - newHeight) / 2;
            newHeight = scaledHeight;
        } else {
            int scaledWidth = (int) ((float) previewHeight * heightRatio);
            childXOffset = (scaledWidth - newWidth) / 2;
            newWidth = scaledWidth;
        }

        for (int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).layout(-1 * childXOffset, -1 * childYOffset, newWidth - childXOffset, newHeight - childYOffset);
        }

        try {
            // Layout is another point at which a pending start may become possible; IOExceptions
            // here are dropped.
            this.startIfReady();
        } catch (IOException ingored) {
        }

    }

    /**
     * Any configuration value other than portrait, such as undefined, is treated as not portrait.
     */
    public boolean isPortrait() {
        int orientation = this.orientation == null
                ? this.context.getResources().getConfiguration().orientation
                : this.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }

        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Tracks the surface's lifetime so startIfReady knows whether the camera has a target.
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {
        private SurfaceCallback() {
        }

        public void surfaceCreated(SurfaceHolder surface) {
            CameraSourcePreview.this.surfaceReady = true;

            try {
                // Creating the surface is the usual moment a pending start can proceed;
                // IOExceptions are dropped.
                CameraSourcePreview.this.startIfReady();
            } catch (IOException ignored) { }
        }

        public void surfaceDestroyed(SurfaceHolder surface) {
            CameraSourcePreview.this.surfaceReady = false;
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }
}
