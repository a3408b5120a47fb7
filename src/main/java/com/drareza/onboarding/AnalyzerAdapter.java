package com.drareza.onboarding;

import android.util.Size;

/**
 * Forwards each camera frame to Metrics2.analyzeImage. The target size comes from the interface
 * default in E.M_2.
 */
public final class AnalyzerAdapter implements E.N_2.a_2 {
    public final Metrics2 owner;

    public AnalyzerAdapter(Metrics2 owner) {
        this.owner = owner;
    }

    @Override
    public Size a() {
        return E.M_2.a(this);
    }

    @Override
    public final void b(androidx.camera.core.d_2 imageProxy) {
        Metrics2 owner = this.owner;
        Metrics2.analyzeImage(owner, imageProxy);
    }
}
