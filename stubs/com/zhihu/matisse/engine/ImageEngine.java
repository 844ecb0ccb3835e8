/*
 * Stand-in for Matisse's com.zhihu.matisse.engine.ImageEngine: what loads the picker's thumbnails.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
