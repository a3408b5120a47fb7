/*
 * Shows text clamped to a few lines and animates its height between that collapsed height and the
 * full height measured on the first draw. The first onDraw records the unclamped height as the
 * expanded target, clamps to collapsedHeight and skips drawing. Each later onDraw moves
 * currentHeight one step toward the target and requests another frame. doAction flips the target
 * between the two heights. For HTML text, setCollapsedLines and setText work out the collapsed
 * height from the text size instead of getLineHeight.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {

	/**
	 * Used by getLinesHeight: with a text size of 20 px one line counts as 20 + 10.4 = 30.4 px,
	 * which is cut to 30.
	 */
	private final double LINE_HEIGHT_FACTOR = 0.52;

	private int collapsedHeight;
	private int expandedHeight;
	private boolean collapsed = true;
	private int currentHeight = 0;
	private boolean animating = false;
	private boolean firstTime = true;
	/**
	 * Pixels added or removed per draw pass, so an expansion of 150 px takes 10 frames.
	 */
	private int animationStep = 15;
	private boolean isHtml = false;

    private int collapsedLines = 2;
    private boolean expandable = false;


	public ExpandableTextView(Context context) {
		this(context, null);
	}
	
	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setTextSize(15);
		setLineSpacing(new Float(1.5), 1);
		init();
	}

	public ExpandableTextView(Context context, int theme) {
		super(context);
		init();
	}

	
	private int getLinesHeight(){
		return (int) (getTextSize() + (getTextSize()*LINE_HEIGHT_FACTOR));
	}
	
	public void doAction() {
	    // Only changes the target; onDraw then steps currentHeight toward it over the following
	    // frames.
	    collapsed = !collapsed;
	    invalidate();
	    requestLayout();
    }

    public int getCollapsedLines() {
        return collapsedLines;
    }

    public void init() {
        // Uses the line height at construction time; setCollapsedLines and setText can replace
        // this value later.
        collapsedHeight = getLineHeight() * collapsedLines;
        currentHeight = collapsedHeight;
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isExpandable() {
        return expandable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (firstTime) {
            // expandable is set only here, so isExpandable returns false until the view has been
            // drawn once.
            expandable = (getLineCount() > this.collapsedLines);
            // getHeight still reflects the unclamped content height on this first pass, so it must
            // be read before setHeight clamps the view.
            expandedHeight = getHeight();
            setHeight(collapsedHeight);
            firstTime = false;
            invalidate();
            requestLayout();
            return;
        }

        super.onDraw(canvas);

        if (!collapsed) {
            if (currentHeight < expandedHeight) {
                animating = true;
                // min stops overshoot: currentHeight 40 and expandedHeight 50 give 50, not 55.
                currentHeight = Math.min(currentHeight + animationStep, expandedHeight);
                setHeight(currentHeight);
            } else if (animating) {
                animating = false;
            }
        }

        if (collapsed) {
            if (currentHeight > collapsedHeight) {
                animating = true;
                // max stops undershoot: currentHeight 60 and collapsedHeight 50 give 50, not 45.
                currentHeight = Math.max(currentHeight - animationStep, collapsedHeight);
                setHeight(currentHeight);
            } else if (animating) {
                animating = false;
            }
        }

        // These calls run on every pass, so onDraw keeps being called even after the height has
        // reached its target.
        invalidate();
        requestLayout();
    }

    public void setCollapsedLines(int collapsedLines, boolean isHtml, int textSize) {
        this.collapsedLines = collapsedLines;
        this.isHtml = isHtml;
        if (isHtml){
            // The text size is set first so that getLinesHeight reads the new size.
            this.setTextSize(textSize);
            collapsedHeight = this.getLinesHeight() * collapsedLines;
        }else collapsedHeight = this.getLineHeight() * collapsedLines;
    }

    @Override
    public void setText(final CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // For HTML this overrides the value from setCollapsedLines: a text size of 20 and 2 lines
        // give 20 × 1.25 × 2 = 50 px for both current and collapsed height.
        if (isHtml) currentHeight = collapsedHeight = (int) (getTextSize() * 1.25f * collapsedLines);
    }
}
