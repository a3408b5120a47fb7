/*
 * Read-only shape for a face result: an outer object holding a nested attributes object with an
 * age and a gender, read only through getters.
 */
package com.drareza.vuonboardingsdk.service.api.models;

public class FaceResponse{

    FaceAttributes faceAttributes;

    public FaceAttributes getFaceAttributes() {
        return faceAttributes;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing FaceResponse.
     */
    public class FaceAttributes {

        float age;
        String gender;

        public float getAge() {
            return age;
        }
        public String getGender() {
            return gender;
        }

    }



}
