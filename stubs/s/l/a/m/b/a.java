/*
 * Adapter for the minified name s.l.a.m.b.a = com.zhihu.matisse.engine.impl.GlideEngine (stand-in in
 * stubs/com/zhihu/matisse).
 */
package s.l.a.m.b;

import com.zhihu.matisse.engine.impl.GlideEngine;

public class a extends GlideEngine {
}
