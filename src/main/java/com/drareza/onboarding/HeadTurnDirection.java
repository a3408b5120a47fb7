/*
 * Two face-turn directions; Right is index 0, Left index 1.
 */
package com.drareza.onboarding;

public enum HeadTurnDirection {
    Right,
    Left
}
