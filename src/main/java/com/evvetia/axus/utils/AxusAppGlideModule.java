package com.evvetia.axus.utils;

import t0.a_2;

/**
 * Declares no members, so all behaviour comes from the superclass.
 */
public final class AxusAppGlideModule extends a_2{

}
