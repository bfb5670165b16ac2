/*
 * Subclasses FileProvider without changes and behaves exactly like it.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
