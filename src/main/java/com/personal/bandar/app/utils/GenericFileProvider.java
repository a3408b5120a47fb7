/*
 * Inherits all FileProvider behaviour unchanged under its own class name.
 */
package com.personal.bandar.app.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
