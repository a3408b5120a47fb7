/*
 * Wraps the legacy android.hardware.Camera API. A Builder records facing, requested preview size,
 * frame rate, focus mode and portrait handling. startPreview2 opens the camera, applies its
 * parameters, attaches the SurfaceHolder and starts a processing thread. Preview frames arrive in
 * four preallocated NV21 buffers; FrameProcessor keeps at most one pending frame, hands it to the
 * registered Callback on its own thread, then queues the buffer back to the camera. The shared
 * lock serialises start, stop, takePicture and the preview restart after a picture, and stop joins
 * the processing thread before releasing the camera.
 */
package com.drareza.onboarding;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Opens the camera, hands preview frames to a {@link Callback} on a background thread
 * and takes pictures.
 */
public class CameraSource extends FocusHelper {

	/**
	 * Called on the processing thread; the buffer goes back to the camera right after onFrame
	 * returns, so its bytes must be copied if kept. rotation is 1 in portrait mode, otherwise the
	 * 0..3 quarter-turn index from configureRotation.
	 */
	public interface Callback {
		void onFrame(ByteBuffer image, int width, int height, int rotation);
	}

	/**
	 * Receives the preview frames, as Callback does, for the document capture screens.
	 */
	public interface Listener {
		void onFrameAvailable(ByteBuffer image, int width, int height, int rotation);
	}

	public interface PictureCallback {
	}

	public interface PictureListener {
		/**
		 * Receives the JPEG bytes from the camera; the preview is restarted only after this
		 * returns.
		 */
		void onPicture(byte[] image);
	}

	public interface PictureShutterCallback {
	}

	public class AutoFocusMoveAdapter implements Camera.AutoFocusMoveCallback {

		private AutoFocusMoveAdapter() {
		}

		@Override
		public void onAutoFocusMoving(boolean start, Camera camera) {
		}
	}

	/**
	 * Delivers the JPEG stage of takePicture to its PictureListener, which is assigned just after
	 * construction and may be null.
	 */
	public class PictureCallbackAdapter implements Camera.PictureCallback {
		private PictureListener pictureListener;

		private PictureCallbackAdapter() {
		}

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			if (this.pictureListener != null) {
				this.pictureListener.onPicture(data);
			}
			// The camera stops its preview after takePicture, so it is restarted here; the lock
			// and null check skip this when stop has already released the camera.
			synchronized (CameraSource.this.lock) {
				if (CameraSource.this.camera != null) {
					CameraSource.this.camera.startPreview();
				}
			}
		}
	}

	/**
	 * Pairs a supported preview size with a picture size of matching aspect ratio; pictureSize
	 * stays null when buildSizePairs found no match on the device.
	 */
	public static class PreviewSizePair {
		private Size pictureSize;
		private final Size previewSize;

		public PreviewSizePair(Camera.Size previewSize, Camera.Size pictureSize) {
			this.previewSize = new Size(previewSize.width, previewSize.height);
			if (pictureSize != null) {
				this.pictureSize = new Size(pictureSize.width, pictureSize.height);
			}
		}

		public Size getPictureSize() {
			return this.pictureSize;
		}

		public Size getPreviewSize() {
			return this.previewSize;
		}
	}

	/**
	 * Registered through setPreviewCallbackWithBuffer, so each call carries one of the arrays
	 * queued with addCallbackBuffer; FrameProcessor decides when that array goes back.
	 */
	public class PreviewFrameAdapter implements Camera.PreviewCallback {
		private PreviewFrameAdapter() {
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			CameraSource.this.frameProcessor.onFrameReceived(data, camera);
		}
	}

	public class ShutterAdapter implements Camera.ShutterCallback {

		private ShutterAdapter() {
		}

		@Override
		public void onShutter() {
		}
	}

	private int cameraFacing;
	private Context context;
	/**
	 * null keeps the camera default; openCamera applies it only when the device lists it as
	 * supported, and whiteBalance works the same way.
	 */
	private String flashMode;
	/**
	 * Invoked from the processing thread; while null, frames are still consumed and their buffers
	 * returned.
	 */
	private Callback frameCallback;
	private FrameProcessor frameProcessor;
	/**
	 * Requested frames per second; chooseFpsRange scales it by 1000 to match the camera's range
	 * units.
	 */
	private float frameRate;
	/**
	 * Set by configureIso: true only when an ISO value was written into the parameters.
	 */
	private boolean isoApplied;
	private boolean isoEnabled;
	/**
	 * Guards camera and processingThread across start, stop, takePicture and the picture callback.
	 */
	private final Object lock;
	/**
	 * Quarter turns 0..3 derived in configureRotation, reported with each frame unless
	 * portraitMode is 1.
	 */
	private int orientationIndex;
	/**
	 * After openCamera this holds the mode the camera actually uses, not the one requested.
	 */
	private String	focusMode;
	private String	whiteBalance;
	/**
	 * When true, openCamera replaces previewWidth and previewHeight with chooseAutoPreviewSize's
	 * result before matching.
	 */
	private boolean autoSelectPreviewSize;
	/**
	 * Maps each callback byte[] to the ByteBuffer wrapping it; arrays compare by identity, so
	 * lookups find only the exact arrays made by createPreviewBuffer. stop clears it.
	 */
	private final Map byteBuffers;
	/**
	 * Preview size actually applied to the camera; null until openCamera runs.
	 */
	private Size previewSize;
	private Thread	processingThread;
	/**
	 * Exposure compensation and auto-exposure lock as they were before adjustExposureCompensation
	 * changed them.
	 */
	private int		savedExposureCompensation;
	private boolean	savedAutoExposureLock;
	/**
	 * Picture size in effect before applyPictureSize replaced it.
	 */
	private Camera.Size	pictureSizeBackup;
	/**
	 * Requested preview dimensions; findClosestSizePair uses them as its target.
	 */
	private int		previewHeight;
	private int		previewWidth;
	private int		portraitMode;
	private int		landscapeMode;

	/**
	 * Every setter writes straight into one CameraSource, so calling build twice returns the same
	 * instance, each time with a new FrameProcessor.
	 */
	public static class Builder {
		private final CameraSource cameraSource;

		public Builder(Context context) {
			// The instance exists before the context check, but a null context throws before it
			// can be returned.
			this.cameraSource = new CameraSource();
			if (context == null) {
				throw new IllegalArgumentException("No context supplied.");
			}
			this.cameraSource.context = context;
		}

		public CameraSource build() {
			// FrameProcessor must exist before start; its startTime, the base of frameDuration, is
			// taken here.
			this.cameraSource.frameProcessor = this.cameraSource.new FrameProcessor();
			return this.cameraSource;
		}

		public Builder setFacing(int facing) {
			// 0 and 1 are the Camera.CameraInfo back and front facing values that findCameraId
			// compares against.
			if (facing == 0 || facing == 1) {
				this.cameraSource.cameraFacing = facing;
				return this;
			}
			throw new IllegalArgumentException("Invalid camera: " + facing);
		}

		public Builder setPreviewSize(int width, int height) {
			// Both sides must lie in 1..1000000; for example 0x768 or 2000000x10 throws.
			if (width > 0 && width <= 1000000 && height > 0 && height <= 1000000) {
				this.cameraSource.previewWidth = width;
				this.cameraSource.previewHeight = height;
				return this;
			}
			throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
		}

		public Builder setRequestedPreviewSize(int width, int height) {
			return setPreviewSize(width, height);
		}

		/**
		 * One of the Camera.Parameters focus modes; a mode the camera lacks is left unset.
		 */
		public Builder setFocusMode(String focusMode) {
			this.cameraSource.focusMode = focusMode;
			return this;
		}

		/**
		 * 1 reports every frame with rotation index 1 (portrait document), 0 the display rotation.
		 */
		public Builder setPortraitMode(int portraitMode) {
			this.cameraSource.portraitMode = portraitMode;
			return this;
		}

		public Builder setLandscapeMode(int landscapeMode) {
			this.cameraSource.landscapeMode = landscapeMode;
			return this;
		}

		public Builder setRequestedFps(float fps) {
			// Zero and negative rates are rejected; the value is later matched to the closest
			// supported range, not applied exactly.
			if (fps <= 0.0f) {
				throw new IllegalArgumentException("Invalid fps: " + fps);
			}
			this.cameraSource.frameRate = fps;
			return this;
		}
	}

	/**
	 * Single-slot hand-off between the camera callback thread and the processing thread:
	 * onFrameReceived stores the newest frame and run consumes it, both under this class's own
	 * lock, which is separate from CameraSource's.
	 */
	public class FrameProcessor implements Runnable {
		/**
		 * Milliseconds from this processor's creation to the latest accepted frame; divided by
		 * frameCount it gives an average frame interval.
		 */
		private long frameDuration;
		private int frameCount;
		private final Object lock;
		private ByteBuffer pendingFrame;
		private boolean running;
		private final long startTime;

		private FrameProcessor() {
			this.lock = new Object();
			this.startTime = SystemClock.elapsedRealtime();
			// Starts as running, so a thread started before any setRunning(false) waits for frames
			// instead of exiting.
			this.running = true;
			this.frameCount = 0;
		}

		public void onFrameReceived(byte[] data, Camera camera) {
			synchronized (this.lock) {
				// A frame still pending here was never consumed, so its array is queued back to
				// the camera and the new frame replaces it; frames are skipped, not queued.
				if (this.pendingFrame != null) {
					camera.addCallbackBuffer(this.pendingFrame.array());
					this.pendingFrame = null;
				}
				// Only arrays from createPreviewBuffer are accepted; after stop clears the map, a
				// late frame is ignored.
				if (CameraSource.this.byteBuffers.containsKey(data)) {
					this.frameDuration = SystemClock.elapsedRealtime() - this.startTime;
					this.frameCount++;
					this.pendingFrame = (ByteBuffer) CameraSource.this.byteBuffers.get(data);
					// Wakes run, which waits while running and nothing is pending.
					this.lock.notifyAll();
				}
			}
		}

		public void setRunning(boolean running) {
			synchronized (this.lock) {
				// notifyAll lets a waiting run see running as false and return, which stop relies
				// on before it joins.
				this.running = running;
				this.lock.notifyAll();
			}
		}

		public void checkThreadStopped() {
			// Has effect only with assertions enabled; expects the thread to be absent or finished
			// after stop.
			Thread thread = processingThread;
			assert thread == null || thread.getState() == Thread.State.TERMINATED;
		}

		@Override
		public void run() {
			ByteBuffer outputFrame = null;
			while (true) {
				synchronized (this.lock) {
					// Looping guards against spurious wake-ups; it exits once a frame is pending
					// or running is cleared.
					while (this.running && this.pendingFrame == null) {
						try {
							this.lock.wait();
						} catch (InterruptedException interrupted) {
							return;
						}
					}
					// When stopping, a pending frame is abandoned without reaching the callback.
					if (!this.running) {
						return;
					}
					outputFrame = this.pendingFrame;
					this.pendingFrame = null;
				}
				// The callback runs outside the lock so onFrameReceived can store the next frame
				// meanwhile; a later arrival then replaces that one.
				if (CameraSource.this.frameCallback != null) {
					CameraSource.this.frameCallback.onFrame(outputFrame, CameraSource.this.previewSize.getWidth(), CameraSource.this.previewSize.getHeight(), CameraSource.this.portraitMode == 1 ? 1 : CameraSource.this.orientationIndex);
				}
				// Returns the array so the camera can fill it again; while a slow callback holds
				// one buffer, at most one more waits in the pending slot.
				CameraSource.this.camera.addCallbackBuffer(outputFrame.array());
			}
		}
	}

	/**
	 * Defaults: back camera (0), 30 fps, a requested preview of 1024x768, and no focus, flash,
	 * white balance or ISO override.
	 */
	private CameraSource() {
		this.lock = new Object();
		this.cameraFacing = 0;
		this.frameRate = 30.0f;
		this.previewWidth = 1024;
		this.previewHeight = 768;
		this.autoSelectPreviewSize = false;
		this.focusMode = null;
		this.flashMode = null;
		this.whiteBalance = null;
		this.isoEnabled = false;
		this.isoApplied = false;
		this.byteBuffers = new HashMap();
	}

	public void setListener(Listener listener) {
		// Adapts the Listener to Callback through a method reference, and null clears it; stop
		// also sets the callback to null, so a listener must be set again after each stop.
		this.frameCallback = listener == null ? null : listener::onFrameAvailable;
	}

	public CameraSource start(SurfaceHolder holder) throws IOException {
		return startPreview2(holder);
	}

	public boolean isRunning() {
		synchronized (this.lock) {
			// True from a successful startPreview2 until stop releases the camera.
			return this.camera != null;
		}
	}

	/**
	 * Frames stop reaching the callback; the preview keeps showing until stop or release.
	 */
	public void pauseFrameProcessing() {
		this.frameProcessor.setRunning(false);
	}

	public Size getPreviewSize() {
		return this.previewSize;
	}

	public void release() {
		synchronized (this.lock) {
			// stop takes the same lock again; Java monitors are reentrant, so this does not block.
			stop();
			this.frameProcessor.checkThreadStopped();
		}
	}

	public int getCameraFacing() {
		return this.cameraFacing;
	}

	/**
	 * Switches an open camera to chooseBestPictureSize's 4:3 pick and keeps the previous size in
	 * pictureSizeBackup; with no 4:3 size nothing changes.
	 */
	public void applyPictureSize() {
		Camera.Parameters parameters;
		Camera.Size bestPictureSize = chooseBestPictureSize();
		if (bestPictureSize != null) {
			parameters = camera.getParameters();
			pictureSizeBackup = parameters.getPictureSize();
			parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
			camera.setParameters(parameters);
		}
	}

	public boolean adjustExposureCompensation() {
		Camera.Parameters parameters = camera.getParameters();
		// True when the device supports any exposure compensation, that is, when its min..max
		// range is not 0..0.
		boolean adjusted = (parameters.getMinExposureCompensation() == 0 && parameters.getMaxExposureCompensation() == 0) ? false : true;
		if (parameters.getMinExposureCompensation() != 0 || parameters.getMaxExposureCompensation() != 0) {
			this.savedExposureCompensation = parameters.getExposureCompensation();
			this.savedAutoExposureLock = parameters.getAutoExposureLock();
			if (parameters.isAutoExposureLockSupported()) {
				parameters.setAutoExposureLock(true);
			}
			// Targets -2 EV: the index is -2 divided by the step, so a 0.5 step gives -4 and a 1/3
			// step gives -6, then it is clamped to the device minimum.
			int number = Math.round(-2.0f / parameters.getExposureCompensationStep());
			if (number < parameters.getMinExposureCompensation()) {
				number = parameters.getMinExposureCompensation();
			}
			parameters.setExposureCompensation(number);
			camera.setParameters(parameters);
		}
		return adjusted;
	}

	public void stop() {
		synchronized (this.lock) {
			// The processing thread is signalled and joined before the buffers and camera go away,
			// so once join returns it can no longer touch the camera.
			this.frameProcessor.setRunning(false);
			if (this.processingThread != null) {
				try {
					this.processingThread.join();
				} catch (InterruptedException ignored) {
				}
				this.processingThread = null;
			}
			// With the map empty, any frame callback still in flight is ignored by
			// onFrameReceived.
			this.byteBuffers.clear();
			if (this.camera != null) {
				this.camera.stopPreview();
				// The callback and preview texture are detached before release; a failure while
				// clearing the texture does not prevent the release.
				this.camera.setPreviewCallbackWithBuffer(null);
				try {
					this.camera.setPreviewTexture(null);
				} catch (Exception e) {
					StringBuilder sb = new StringBuilder();
					sb.append("Failed to clear camera preview: ");
					sb.append(e);
				}
				this.camera.release();
				this.camera = null;
			}
			// The frame callback does not survive a stop.
			this.frameCallback = null;
		}
	}

	// Smallest 4:3 size whose long side lies in 1000..2000, otherwise the largest 4:3 size.
	private Size chooseAutoPreviewSize(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Camera.Size zeroOnePointThreeSize = null;
		List<Camera.Size> zeroOnePointThreeSizes = new ArrayList<>();
		if (sizes != null) {
			for (Camera.Size supportedSize : sizes) {
				// Exact double comparison: only sizes whose width/height equals this 4:3 constant
				// pass, such as 1600x1200 or 1440x1080, while for example 1280x720 is dropped.
				if (((double) supportedSize.width) / ((double) supportedSize.height) - 1.3333333333333333d == 0.0d) {
					zeroOnePointThreeSizes.add(supportedSize);
				}
			}

			for (Camera.Size size : zeroOnePointThreeSizes) {
				int longSide = size.width;
				int height = size.height;
				if (longSide <= height) {
					longSide = height;
				}
				// First pass keeps the smallest long side within 1000..2000; from 1024x768,
				// 1280x960 and 2048x1536 it picks 1024x768.
				if (longSide >= 1000 && longSide <= 2000) {
					if (zeroOnePointThreeSize != null) {
						int chosenLongSide = zeroOnePointThreeSize.width;
						int chosenHeight = zeroOnePointThreeSize.height;
						if (chosenLongSide <= chosenHeight) {
							chosenLongSide = chosenHeight;
						}
						if (longSide >= chosenLongSide) {
							continue;
						}
					}
					zeroOnePointThreeSize = size;
				}
			}

			// The second pass runs only when nothing fell in range and keeps the largest long
			// side.
			if (zeroOnePointThreeSize == null) {
				for (Camera.Size size : zeroOnePointThreeSizes) {
					int longSide = size.width;
					int height = size.height;
					if (longSide <= height) {
						longSide = height;
					}
					if (zeroOnePointThreeSize != null) {
						int chosenLongSide = zeroOnePointThreeSize.width;
						int chosenHeight = zeroOnePointThreeSize.height;
						if (chosenLongSide <= chosenHeight) {
							chosenLongSide = chosenHeight;
						}
						if (longSide <= chosenLongSide) {
							continue;
						}
					}
					zeroOnePointThreeSize = size;
				}
			}
		}
		// toPreviewSize still turns a null or out-of-range pick into 1600x1200.
		return toPreviewSize(zeroOnePointThreeSize);
	}


	/**
	 * Filters to exact 4:3 as above, then tries the largest area in 1228800..3686400, then the
	 * largest not above 1228800, then chooseLargestSize's pick; it returns null only when no 4:3
	 * size is listed.
	 */
	private Camera.Size chooseBestPictureSize() {
		Camera.Parameters parameters = this.camera.getParameters();
		List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
		Camera.Size size = null;
		List<Camera.Size> filtered = new ArrayList<>();
		if (sizes != null) {
			for (Camera.Size currentSize : sizes) {
				if ((((double) currentSize.width) / ((double) currentSize.height)) - 1.3333333333333333d == 0.0d) {
					filtered.add(currentSize);
				}
			}
			size = chooseMidPictureSize(filtered);
			if (size == null) {
				size = chooseSizeUnderLimit(filtered);
			}
			if (size == null) {
				size = chooseLargestSize(filtered);
			}
		}
		return size;
	}

	/**
	 * Has no effect while a camera is already open. Otherwise openCamera configures the camera
	 * before the preview starts, and setRunning(true) precedes the thread start so a
	 * FrameProcessor stopped earlier waits for frames again.
	 */
	public CameraSource startPreview2(SurfaceHolder holder) throws IOException {
		synchronized (this.lock) {
			if (this.camera == null) {
				this.camera = openCamera();
				this.camera.setPreviewDisplay(holder);
				this.camera.startPreview();
				this.processingThread = new Thread(this.frameProcessor);
				this.frameProcessor.setRunning(true);
				this.processingThread.start();
			}
		}

		return this;
	}

	private Camera.Size chooseLargestSize(List<Camera.Size> sizes) {
		Camera.Size closestSize = null;
		int largestArea = 0;
		for (Camera.Size size : sizes) {
			int area = size.width * size.height;
			if (closestSize == null || area < largestArea) {
				closestSize = size;
				largestArea = area;
			}
		}
		return closestSize;
	}

	private Camera.Size chooseSizeUnderLimit(List<Camera.Size> list) {
		Camera.Size closestSize = null;
		int closestSizeArea = 0;
		for (Camera.Size size : list) {
			int area = size.width * size.height;
			// Keeps the largest area not above 1228800; 1280x960 sits exactly at that limit and
			// qualifies, while an over-limit size is never taken, not even as the first candidate.
			if (closestSize == null || area > 1228800 || area <= closestSizeArea) {
				if (closestSize == null && area <= 1228800) {
					closestSize = size;
					closestSizeArea = area;
				}
			} else {
				closestSize = size;
				closestSizeArea = area;
			}
		}
		return closestSize;
	}

	/**
	 * Normalises to landscape with the long side first, so 1200x1600 becomes 1600x1200; a null
	 * size or a long side outside 1000..2000 gives 1600x1200.
	 */
	private Size toPreviewSize(Camera.Size size) {
		if (size != null) {
			int sizeWidth;
			int width = size.width;
			int height = size.height;
			if (width > height) {
				sizeWidth = width;
			} else {
				sizeWidth = height;
			}
			if (height < width) {
				width = height;
			}
			if (sizeWidth < 1000 || sizeWidth > 2000) {
				return new Size(1600, 1200);
			}
			return new Size(sizeWidth, width);
		}
		return new Size(1600, 1200);
	}

	/**
	 * Minimises |dw|+|dh| over the paired preview sizes; a 1024x768 target scores 960x720 at 112
	 * and 1280x960 at 448, so 960x720 wins. Ties keep the earlier size, and the result is null
	 * only when there are no pairs.
	 */
	private static PreviewSizePair findClosestSizePair(Camera camera, int desiredWidth, int desiredHeight) {
		List<PreviewSizePair> validPreviewSizes = buildSizePairs(camera);
		int minDiff = Integer.MAX_VALUE;
		PreviewSizePair bestSize = null;
		for (PreviewSizePair sizePair : validPreviewSizes) {
			Size previewSize = sizePair.getPreviewSize();
			int diff = Math.abs(previewSize.getWidth() - desiredWidth) + Math.abs(previewSize.getHeight() - desiredHeight);
			if (diff < minDiff) {
				minDiff = diff;
				bestSize = sizePair;
			}
		}
		return bestSize;
	}

	private Camera.Size chooseMidPictureSize(List<Camera.Size> sizes) {
		Camera.Size closestSize = null;
		int largestArea = 0;
		for (Camera.Size size : sizes) {
			int area = size.width * size.height;
			// Keeps the largest area within 1228800..3686400 inclusive; sizes outside that range
			// are passed over.
			if (closestSize == null || area > 3686400 || area < 1228800 || area <= largestArea) {
				if (closestSize == null && area <= 3686400 && area >= 1228800) {
					closestSize = size;
					largestArea = area;
				}
			} else {
				closestSize = size;
				largestArea = area;
			}
		}
		return closestSize;
	}

	/**
	 * Does nothing when no camera is open; shutter and JPEG stages go through adapters, and raw
	 * and postview callbacks are not requested.
	 */
	public void takePicture(PictureShutterCallback shutter, PictureListener jpeg) {
		synchronized (this.lock) {
			if (this.camera != null) {
				ShutterAdapter shutterAdapter = new ShutterAdapter();
				PictureCallbackAdapter pictureCallbackAdapter = new PictureCallbackAdapter();
				pictureCallbackAdapter.pictureListener = jpeg;
				this.camera.takePicture(shutterAdapter, null, null, pictureCallbackAdapter);
			}
		}
	}

	/**
	 * Registers an auto-focus-move adapter when callback is non-null, or clears it with null; it
	 * returns true whether or not a camera was open.
	 */
	public boolean setAutoFocusCallback(PictureCallback callback) {
		AutoFocusMoveAdapter autoFocusMoveAdapter = null;
		synchronized (this.lock) {
			if (this.camera != null) {
				if (callback != null) {
					autoFocusMoveAdapter = new AutoFocusMoveAdapter();
				}
				this.camera.setAutoFocusMoveCallback(autoFocusMoveAdapter);
			}
		}

		return true;
	}

	/**
	 * Opens the first camera with the requested facing and applies every setting in a single
	 * setParameters call. The preview size is the largest-area 4:3 size of width 1200..1600 when
	 * one exists, otherwise the pair closest to previewWidth x previewHeight.
	 */
	private Camera openCamera() {
		Size size;
		int requestedCameraId = findCameraId(this.cameraFacing);
		if (requestedCameraId != -1) {
			Camera camera = Camera.open(requestedCameraId);
			if (this.autoSelectPreviewSize) {
				size = chooseAutoPreviewSize(camera);
			} else {
				size = null;
			}
			if (size != null) {
				this.previewWidth = size.getWidth();
				this.previewHeight = size.getHeight();
			}
			// Null means the device lists no preview sizes.
			PreviewSizePair sizePair = findClosestSizePair(camera, this.previewWidth, this.previewHeight);
			if (sizePair == null) {
				throw new RuntimeException("Could not find suitable preview size.");
			}
			Size chosenPreviewSize = chooseSizeForCamera(this.context, camera, 1200, 1600);
			if (chosenPreviewSize == null) {
				chosenPreviewSize = sizePair.getPreviewSize();
			}
			this.previewSize = chosenPreviewSize;
			// Picked among the paired picture sizes by the same |dw|+|dh| distance to the chosen
			// preview size; null leaves the camera's picture size as it is.
			Size pictureSize = findClosestPictureSize(camera, this.previewSize.getWidth(), this.previewSize.getHeight());
			int[] previewFpsRange = chooseFpsRange(camera, this.frameRate);
			if (previewFpsRange == null) {
				throw new RuntimeException("Could not find suitable preview frames per second range.");
			}
			Camera.Parameters parameters = camera.getParameters();
			StringBuilder previewSizeMessage = new StringBuilder();
			previewSizeMessage.append("PreviewSize: ");
			previewSizeMessage.append(this.previewSize);
			StringBuilder pictureSizeMessage = new StringBuilder();
			pictureSizeMessage.append("PictureSize: ");
			pictureSizeMessage.append(pictureSize);
			if (pictureSize != null) {
				parameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
			}
			parameters.setPreviewSize(this.previewSize.getWidth(), this.previewSize.getHeight());
			parameters.setPreviewFpsRange(previewFpsRange[0], previewFpsRange[1]);
			// 17 is ImageFormat.NV21, the format createPreviewBuffer uses to size its arrays.
			parameters.setPreviewFormat(17);
			// Must run before setParameters, since it also sets the JPEG rotation on these
			// parameters.
			configureRotation(camera, parameters, requestedCameraId);
			if (this.focusMode != null) {
				if (parameters.getSupportedFocusModes().contains(this.focusMode)) {
					parameters.setFocusMode(this.focusMode);
				} else {
					StringBuilder focusModeMessage = new StringBuilder();
					focusModeMessage.append("Camera focus mode: ");
					focusModeMessage.append(this.focusMode);
					focusModeMessage.append(" is not supported on this device.");
				}

			}
			this.focusMode = parameters.getFocusMode();
			if (this.flashMode != null) {
				if (parameters.getSupportedFlashModes() != null) {
					if (parameters.getSupportedFlashModes().contains(this.flashMode)) {
						parameters.setFlashMode(this.flashMode);
					} else {
						StringBuilder flashModeMessage = new StringBuilder();
						flashModeMessage.append("Camera flash mode: ");
						flashModeMessage.append(this.flashMode);
						flashModeMessage.append(" is not supported on this device.");
					}
				}
			}
			if (this.whiteBalance != null) {
				if (parameters.getSupportedWhiteBalance() != null) {
					if (parameters.getSupportedWhiteBalance().contains(this.whiteBalance)) {
						parameters.setWhiteBalance(this.whiteBalance);
					} else {
						StringBuilder whiteBalanceMessage = new StringBuilder();
						whiteBalanceMessage.append("Camera white balance mode: ");
						whiteBalanceMessage.append(this.whiteBalance);
						whiteBalanceMessage.append(" is not supported on this device.");
					}
				}
			}
			configureIso(parameters);
			camera.setParameters(parameters);
			// Four buffers let the camera keep filling frames while one is pending and another is
			// inside the callback.
			camera.setPreviewCallbackWithBuffer(new PreviewFrameAdapter());
			camera.addCallbackBuffer(createPreviewBuffer(this.previewSize));
			camera.addCallbackBuffer(createPreviewBuffer(this.previewSize));
			camera.addCallbackBuffer(createPreviewBuffer(this.previewSize));
			camera.addCallbackBuffer(createPreviewBuffer(this.previewSize));
			return camera;
		}
		// Reached when findCameraId found no camera with the requested facing.
		throw new RuntimeException("Could not find requested camera.");
	}


	// Sets "iso" to the last value of the device's ISO value list, if it has more than two.
	private void configureIso(Camera.Parameters parameters) {
		if (this.isoEnabled) {
			try {
				// flatten yields key=value entries joined by ';'; the last entry containing both
				// "iso" and "values" names the list, and only its key part is kept.
				String[] test = parameters.flatten().split(";");
				String value = "";
				for (String tmp : test) {
					if (tmp.contains("iso") && tmp.contains("values")) {
						value = tmp.substring(0, tmp.indexOf(61));
					}
				}
				if (!value.isEmpty()) {
					if (!parameters.get(value).equals("")) {
						String[] valueMap = parameters.get(value).split(",");
						// At least three values are needed; for a list "auto,100,200,400" iso is
						// set to 400.
						if (valueMap.length > 2) {
							String highIso = valueMap[valueMap.length - 1];
							parameters.set("iso", highIso);
							this.isoApplied = true;
							return;
						}
						throw new Exception("ISO cant be configured");

					}
					throw new Exception("ISO cant be configured");

				}
				throw new Exception("ISO cant be configured");

			} catch (Exception e) {
				// Every failure path, any thrown exception included, lands here and leaves
				// isoApplied false.
				this.isoApplied = false;
			}
		}
	}

	/**
	 * Returns the index of the first camera whose facing matches, or -1, which openCamera turns
	 * into an exception.
	 */
	private static int findCameraId(int facingRequested) {
		int cameraId = -1;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int i = 0;
		while (true) {
			if (i >= Camera.getNumberOfCameras()) {
				break;
			}
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == facingRequested) {
				cameraId = i;
				break;
			}
			i++;
		}
		return cameraId;
	}

	/**
	 * Pairs each preview size with the first picture size whose aspect ratio is within 0.01,
	 * dropping preview sizes without a match; if nothing matches at all, every preview size is
	 * kept with a null picture size.
	 */
	private static List<PreviewSizePair> buildSizePairs(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> previewRawSizes = parameters.getSupportedPreviewSizes();
		List<Camera.Size> pictureRawSizes = parameters.getSupportedPictureSizes();
		List<PreviewSizePair> result = new ArrayList<>();
		Iterator<Camera.Size> previewIterator = previewRawSizes.iterator();
		while (previewIterator.hasNext()) {
			Camera.Size previewSize = previewIterator.next();
			float previewAspectRatio = ((float) previewSize.width) / ((float) previewSize.height);
			Iterator<Camera.Size> pictureIterator = pictureRawSizes.iterator();
			while (true) {
				if (pictureIterator.hasNext()) {
					Camera.Size pictureSize = pictureIterator.next();
					if (Math.abs(previewAspectRatio - (((float) pictureSize.width) / ((float) pictureSize.height))) < 0.01f) {
						result.add(new PreviewSizePair(previewSize, pictureSize));
						break;
					}
				} else {
					break;
				}
			}
		}

		if (result.size() == 0) {
			for (Camera.Size validPreviewSize : previewRawSizes) {

				result.add(new PreviewSizePair(validPreviewSize, null));
			}
		}
		return result;
	}

	private static Size chooseSizeForCamera(Context context, Camera camera, int headSizeLimit, int footSizeLimit) {
		// openCamera passes 1200 and 1600, so 1600x1200 is preferred over 1280x960, while
		// 1920x1440 falls outside the width range.
		Camera.Size bestSize = selectBestSize(camera.getParameters().getSupportedPreviewSizes(), 1.3333334f, headSizeLimit, footSizeLimit);
		if (bestSize != null) {
			return new Size(bestSize.width, bestSize.height);
		}
		return null;
	}

	/**
	 * Keeps sizes within 0.01 of the aspect ratio whose width lies inclusively between the limits,
	 * and returns the largest area, compared as long; null when nothing qualifies.
	 */
	public static Camera.Size selectBestSize(List<Camera.Size> list, float aspectRatio, int headSizeLimit, int footSizeLimit) {
		List<Camera.Size> all = new ArrayList<>();
		for (Camera.Size testSize : list) {
			float testAspect = ((float) testSize.width) / ((float) testSize.height);
			if (testSize.width >= headSizeLimit && testSize.width <= footSizeLimit && Math.abs(testAspect - aspectRatio) < 0.01f) {
				all.add(testSize);
			}
		}
		if (!all.isEmpty()) {
			return Collections.max(all, new Comparator<Camera.Size>() {
				public int compare(Camera.Size lhs, Camera.Size rhs) {
					return Long.signum((((long) lhs.width) * ((long) lhs.height)) - (((long) rhs.width) * ((long) rhs.height)));
				}
			});
		}
		return null;
	}

	private int[] chooseFpsRange(Camera camera, float desiredPreviewFps) {
		// Camera fps ranges are in thousandths, so 30 fps becomes 30000; both ends are scored, so
		// [15000,30000] scores 15000 and [30000,30000] scores 0. Ties keep the first range, and
		// null results only from an empty list.
		int desiredPreviewFpsScaled = (int) (desiredPreviewFps * 1000.0f);
		int[] selectedFpsRange = null;
		int minDiff = Integer.MAX_VALUE;
		for (int[] range : camera.getParameters().getSupportedPreviewFpsRange()) {
			int deltaMin = desiredPreviewFpsScaled - range[0];
			int deltaMax = desiredPreviewFpsScaled - range[1];
			int diff = Math.abs(deltaMin) + Math.abs(deltaMax);
			if (diff < minDiff) {
				selectedFpsRange = range;
				minDiff = diff;
			}
		}
		return selectedFpsRange;
	}

	/**
	 * Combines display rotation with the sensor orientation. For a front camera (facing 1) with
	 * sensor 270 and display 0, degrees is 270 and the display orientation 90; for a back camera
	 * with sensor 90 and display 90, both are 0. degrees/90 becomes orientationIndex, and degrees
	 * is also the JPEG rotation.
	 */
	private void configureRotation(Camera camera, Camera.Parameters cameraParameters, int cameraId) {
		int degrees;
		int rotationDegrees;
		int rotation = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		int displayDegrees = 0;
		if (rotation != 0) {
			if (rotation == 1) {
				displayDegrees = 90;
			} else if (rotation == 2) {
				displayDegrees = 180;
			} else if (rotation != 3) {
				StringBuilder sb = new StringBuilder();
				sb.append("Bad rotation value: ");
				sb.append(rotation);
			} else {
				displayDegrees = 270;
			}
		}
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, cameraInfo);
		if (cameraInfo.facing == 1) {
			degrees = (cameraInfo.orientation + displayDegrees) % 360;
			rotationDegrees = (360 - degrees) % 360;
		} else {
			degrees = ((cameraInfo.orientation - displayDegrees) + 360) % 360;
			rotationDegrees = degrees;
		}
		this.orientationIndex = degrees / 90;
		camera.setDisplayOrientation(rotationDegrees);
		cameraParameters.setRotation(degrees);
	}

	private byte[] createPreviewBuffer(Size previewSize) {
		// NV21 uses 12 bits per pixel, so 1600x1200 needs 2,880,000 bytes, plus one; long
		// arithmetic keeps the product from overflowing int before the division.
		byte[] byteArray = new byte[((int) Math.ceil(((double) (((long) previewSize.getHeight()) * ((long) previewSize.getWidth()) * ((long) ImageFormat.getBitsPerPixel(17)))) / 8.0d)) + 1];
		ByteBuffer buffer = ByteBuffer.wrap(byteArray);
		// The wrapper must expose this very array, since the camera returns it and onFrameReceived
		// looks it up by identity.
		if (buffer.hasArray() && buffer.array() == byteArray) {
			this.byteBuffers.put(byteArray, buffer);
			return byteArray;
		}
		throw new IllegalStateException("Failed to create valid buffer for camera source.");
	}

	/**
	 * Same scoring as findClosestSizePair but over paired picture sizes, skipping pairs without
	 * one; null when no pair has a picture size.
	 */
	private Size findClosestPictureSize(Camera camera, int desiredWidth, int desiredHeight) {
		List<PreviewSizePair> validPreviewSizes = buildSizePairs(camera);
		int minDiff = Integer.MAX_VALUE;
		PreviewSizePair bestSize = null;
		for (PreviewSizePair sizePair : validPreviewSizes) {
			Size pictureSize = sizePair.getPictureSize();
			if (pictureSize == null) {
				continue;
			}
			int diff = Math.abs(pictureSize.getWidth() - desiredWidth) + Math.abs(pictureSize.getHeight() - desiredHeight);
			if (diff < minDiff) {
				minDiff = diff;
				bestSize = sizePair;
			}
		}
		return bestSize == null ? null : bestSize.getPictureSize();
	}

	/**
	 * Replaces any listener set through setListener, since both write the same field.
	 */
	public void setFrameCallback(Callback frameCallback) {
		this.frameCallback = frameCallback;
	}
}
