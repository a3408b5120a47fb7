/*
 * Mutable pair of two strings, both public and set by the constructor.
 */
package com.drareza.onboarding;

// simple pair of strings
class StringPair {
    public String first;
    public String second;
    public StringPair(String first, String second){
        this.first = first;
        this.second = second;
    }
}
