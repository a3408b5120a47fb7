/*
 * Searches rotations of a bitmap for a face and returns the face's crop, or null if none is found.
 * Angles are tried in random order. A face with a nonzero Euler Z angle is straightened with
 * BitmapRotator and detected again before its box is checked.
 */
package com.drareza.onboarding;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Random;

public abstract class DocumentRotator {

    public static Bitmap findDocumentBitmap(Bitmap bitmap) {
        FaceDetector faceDetector = new FaceDetector(false);
        ArrayList<Integer> angles = new ArrayList<>();
        // Twelve steps of 30 degrees; 360 leaves the image in its original orientation.
        angles.add(30); angles.add(60); angles.add(90); angles.add(120); angles.add(150); angles.add(180);
        angles.add(210); angles.add(240); angles.add(270); angles.add(300); angles.add(330); angles.add(360);
        while (!angles.isEmpty()) {
            int index = new Random().nextInt(angles.size());
            Matrix rotationMatrix = new Matrix();
            rotationMatrix.postRotate(angles.get(index));
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, false);
            Face face = faceDetector.detectFromBitmap(rotatedBitmap);
            if (face != null) {
                if (face.getEulerZ() != 0) {
                    rotatedBitmap = BitmapRotator.rotateBitmap(rotatedBitmap, face.getEulerZ());
                    face = faceDetector.detectFromBitmap(rotatedBitmap);
                }
                // The crop only happens when the face box fits inside the rotated bitmap, with x
                // and y strictly above zero.
                if (face != null && face.getPosition().x > 0 && face.getPosition().y > 0 && (face.getPosition().y + face.getHeight()) <= rotatedBitmap.getHeight() && (face.getPosition().x + face.getWidth()) <= rotatedBitmap.getWidth()) {
                    return Bitmap.createBitmap(rotatedBitmap, (int)face.getPosition().x, (int)face.getPosition().y, (int)face.getWidth(), (int)face.getHeight());
                }
            }
            // Each failed angle is dropped, so each one is tried once.
            angles.remove(index);
        }
        return null;
    }

}
