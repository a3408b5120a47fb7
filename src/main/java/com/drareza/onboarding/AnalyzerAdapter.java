/*
 * Lets a CameraFrameAnalyzer act as a CameraX ImageAnalysis.Analyzer. Each ImageProxy is handed
 * over unchanged, and this adapter never closes it itself.
 */
package com.drareza.onboarding;

import android.util.Size;

/**
 * Forwards each camera frame to CameraFrameAnalyzer.analyzeFrame. The target size is the
 * interface default.
 */
public final class AnalyzerAdapter implements androidx.camera.core.ImageAnalysis.Analyzer {
    public final CameraFrameAnalyzer owner;

    public AnalyzerAdapter(CameraFrameAnalyzer owner) {
        this.owner = owner;
    }

    @Override
    public Size getDefaultTargetResolution() {
        return androidx.camera.core.ImageAnalysis.Analyzer.super.getDefaultTargetResolution();
    }

    @Override
    public final void analyze(androidx.camera.core.ImageProxy imageProxy) {
        CameraFrameAnalyzer owner = this.owner;
        // All per-frame work, including releasing the image, happens inside analyzeFrame.
        owner.analyzeFrame(imageProxy);
    }
}
