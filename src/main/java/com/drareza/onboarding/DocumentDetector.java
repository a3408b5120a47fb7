/*
 * Runs a TensorFlow Lite document model from the app's assets on a TensorImage and returns the
 * highest-scoring detection. detect fills output arrays sized in the constructor for ten
 * detections, converts each box to input pixels and drops boxes outside the input. It hands the
 * rest to selectBest. The arrays are fields, so each call overwrites the previous results.
 */
package com.drareza.onboarding;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.RectF;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentDetector {

    private final org.tensorflow.lite.Interpreter interpreter;
    private final int inputWidth, inputHeight;
    private final float[][][] boxes;
    private final float[][] scores;
    private final float[][] types;

    public DocumentDetector(Context context) {
        org.tensorflow.lite.Interpreter.Options options = new org.tensorflow.lite.Interpreter.Options();
        final int NUM_THREADS = 4;
        options.setNumThreads(NUM_THREADS);
        interpreter = new org.tensorflow.lite.Interpreter(loadModel(context.getAssets()), options);
        int [] shape = interpreter.getInputTensor(0).shape();
        // Dimensions 1 and 2 of the first input tensor's shape become inputWidth and inputHeight.
        inputWidth = shape[1];
        inputHeight = shape[2];
        scores = new float[1][10];
        boxes = new float[1][10][4];
        types = new float[1][10];
    }

    private ByteBuffer loadModel(AssetManager assets) {
        try {
            try (InputStream model = assets.open("model_document.tflite")) {
                // The whole asset is copied into a direct, native-order buffer, which is rewound
                // so the interpreter reads it from the start.
                byte[] buffer = new byte[model.available()];
                model.read(buffer, 0, buffer.length);
                ByteBuffer rawModel = ByteBuffer.allocateDirect(buffer.length).order(ByteOrder.nativeOrder());
                rawModel.put(buffer);
                rawModel.rewind();
                return rawModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Detection detect(org.tensorflow.lite.support.image.TensorImage inputImage) {
        Map<Integer, Object> outputs = new HashMap<>();
        // Output indices map to the model's outputs: 0 boxes, 1 type classes, 2 scores.
        outputs.put(0, boxes);
        outputs.put(1, types);
        outputs.put(2, scores);
        interpreter.runForMultipleInputsOutputs(new ByteBuffer[] { inputImage.getBuffer() }, outputs);
        List<Detection> detections = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Each box row is read as top, left, bottom, right in normalized units, and all four
            // are scaled by inputWidth. Example: row [0.1, 0.2, 0.5, 0.6] with inputWidth 320
            // gives left 64, top 32, right 192, bottom 160.
            float left = boxes[0][i][1] * inputWidth;
            float top = boxes[0][i][0] * inputWidth;
            float right = boxes[0][i][3] * inputWidth;
            float bottom = boxes[0][i][2] * inputWidth;
            // (right - left) + left equals right, so a box is dropped when any edge is negative,
            // right exceeds inputWidth or bottom exceeds inputHeight.
            if (left < 0 || top < 0 || right < 0 || bottom < 0 || ((right - left) + left) > inputWidth || ((bottom - top) + top) > inputHeight) {
                continue; // the box is out of bounds
            }
            DocumentType type = types[0][i] == 0 ? DocumentType.DOCUMENT : DocumentType.PASSPORT;
            Detection detection = new Detection(scores[0][i], new RectF(left, top, right, bottom), type);
            detections.add(detection);
        }
        return this.selectBest(detections);
    }

    /**
     * Returns null for an empty list. The strict comparison keeps the earliest of tied scores:
     * scores 0.4, 0.9, 0.9 select the second entry.
     */
    public Detection selectBest(List<Detection> detections) {
        Detection bestDetection = null;
        if (detections.size() > 0) {
            bestDetection = detections.get(0);
            for (Detection detection : detections) {
                if (detection.getScore()> bestDetection.getScore()) {
                    bestDetection = detection;
                }
            }
        }
        return bestDetection;
    }

    public enum DocumentType {
        DOCUMENT,
        PASSPORT
    }

    public static class Detection {

        private final RectF box;
        private final DocumentType type;
        private float score;

        public Detection(float score, RectF box, DocumentType type) {
            this.score = score;
            this.box = box;
            this.type = type;
        }

        public RectF getBox() {
            return box;
        }

        public float getScore() {
            return score;
        }

        public DocumentType getType() {
            return type;
        }

    }

}
