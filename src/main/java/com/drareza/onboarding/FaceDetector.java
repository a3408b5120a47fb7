/*
 * Wraps an ML Kit face detector that runs in fast mode with classification turned on and no
 * landmarks or contours, with tracking ids as an option. detectFaces blocks on the ML Kit task and
 * turns each result into the local Face type. detectFirstFace and detectFromBitmap build on it and
 * return one face or null. close releases the ML Kit client.
 */
package com.drareza.onboarding;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    com.google.mlkit.vision.face.FaceDetector detector;

    public FaceDetector(boolean withTracking) {
        com.google.mlkit.vision.face.FaceDetectorOptions options;
        if(withTracking){
            options = new com.google.mlkit.vision.face.FaceDetectorOptions.Builder()
                    .setPerformanceMode(com.google.mlkit.vision.face.FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                    .setLandmarkMode(com.google.mlkit.vision.face.FaceDetectorOptions.LANDMARK_MODE_NONE)
                    .setClassificationMode(com.google.mlkit.vision.face.FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                    .setContourMode(com.google.mlkit.vision.face.FaceDetectorOptions.CONTOUR_MODE_NONE)
                    .enableTracking().build();
        }else{
            options = new com.google.mlkit.vision.face.FaceDetectorOptions.Builder()
                    .setPerformanceMode(com.google.mlkit.vision.face.FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                    .setLandmarkMode(com.google.mlkit.vision.face.FaceDetectorOptions.LANDMARK_MODE_NONE)
                    .setClassificationMode(com.google.mlkit.vision.face.FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                    .setContourMode(com.google.mlkit.vision.face.FaceDetectorOptions.CONTOUR_MODE_NONE)
                    .build();
        }
        this.detector = com.google.mlkit.vision.face.FaceDetection.getClient(options);
    }
    public void close(){
        if(this.detector!=null){
            this.detector.close();
        }
    }

    /**
     * Returns an empty list when no face is found, and null when detection fails.
     */
    public List detectFaces(com.google.mlkit.vision.common.InputImage image) {
        List<Face> faces = new ArrayList<>();
        try {
            // Tasks.await blocks until detection finishes and throws when called on the main
            // thread, so these methods must run on a background thread.
            List<com.google.mlkit.vision.face.Face> mlKitFaces = Tasks.await(this.detector.process(image));
            for (com.google.mlkit.vision.face.Face mlKitFace:mlKitFaces) {
                faces.add(new Face(mlKitFace));
            }
            return faces;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Face detectFromBitmap(Bitmap bitmap){
        // Rotation 0 means the bitmap must already be upright.
        return detectFirstFace(com.google.mlkit.vision.common.InputImage.fromBitmap(bitmap, 0));
    }

    public Face detectFirstFace(com.google.mlkit.vision.common.InputImage image) {
        List<Face> faces=detectFaces(image);
        // Null and empty both mean no face; "first" follows ML Kit's result order, not face size.
        if(faces == null || faces.isEmpty())
            return null;
        else
            return faces.get(0);
    }
}
