/*
 * Declares an empty final class with no members or behavior.
 */
package com.drareza.vuonboardingsdk.document.utils;

public final class UtilsHolder {

}
