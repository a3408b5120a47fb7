/*
 * Keeps one document detection box in image coordinates and draws it on a canvas, mapped through
 * the image size and rotation given by setImageSize. updateDocumentBox replaces the box, and
 * drawBoxes rebuilds the transform from the current canvas size on every call. These two and
 * setImageSize are synchronized on the overlay, so updates and drawing from different threads do
 * not interleave. Set the image size before drawing, because the scale divides by the image
 * dimensions.
 */
package com.drareza.onboarding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DetectionOverlay{
	
	/**
	 * Opaque ARGB colours. setDocumentBox takes index 0 of this table.
	 */
	private static final int[] BOX_COLORS = new int[]{
		0xff0000ff, //Blue
		0xffff0000, //Red
		0xff00ff00, //Lime
		0xffffff00, //Yellow
		0xff00ffff, //Cyan
		0xffff00ff, //Magenta
		0xffffffff, //White
		Color.parseColor("#55FF55"), //PALE LIME
		Color.parseColor("#FFA500"), //ORANGE
		Color.parseColor("#FF8888"), //LIGHTRED
		Color.parseColor("#AAAAFF"), //LIGHTBLUE
		Color.parseColor("#FFFFAA"), //LIGHTYELLOW
		Color.parseColor("#55AAAA"), //DARKCYAN
		Color.parseColor("#AA33AA"), //DARKMAGENTA
		Color.parseColor("#0D0068") //DARKBLUE
	};
	
	public static class DetectionBox{
		String label;
		RectF bounds;
		float score;
		int color;

		private DetectionBox() {}
	}

    private int imageWidth;
    private int imageHeight;
    private int rotation;
    private Matrix transform;

	final List<DetectionBox> detections = new LinkedList<DetectionBox>();
	private final Queue<Integer> colorPool = new LinkedList<Integer>();
	private final List<DetectionBox> boxes = new LinkedList<DetectionBox>();
	private final Paint paint = new Paint();
	private final float textSize;
	private final TextOverlay textRenderer;
   
    public DetectionOverlay(Context context) {
		for(int color : BOX_COLORS){
			colorPool.add(color);
		}
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10.0f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeMiter(100);
		
		// The label text is 18 dp converted to pixels for this display.
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, context.getResources().getDisplayMetrics());
		textRenderer = new TextOverlay(textSize);
	}

    public synchronized void setImageSize(int width, int height, int rotation) {
    	imageWidth = width;
    	imageHeight = height;
    	this.rotation = rotation;
	}

	public synchronized void updateDocumentBox(final RectF document, final float scoreProbability) {
	    setDocumentBox(document, scoreProbability);
	}
	
	private Matrix getTransform() {
    	return transform;
	}
	
    public synchronized void drawBoxes(Canvas canvas) {
		// Odd quarter turns swap the image's width and height on screen.
		boolean transpose = (this.rotation % 180) == 90;
		// Fits the rotated image inside the canvas. A 640x480 image at 90 degrees on a 1080x1920
		// canvas gives min(1920/640, 1080/480) = 2.25, so the destination is 1080x1440.
		float scale = Math.min((float) canvas.getHeight() / (float) (transpose ? imageWidth : imageHeight), (float) canvas.getWidth() / (float) (transpose ? imageHeight : imageWidth));
		transform = BitmapRotator.createTransformMatrix(imageWidth, imageHeight, (int) ((transpose ? imageHeight : imageWidth) * scale), (int) ((transpose ? imageWidth : imageHeight) * scale), rotation, false);
		for(DetectionBox box : boxes) {
			// The box is copied so that mapping it to screen space leaves the stored image-space
			// bounds unchanged.
			RectF bounds = new RectF(box.bounds);
			getTransform().mapRect(bounds);
			paint.setColor(box.color);
			// The corner radius and the label inset are one eighth of the shorter side, so small
			// boxes get small corners.
			float lineSize = Math.min(bounds.width(), bounds.height()) / 8;
			canvas.drawRoundRect(bounds, lineSize, lineSize, paint);

			// score is a 0–1 value shown as a percentage with two decimals, so 0.873 becomes
			// "Document 87.30%". The decimal separator follows the default locale.
			String label = !TextUtils.isEmpty(box.label) ? String.format("%s %.2f", box.label, (100 * box.score)) : String.format("%.2f", (100 * box.score));
			label += "%";
			float left = bounds.left + lineSize;
			float top = bounds.top;
			
			textRenderer.drawLabel(canvas, left, top, label, paint);
		}
	}

	private void setDocumentBox(RectF bounds, float score) {
		// Only one box is kept. Clearing first makes the size 0, so the colour is always the
		// table's first entry.
		boxes.clear();
		DetectionBox document = new DetectionBox();
		document.score = score;
		// Widens the box: left moves to 90% of its coordinate, and top, right and bottom to 105%,
		// so the growth increases with distance from the image origin.
		document.bounds = new RectF(bounds.left * 0.9f, bounds.top * 1.05f, bounds.right * 1.05f, bounds.bottom * 1.05f);
		document.label = "Document";
		document.color = BOX_COLORS[boxes.size()];
		boxes.add(document);
		
        boxes.size();
	}
	
}
