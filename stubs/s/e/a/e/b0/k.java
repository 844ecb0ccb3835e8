// Adapter: the minified name s.e.a.e.b0.k stands for com.google.android.material.shape.ShapeAppearanceModel;
// w is withCornerSize.
package s.e.a.e.b0;

import com.google.android.material.shape.ShapeAppearanceModel;

public class k extends ShapeAppearanceModel {
    public ShapeAppearanceModel w(float cornerSize) {
        return withCornerSize(cornerSize);
    }
}
