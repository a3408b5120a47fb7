package com.drareza.onboarding;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    Qh.d_2 detector;

    /**
     * The two option sets differ only by the extra b() call made when tracking is requested.
     */
    public FaceDetector(boolean withTracking) {
        Qh.e_2 options;
        if(withTracking){
            options = new Qh.e_2.a_2()
                    .f(1)
                    .e(1)
                    .c(2)
                    .d(1)
                    .b().a();
        }else{
            options = new Qh.e_2.a_2()
                    .f(1)
                    .e(1)
                    .c(2)
                    .d(1)
                    .a();
        }
        this.detector = Qh.c_2.a(options);
    }
    public void close(){
        if(this.detector!=null){
            this.detector.close();
        }
    }

    /**
     * Blocks the calling thread until detection finishes, so it must not run on the main thread.
     * It returns null on any failure and an empty list when no face is found.
     */
    public List detectFaces(Oh.a_2 image) {
        List<Face> faces = new ArrayList<>();
        try {
            List<Qh.a_2> mlKitFaces = Tasks.await(this.detector.c(image));
            for (Qh.a_2 mlKitFace:mlKitFaces) {
                faces.add(new Face(mlKitFace));
            }
            return faces;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Face detectFromBitmap(Bitmap bitmap){
        // The bitmap is passed with rotation 0, so it is expected to be upright already.
        return detectFirstFace(Oh.a_2.a(bitmap, 0));
    }

    /**
     * The first face in the detector's order is returned. That is not necessarily the largest one.
     */
    public Face detectFirstFace(Oh.a_2 image) {
        List<Face> faces=detectFaces(image);
        if(faces == null || faces.isEmpty())
            return null;
        else
            return faces.get(0);
    }
}
