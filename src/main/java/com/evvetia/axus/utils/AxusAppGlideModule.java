/*
 * Declares a Glide AppGlideModule subclass with no overrides, so Glide's defaults apply.
 */
package com.evvetia.axus.utils;

import com.bumptech.glide.module.AppGlideModule;

public final class AxusAppGlideModule extends AppGlideModule{

}
