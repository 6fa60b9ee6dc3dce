package com.app.mylibrary.tools;

/**
 * Same API as com.quavalia.myapplication.util.DensityUtil, under the name some files import.
 */
public class DensityUtil extends com.quavalia.myapplication.util.DensityUtil {
}
