// Adapter: the minified name q.k.a.a stands for androidx.drawerlayout.widget.DrawerLayout (a is
// addDrawerListener), and q.k.a.a.d for DrawerLayout.DrawerListener (d is onDrawerSlide, a onDrawerOpened,
// b onDrawerClosed, c onDrawerStateChanged).
package q.k.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;

public class a extends DrawerLayout {
    public a(Context context) {
        super(context);
    }

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void a(d listener) {
        addDrawerListener(listener);
    }

    public interface d extends DrawerLayout.DrawerListener {
        void d(View drawerView, float slideOffset);

        void a(View drawerView);

        void b(View drawerView);

        void c(int newState);

        @Override
        default void onDrawerSlide(View drawerView, float slideOffset) {
            d(drawerView, slideOffset);
        }

        @Override
        default void onDrawerOpened(View drawerView) {
            a(drawerView);
        }

        @Override
        default void onDrawerClosed(View drawerView) {
            b(drawerView);
        }

        @Override
        default void onDrawerStateChanged(int newState) {
            c(newState);
        }
    }
}
