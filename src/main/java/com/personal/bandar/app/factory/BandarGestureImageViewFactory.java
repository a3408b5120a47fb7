/*
 * Fills a GestureImageView from the Base64 payload of an ImageDTO. The payload is URL-decoded and
 * then Base64-decoded, and it can be downsampled while it is decoded. The DTO's aspect mode is
 * applied next, and an optional tint last.
 */
package com.personal.bandar.app.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import com.personal.bandar.app.dto.ImageDTO;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.ImageUtils;
import com.polites.android.GestureImageView;

public class BandarGestureImageViewFactory {

    public static GestureImageView loadDTOImage(Context context, ImageDTO image, GestureImageView view, int inSampleSize) {
        // The stored string is percent-decoded before Base64 decoding, because the bytes arrive
        // URI-encoded.
        byte[] imageData = Base64.decode(Uri.decode(image.bytes), Base64.DEFAULT);
        Bitmap bitmap;
        // Zero means full resolution. A value of 2, for example, decodes a 400×400 image as
        // 200×200.
        if (inSampleSize != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        } else {
            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        }
        view.setImageBitmap(bitmap);
        String mode = image.mode;
        ImageUtils imageUtils = new ImageUtils();
        imageUtils.applyAspectMode(view, mode);

        // SRC_IN keeps the image's alpha and replaces every visible pixel with the tint color.
        // mutate() gives this view its own drawable state, so other users of the same drawable are
        // not tinted.
        if (image.tintColor != null){
            int color = ColorUtils.getColor(image.tintColor);
            Drawable drawable = view.getDrawable();
            PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawable.mutate().setColorFilter(filter);
        }
        return view;
    }
}
