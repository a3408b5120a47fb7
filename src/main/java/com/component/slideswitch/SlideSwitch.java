/*
 * A two-state switch view whose thumb is a Button slid between the ends of a track made of two
 * panels, laid out horizontally or vertically. Taps flip the state at once, and drags move the
 * thumb with the finger. On release, a background thread posts stepAnimation to the handler every
 * 50 ms, pushing the thumb toward an end until layoutHorizontal or layoutVertical clamps it at an
 * edge, cancels the thread and records the state. setCheckedInternal is the only place the
 * listener is notified, and only on a real change. Attributes must be read before inflating,
 * because orientation picks the layout and checked sets the initial gravity and panel sizes.
 */
package com.component.slideswitch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.component.resources.values.Colors;
import com.component.resources.values.Drawables;
import com.component.resources.values.Ids;
import com.component.resources.values.Layouts;
import com.component.resources.values.Styleables;

public class SlideSwitch extends FrameLayout implements Checkable {
    /**
     * True puts the thumb at the end in horizontal mode and at the top in vertical mode, matching
     * the clamps in layoutHorizontal and layoutVertical.
     */
    public boolean checked;
    /**
     * Non-null while an animation loop is running; cancelAnimation interrupts it and clears the
     * field.
     */
    public Thread animThread;
    /**
     * Used as a speed, not a position: a drag stores the last move's pixels per millisecond here,
     * and each animation tick adds or subtracts 2 and moves the thumb by 50 times the result.
     */
    public float position = 0.0F;
    /**
     * 0 is horizontal and 1 vertical; any other value makes the layout switches throw
     * AssertionError.
     */
    public int orientation = 0;
    public FrameLayout container;
    public View leftPanel;
    public View rightPanel;
    public String offText = "No";
    public String onText = "Si";
    public Button switchButton;
    /**
     * Set to the same Button as switchButton in initSwitchButton.
     */
    public Button sliderButton;
    public int textColor;
    public int backgroundColor;
    public Drawable uncheckedDrawable;
    public Drawable checkedDrawable;
    public OnCheckedChangeListener checkedChangeListener;
    public GestureDetector gestureDetector;
    /**
     * Bound to the thread that constructs the view, so ticks posted from animThread run there
     * instead of on the animation thread.
     */
    public Handler handler = new Handler();

    private void onAnimationTick() {
        stepAnimation();
    }

    /**
     * Sleeps 50 ms and posts one tick, repeating until the thread is interrupted. An interrupt
     * that lands while it is not sleeping leaves the flag set, so the next sleep throws at once
     * and the loop still ends. A tick already posted still runs after cancellation.
     */
    private void runAnimationLoop() {
        while (true) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                String trace = "trace: " + e;
                break;
            }

            this.handler.post(() -> onAnimationTick());
        }
    }


    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.gestureDetector = new GestureDetector(context, new TapGestureListener());

        // Default colors are read before readAttributes so the XML values can override them;
        // attributes come before inflation because orientation chooses the layout and checked
        // drives panel sizes and button gravity.
        this.textColor = getResources().getColor(Colors.slideSwitchText);
        this.backgroundColor = getResources().getColor(Colors.slideSwitchBackground);
        readAttributes(context, attrs);

        setOrientationLayout(context);
        initPanels();
        initSwitchButton();

        // The container is looked up only after inflation has added it to this view.
        this.container = ((FrameLayout) findViewById(Ids.switchContainer));
        this.container.setBackgroundColor(this.backgroundColor);
    }

    /**
     * Inflates the chosen layout directly into this FrameLayout, which is what lets the later
     * findViewById calls find the panels, button and container.
     */
    private void setOrientationLayout(Context context) {
        int layout;
        switch (this.orientation) {
            case 0:
                layout = Layouts.slideSwitchHorizontal;
                break;
            case 1:
                layout = Layouts.slideSwitchVertical;
                break;
            default:
                throw new AssertionError();
        }

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, this);
    }

    public ViewParent getParentMe() {
        return getParent();
    }


    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        public float lastRawX;
        public float lastRawY;
        public float downRawX;
        public float downRawY;
        public int downLeft;
        public int downTop;
        public long lastTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A single tap makes the detector return true on its up event, through
            // TapGestureListener.onSingleTapUp, and flips the state. Vertically this lays out at
            // the height when checked, clamping to the bottom and unchecked, or at 0 otherwise,
            // clamping to the top and checked.
            if (SlideSwitch.this.gestureDetector.onTouchEvent(event)) {
                if (SlideSwitch.this.orientation == 1) {
                    SlideSwitch.this.cancelAnimation();
                    SlideSwitch.this.layoutVertical(SlideSwitch.this.isChecked() ? SlideSwitch.this.getHeight() : 0);
                } else {
                    SlideSwitch.this.applyCheckedLayout();
                }
                return true;
            } else {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                long time = System.currentTimeMillis();
                // Action codes are MotionEvent's: 0 down, 2 move, 1 up and 3 cancel.
                switch (event.getAction()) {
                    case 0:
                        SlideSwitch.this.cancelAnimation();
                        this.downRawX = rawX;
                        this.downRawY = rawY;
                        this.downLeft = v.getLeft();
                        this.downTop = v.getTop();
                        break;
                    case 2:
                        // Stops a scrolling parent from taking over the gesture once the finger
                        // moves.
                        SlideSwitch.this.getParentMe().requestDisallowInterceptTouchEvent(true);
                        SlideSwitch.this.cancelAnimation();
                        int totalDX;
                        int totalDY;
                        switch (SlideSwitch.this.orientation) {
                            case 0:
                                // Example: a last sample at rawX 150 and a new one at 160, 10 ms
                                // apart, give 1 px/ms. The thumb goes to its down position plus
                                // the total offset from the down point, so rounding does not
                                // accumulate: down at rawX 100 with left 10, now at 160, gives
                                // layoutHorizontal(70).
                                SlideSwitch.this.position = ((rawX - this.lastRawX) / (float) (time - this.lastTime));
                                totalDX = (int) (rawX - this.downRawX);
                                SlideSwitch.this.layoutHorizontal(this.downLeft + totalDX);
                                break;
                            case 1:
                                SlideSwitch.this.position = ((rawY - this.lastRawY) / (float) (time - this.lastTime));
                                totalDY = (int) (rawY - this.downRawY);
                                SlideSwitch.this.layoutVertical(this.downTop + totalDY);
                        }
                        break;
                    case 1:
                    case 3:
                        // Release or cancel hands the thumb to the animation, which starts from
                        // the drag speed kept in position.
                        SlideSwitch.this.startAnimation();
                        break;
                }
                // Updated after every non-tap event so the next move measures speed from this
                // sample.
                this.lastTime = time;
                this.lastRawX = rawX;
                this.lastRawY = rawY;

                // The Button still gets the event through its own onTouchEvent, whose result is
                // returned.
                return v.onTouchEvent(event);
            }
        }
    };


    /**
     * Places the thumb by layout gravity from the attribute state: end or start horizontally, top
     * or bottom vertically.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initSwitchButton() {
        FrameLayout.LayoutParams params;
        this.switchButton = ((Button) findViewById(Ids.switchButton));

        int gravity;
        switch (this.orientation) {
            case 0:
                if (this.checked) {
                    gravity = Gravity.END;
                } else {
                    gravity = Gravity.START;
                }
                break;
            case 1:
                if (this.checked) {
                    gravity = Gravity.TOP;
                } else {
                    gravity = Gravity.BOTTOM;
                }
                break;
            default:
                throw new AssertionError();
        }
        params = (FrameLayout.LayoutParams) this.switchButton.getLayoutParams();
        params.gravity = gravity;
        this.switchButton.setLayoutParams(params);

        // The text and drawable follow the checked state.
        this.switchButton.setText(this.checked ? this.onText : this.offText);
        this.switchButton.setTextColor(this.textColor);
        this.switchButton.setOnTouchListener(this.touchListener);
        // sliderButton is an alias of switchButton, and later code uses either name for the same
        // view.
        this.sliderButton = this.switchButton;
        this.sliderButton.setBackgroundDrawable(this.checked ? this.checkedDrawable : this.uncheckedDrawable);
    }

    /**
     * When checked, the right panel gets 0 width (or 0 height vertically), otherwise the left
     * panel does; the other panel fills the view until layoutHorizontal or layoutVertical lays
     * them out explicitly.
     */
    public final void initPanels() {
        FrameLayout.LayoutParams rightParams;
        FrameLayout.LayoutParams leftParams;

        int leftPanelWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int leftPanelHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        int rightPanelWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int rightPanelHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        switch (this.orientation) {
            case 0:
                if (this.checked) {
                    rightPanelWidth = 0;
                } else {
                    leftPanelWidth = 0;
                }
                break;
            case 1:
                if (this.checked) {
                    rightPanelHeight = 0;
                } else {
                    leftPanelHeight = 0;
                }
                break;
            default:
                throw new AssertionError();
        }

        rightParams = new FrameLayout.LayoutParams(rightPanelWidth, rightPanelHeight);
        this.rightPanel = findViewById(Ids.switchRightPanel);
        this.rightPanel.setLayoutParams(rightParams);

        leftParams = new FrameLayout.LayoutParams(leftPanelWidth, leftPanelHeight);
        this.leftPanel = findViewById(Ids.switchLeftPanel);
        this.leftPanel.setLayoutParams(leftParams);

        this.rightPanel.setBackgroundColor(this.backgroundColor);
        this.leftPanel.setBackgroundColor(this.backgroundColor);
    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Missing drawables fall back to the bundled on and off resources, and missing colors keep the
     * values the constructor already read. The TypedArray is recycled at the end, so no attribute
     * can be read from it after that.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.slideSwitch);
        this.checked = a.getBoolean(Styleables.slideSwitchChecked, false);
        this.orientation = a.getInt(Styleables.slideSwitchOrientation, 0);
        // getString returns null when the attribute is missing; the "Si"/"No" defaults are kept then.
        String textOn = a.getString(Styleables.slideSwitchTextOn);
        if (textOn != null) {
            this.onText = textOn;
        }
        String textOff = a.getString(Styleables.slideSwitchTextOff);
        if (textOff != null) {
            this.offText = textOff;
        }
        this.textColor = a.getColor(Styleables.slideSwitchTextColor, this.textColor);
        this.backgroundColor = a.getColor(Styleables.slideSwitchBackgroundColor, this.backgroundColor);
        if (a.getDrawable(Styleables.slideSwitchDrawableOff) != null) {
            this.uncheckedDrawable = a.getDrawable(Styleables.slideSwitchDrawableOff);
        } else {
            this.uncheckedDrawable = getResources().getDrawable(Drawables.slideSwitchOff);
        }
        if (a.getDrawable(Styleables.slideSwitchDrawableOn) != null) {
            this.checkedDrawable = a.getDrawable(Styleables.slideSwitchDrawableOn);
        } else {
            this.checkedDrawable = getResources().getDrawable(Drawables.slideSwitchOn);
        }
        a.recycle();
    }

    /**
     * Moves the thumb to left, clamping at the ends. At or below 0 it sits at a 2 dp border and
     * turns unchecked; at or past parentWidth - width it sits 2 dp short of the end and turns
     * checked; in between, the state is untouched. Example at a density where 2 dp is 4 px: a view
     * of 200 px and a thumb of 80 px give r = 120, so left 130 becomes 116 and checks the switch.
     * The panels then split the track at the thumb's center.
     */
    public final void layoutHorizontal(int left) {
        int width = this.sliderButton.getWidth();
        int parentWidth = getWidth();
        int height = this.sliderButton.getHeight();

        int r = parentWidth - width;
        int border = (int) dpToPx(2.0F);
        if (left <= 0) {
            cancelAnimation();
            left = border;
            setCheckedInternal(false);
            this.sliderButton.setText(this.offText);
            this.sliderButton.setBackgroundDrawable(this.uncheckedDrawable);
        } else if (r <= left) {
            cancelAnimation();
            left = r - border;
            setCheckedInternal(true);
            this.sliderButton.setText(this.onText);
            this.sliderButton.setBackgroundDrawable(this.checkedDrawable);
        }
        int top = this.sliderButton.getTop();
        int bottom = top + height;
        this.sliderButton.layout(left, top, left + width, bottom);
        int center = left + width / 2;
        this.leftPanel.layout(0, top, center, bottom);
        this.rightPanel.layout(center, top, parentWidth, bottom);
    }

    /**
     * Same clamping as layoutHorizontal, but with no border and no text or drawable change, and
     * with the states reversed: the top end is checked and the bottom end unchecked. The left
     * panel spans from the thumb's center down to the bottom, and the right panel from the top to
     * the center.
     */
    public final void layoutVertical(int top) {
        int height = this.sliderButton.getHeight();
        int parentHeight = getHeight();
        int width = this.sliderButton.getWidth();

        int r = parentHeight - height;


        if (top <= 0) {
            cancelAnimation();
            top = 0;
            setCheckedInternal(true);
        } else if (r <= top) {
            cancelAnimation();
            top = r;
            setCheckedInternal(false);
        }

        int left = this.sliderButton.getLeft();
        int right = left + width;
        this.sliderButton.layout(left, top, right, top + height);
        int center = top + height / 2;
        this.leftPanel.layout(left, center, right, parentHeight);
        this.rightPanel.layout(left, 0, right, center);
    }

    /**
     * Notifies the listener only when the value really changes, so repeated clamps at the same
     * edge do not fire it again.
     */
    public final void setCheckedInternal(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;

        if (this.checkedChangeListener != null) {
            this.checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * Each tick changes position by 2 toward the end the thumb's center is on, then moves the
     * thumb by 50 × position, so the drag speed carries on as momentum. Example: a view of 200 px
     * and a thumb of 80 px at left 40, released at +3 px/ms. The center 80 is left of 100, so
     * position becomes 1 and the thumb moves right to 90. Released at rest, it would instead jump
     * 100 px left and clamp.
     */
    public final void stepAnimation() {
        int left;
        int width;
        int center;
        switch (this.orientation) {
            case 0:
                left = this.sliderButton.getLeft();
                width = this.sliderButton.getWidth();
                center = getWidth() / 2;
                if (width / 2 + left < center) {
                    this.position -= 2.0F;
                    layoutHorizontal(left + (int) (50.0F * this.position));
                    break;
                } else {
                    this.position += 2.0F;
                }
                layoutHorizontal(left + (int) (50.0F * this.position));
                break;
            case 1:
                int top = this.sliderButton.getTop();
                int height = this.sliderButton.getHeight();
                int centerH = getHeight() / 2;
                if (height / 2 + top < centerH) {
                    this.position -= 2.0F;
                    layoutVertical(top + (int) (50.0F * this.position));
                } else {
                    this.position += 2.0F;
                    layoutVertical(top + (int) (50.0F * this.position));
                }
                break;
            default:
                throw new AssertionError();
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    /**
     * The field is set before moving the thumb, so when the move clamps at the matching edge
     * setCheckedInternal sees no change and the listener is not called; toggle goes through here
     * too.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        switch (this.orientation) {
            case 0:
                if (checked) {
                    layoutHorizontal(getWidth());
                } else {
                    layoutHorizontal(0);
                }
                break;
            case 1:
                if (checked) {
                    layoutVertical(0);
                } else {
                    layoutVertical(getHeight());
                }
                break;
            default:
                throw new AssertionError();
        }
    }

    /**
     * Horizontally, only the text, drawable and gravity change, so the thumb moves at the next
     * layout pass; vertically, the thumb is also laid out at once through layoutVertical. The
     * gravity is read from switchButton and written to sliderButton, which are the same view.
     */
    public void setInitializeChecked(boolean checked) {
        this.checked = checked;
        int gravity = 0;
        switch (this.orientation) {
            case 0:
                if (checked) {
                    this.sliderButton.setText(this.onText);
                    gravity = Gravity.RIGHT;
                    this.sliderButton.setBackgroundDrawable(this.checkedDrawable);
                } else {
                    this.sliderButton.setBackgroundDrawable(this.uncheckedDrawable);
                    gravity = Gravity.LEFT;
                    this.sliderButton.setText(this.offText);
                }
                break;
            case 1:
                if (checked) {
                    gravity = Gravity.TOP;
                    layoutVertical(0);
                } else {
                    gravity = Gravity.BOTTOM;
                    layoutVertical(getHeight());
                }
                break;
            default:
                throw new AssertionError();
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.switchButton.getLayoutParams();
        params.gravity = gravity;
        this.sliderButton.setLayoutParams(params);
    }

    /**
     * The texts take effect on the slider when it next shows that state, or at once if it shows
     * it now.
     */
    public void setTextOn(String text) {
        this.onText = text;
        if (this.checked) {
            this.sliderButton.setText(text);
        }
    }

    public void setTextOff(String text) {
        this.offText = text;
        if (!this.checked) {
            this.sliderButton.setText(text);
        }
    }

    // The track color: the container and both panels.
    public void setBGColor(int color) {
        this.backgroundColor = color;
        this.container.setBackgroundColor(color);
        this.leftPanel.setBackgroundColor(color);
        this.rightPanel.setBackgroundColor(color);
    }

    // Tints the slider; the tint stays when its on and off drawables are swapped.
    public void setThumbColor(int color) {
        this.sliderButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(color));
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Tap handler for horizontal mode: it flips the state wherever the thumb is, putting it 2 dp
     * from the end when it becomes checked or 2 dp from the start when it becomes unchecked. It
     * then splits the panels at the thumb's center, as layoutHorizontal does.
     */
    public final void applyCheckedLayout() {
        int x;
        int width = this.sliderButton.getWidth();
        int parentWidth = getWidth();
        int height = this.sliderButton.getHeight();
        int r = parentWidth - width;
        int border = (int) dpToPx(2.0F);

        if (!isChecked()) {
            cancelAnimation();
            x = r - border;
            setCheckedInternal(true);
            this.sliderButton.setText(this.onText);
            this.sliderButton.setBackgroundDrawable(this.checkedDrawable);
        } else {
            cancelAnimation();
            x = border;
            setCheckedInternal(false);
            this.sliderButton.setText(this.offText);
            this.sliderButton.setBackgroundDrawable(this.uncheckedDrawable);
        }
        int top = this.sliderButton.getTop();
        int bottom = top + height;
        this.sliderButton.layout(x, top, x + width, bottom);
        int right = x + width / 2;
        this.leftPanel.layout(0, top, right, bottom);
        this.rightPanel.layout(right, top, parentWidth, bottom);
    }

    /**
     * Cancelling first leaves animThread pointing at the loop this call starts, and an older loop
     * that was interrupted ends at its next sleep.
     */
    public final void startAnimation() {
        cancelAnimation();
        this.animThread = new Thread(() -> runAnimationLoop());
        this.animThread.start();
    }

    /**
     * Does nothing when no thread is running. The interrupt ends the loop at its next sleep, and
     * clearing the field lets later calls see the animation as stopped.
     */
    public final void cancelAnimation() {
        if (this.animThread == null) {
            return;
        }
        this.animThread.interrupt();
        this.animThread = null;
    }


    /**
     * Called only from setCheckedInternal, after the field has changed.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SlideSwitch slideButton, boolean checked);
    }

    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true makes GestureDetector.onTouchEvent report the tap's up event as handled,
         * which touchListener treats as a toggle.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }
    }
}
