/*
 * Subclasses AndroidX FileProvider and adds no behaviour of its own.
 */
package com.valritor.android.common;

import androidx.core.content.FileProvider;

public final class GenericFileProvider extends FileProvider {
}
