/*
 * Renders a small subset of HTML-like markup into a TextView by plain string matching rather than
 * a parser. parseHtml cuts the text into segments that each end inside a closing tag. getSpannable
 * converts the whole text with Html.fromHtml and, for each segment, finds its rendered text and
 * overlays color, size and typeface spans read from that segment's attributes. Afterwards
 * alignment and a bold or italic style are applied to the whole view from markers found anywhere
 * in the raw text. getColor, getSize and applyCenter strip single quotes first, so color='red' and
 * color=red match alike.
 */
package com.personal.bandar.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HtmlParseUtils {

    // tags html
    private static final String TAG_CENTER1 = "<center>";
    private static final String TAG_CENTER2 = "align=center";
    private static final String TAG_RIGHT = "align=right";
    private static final String TAG_SIZE = "size=";
    private static final String TAG_BOLD = "<b>";
    private static final String TAG_ITALIC = "<i>";
    private static final String TAG_FACE = "face=";
    private static final String TAG_COLOR = "color=";
    /**
     * Number of characters getColor examines after "color=" while looking for the end of the hex
     * value.
     */
    private static final int MAX_COLOR_VALUE = 10;
    private static final String TAG = HtmlParseUtils.class.getSimpleName();

    /**
     * Acts on the whole view, not on spans: the style is chosen by whether <b> and/or <i> occur
     * anywhere in the raw text, and with neither the typeface is left as it is. The current
     * typeface family is kept and only its style changes.
     */
    private static void applyBoldAndItalic(TextView textView, String richText) {
        if (richText.contains(TAG_BOLD) && !richText.contains(TAG_ITALIC)) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

        } else if (!richText.contains(TAG_BOLD) && richText.contains(TAG_ITALIC)) {
            textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);

        } else if (richText.contains(TAG_BOLD) && richText.contains(TAG_ITALIC)) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
        }
    }

    /**
     * Center takes priority: if "<center>" or align=center (quotes ignored) appears, right
     * alignment is never considered. Only RelativeLayout and LinearLayout params are handled; any
     * other layout params leave the view unchanged.
     */
    private static void applyCenter(TextView textView, String richText) {

        if (richText.contains(TAG_CENTER1) || richText.replaceAll("'", "").contains(TAG_CENTER2)) {

            if (textView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                textView.setGravity(Gravity.CENTER);

            } else if (textView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);
            }
        } else if (richText.replaceAll("'", "").contains(TAG_RIGHT)) {
            if (textView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                textView.setGravity(Gravity.END);

            } else if (textView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.gravity = Gravity.END;
                textView.setGravity(Gravity.END);

            }

        }
    }

    /**
     * @param richText
     * @return true when escaping the text as html leaves it unchanged
     */

    public static boolean containHtml(String richText) {
        // A null input returns false.
        return richText != null && richText.equals(Html.escapeHtml(richText));
    }

    /**
     * Named colors are tried first. Otherwise hex digits are read after "color=". Trace for
     * "color=#ff0000>": pos points at the first "f" just after "#", the loop stops at ">", and
     * substring(pos - 1, endPos) yields "#ff0000" for ColorUtils. Text without "color=", or a
     * value that fails to parse, gives black.
     */
    private static int getColor(String richText) {
        richText = richText.replaceAll("'", "");
        int colorOut = getColorByName(richText);

        // 1 means no named color was found
        if (colorOut != 1) {
            return colorOut;
        }

        try {

            if (richText.contains(TAG_COLOR)) {
                int pos = richText.indexOf(TAG_COLOR) + TAG_COLOR.length() + 1;
                int endPos = MAX_COLOR_VALUE;
                for (int i = pos; i < pos + MAX_COLOR_VALUE; i++) {
                    if (!isLong(richText.substring(i, i + 1))) {
                        endPos = i;
                        break;
                    }
                }
                String hexColor = richText.substring(pos - 1, endPos);
                return ColorUtils.getColor(hexColor);
            }
        } catch (java.lang.NumberFormatException nex) {
            LogUtils.w(TAG, "getColor: " + richText);
        }

        return Color.BLACK;
    }

    /**
     * The name must follow "color=" directly, which is why getColor strips quotes before calling.
     * Matching is by substring in the order listed, so "color=redish" also gives red. 1 is the
     * not-found sentinel.
     */
    private static int getColorByName(String richtext) {
        if (richtext.contains(TAG_COLOR + "white")) {
            return Color.WHITE;
        } else if (richtext.contains(TAG_COLOR + "black")) {
            return Color.BLACK;
        } else if (richtext.contains(TAG_COLOR + "red")) {
            return Color.RED;
        } else if (richtext.contains(TAG_COLOR + "green")) {
            return Color.GREEN;
        } else if (richtext.contains(TAG_COLOR + "blue")) {
            return Color.BLUE;
        } else {
            return 1;
        }
    }

    /**
     * Reads exactly two characters after "size=": "size='18'" becomes "size=18" and then 18.
     * "size=120" reads 12. "size=9>" fails to parse and keeps the default 15, which is also used
     * when no size is given.
     */
    public static int getSize(String richText) {
        int sizeOut = 15;

        try {

            richText = richText.replaceAll("'", "");
            if (richText.contains(TAG_SIZE)) {
                int startPos = richText.indexOf(TAG_SIZE) + TAG_SIZE.length();
                int endPos = startPos + 2;
                String strSize = richText.substring(startPos, endPos);
                sizeOut = Integer.parseInt(strSize);
            }
        } catch (java.lang.NumberFormatException nex) {
            LogUtils.w(TAG, "getSize: " + richText);
        }

        return sizeOut;
    }

    /**
     * Each segment's rendered text is searched from the end of the previous match, so repeated
     * words map to successive occurrences. Every segment gets all three spans, even if its markup
     * lacks them: black, 15 dip and a null typeface are the defaults.
     */
    private static Spannable getSpannable(Context context, String richText, List<String> richTags) {
        int from = 0;
        int to = 0;

        // The text is converted twice from the same input, so offsets line up: the String form is
        // used for indexOf and the Spannable receives the spans.
        String htmlFiltered = Html.fromHtml(richText).toString();
        Spannable spannable = (Spannable) Html.fromHtml(richText);

        for (String html : richTags) {

            String textWithStyle = Html.fromHtml(html).toString();
            from = htmlFiltered.indexOf(textWithStyle, to);
            to = from + textWithStyle.length();

            spannable.setSpan(new ForegroundColorSpan(getColor(html)), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes the size density-independent pixels rather than raw pixels.
            spannable.setSpan(new AbsoluteSizeSpan(getSize(html),true), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new CustomTypefaceSpan(getTypeface(context, html)), from, to,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return spannable;
    }

    /**
     * Expects the face value in single quotes: for face='Roboto-Light', pos lands after the
     * opening quote and endPos on the closing one. Without a later quote, substring throws and
     * null is returned.
     */
    private static Typeface getTypeface(Context context, String richText) {
        try {

            if (richText.contains(TAG_FACE)) {
                int pos = richText.indexOf(TAG_FACE);
                pos += TAG_FACE.length() + 1;
                int endPos = richText.indexOf("'", pos);
                String typeface = richText.substring(pos, endPos);
                return FontUtils.getTypeFace(context, typeface);
            }
        } catch (java.lang.NumberFormatException | java.lang.IndexOutOfBoundsException nex) {
            LogUtils.w(TAG, "getTypeface: " + richText);
        }

        return null;
    }

    /**
     * Parses s in base 16; getColor passes single characters, so this tells whether a character is
     * a hex digit.
     */
    private static boolean isLong(String s) {
        try {
            Long.parseLong(s, 16);
        } catch (java.lang.NumberFormatException nfe) {
            LogUtils.w(TAG, "isLong NumberFormatException: " + nfe.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Null text leaves the view untouched. Each pass takes text from the start of remaining to
     * just short of the first closing tag's ">", then moves remaining to the next "<" after that
     * tag. Scanning stops once the remainder is 10 characters or fewer, so a short final element
     * such as "<b>Yo</b>" gets no segment of its own.
     */
    public static void parseHtml(TextView textView, String richText) {

        if (richText == null) {
            return;
        }

        List<String> values = new ArrayList<>();

        String remaining = richText;

        while (remaining.contains("</") && remaining.length() > 10) {

            int iniSubStr = remaining.indexOf("</");

            int iniEndSubStr = remaining.substring(iniSubStr + 1).indexOf(">");

            // For "<font color=red>Hi</font><b>Yo</b>" this adds "<font color=red>Hi</fon", from
            // which Html.fromHtml still yields "Hi".
            values.add(remaining.substring(0, iniSubStr + iniEndSubStr));

            if (remaining.substring(iniSubStr + 1).contains("<")) {
                remaining = remaining.substring(iniSubStr + 1);
                remaining = remaining.substring(remaining.indexOf("<"));

            } else {
                remaining = "";
            }
        }

        // The text is set first; alignment and style then change the view and its layout params.
        textView.setText(getSpannable(textView.getContext(), richText, values));
        applyCenter(textView, richText);
        applyBoldAndItalic(textView, richText);
    }

    /**
     * Carries an actual Typeface object rather than a family name; the empty family passed to the
     * parent is replaced in both the draw and the measure hooks, so measured widths match what is
     * drawn.
     */
    public static class CustomTypefaceSpan extends TypefaceSpan {
        private final Typeface newType;

        public CustomTypefaceSpan(Typeface type) {
            super("");
            newType = type;
        }

        /**
         * Styles the paint currently has but tf lacks are faked: bold by fake-bold text, italic by
         * a -0.25 skew. Example: paint BOLD_ITALIC (3) and tf ITALIC (2) give fake = 3 & ~2 = 1,
         * so only fake bold is set. With tf null, every current style bit is faked and the paint's
         * typeface is cleared.
         */
        private static void applyCustomTypeFace(Paint paint, Typeface tf) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }

            int fake = oldStyle;
            if (tf != null) {
                fake = oldStyle & ~tf.getStyle();
            }
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyCustomTypeFace(ds, newType);

        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, newType);

        }
    }

}
