package ar.com.zalvafen.galnorix;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's part, the phone's RenderScript, for the one script the capture SDK runs: the YUV to RGB intrinsic.
 * Robolectric's RenderScript makes the objects but moves no data; here an allocation keeps what is copied into it,
 * the intrinsic turns its NV21 input (luma plane, then V and U for each 2x2 block) into ARGB pixels of the output's
 * size, and copying the output to a bitmap draws them.
 */
public class ShadowRenderScriptYuv {
    private ShadowRenderScriptYuv() {
    }

    @Implements(Allocation.class)
    public static class ShadowAllocation {
        byte[] bytes;
        int[] pixels;

        @Implementation
        protected void copyFrom(byte[] data) {
            bytes = data.clone();
        }

        @Implementation
        protected void copyTo(Bitmap bitmap) {
            if (pixels != null) bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Implements(ScriptIntrinsicYuvToRGB.class)
    public static class ShadowYuvToRgb {
        private Allocation input;

        @Implementation
        protected void setInput(Allocation in) {
            input = in;
        }

        @Implementation
        protected void forEach(Allocation out) {
            byte[] nv21 = input == null ? null : ((ShadowAllocation) Shadow.extract(input)).bytes;
            if (nv21 == null) return;
            int w = out.getType().getX(), h = out.getType().getY();
            int[] argb = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = y * w + x, c = w * h + (y / 2) * w + (x / 2) * 2;
                    if (c + 1 >= nv21.length) continue;
                    int l = Math.max(0, (nv21[i] & 0xff) - 16) * 298;
                    int v = (nv21[c] & 0xff) - 128, u = (nv21[c + 1] & 0xff) - 128;
                    int r = clamp((l + 409 * v + 128) >> 8), g = clamp((l - 100 * u - 208 * v + 128) >> 8), b = clamp((l + 516 * u + 128) >> 8);
                    argb[i] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
            ((ShadowAllocation) Shadow.extract(out)).pixels = argb;
        }

        private static int clamp(int c) {
            return Math.max(0, Math.min(255, c));
        }
    }
}
