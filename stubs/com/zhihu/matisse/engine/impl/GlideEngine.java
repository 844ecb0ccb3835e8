/*
 * Stand-in for Matisse's com.zhihu.matisse.engine.impl.GlideEngine: the thumbnail loader the app picks
 * (the stand-in picker is the system's, which loads its own thumbnails).
 */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
