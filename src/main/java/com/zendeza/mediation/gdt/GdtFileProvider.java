/*
 * Declares a FileProvider subclass for this package that adds no behavior.
 */
package com.zendeza.mediation.gdt;

import android.support.v4.content.FileProvider;

public class GdtFileProvider extends FileProvider {
}
