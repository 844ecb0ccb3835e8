/*
 * Adapter for the minified name s.i.a.a = com.rollbar.android.Rollbar (stand-in in
 * stubs/com/rollbar/android): d = instance, a/c/n/b/j = debug/info/warning/error/critical,
 * k = setPersonData.
 */
package s.i.a;

import com.rollbar.android.Rollbar;

public final class a {
    private final Rollbar rollbar;

    private a(Rollbar rollbar) {
        this.rollbar = rollbar;
    }

    public static a d() {
        Rollbar rollbar = Rollbar.instance();
        return rollbar == null ? null : new a(rollbar);
    }

    public void a(Throwable error, String description) {
        rollbar.debug(error, description);
    }

    public void c(Throwable error, String description) {
        rollbar.info(error, description);
    }

    public void n(Throwable error, String description) {
        rollbar.warning(error, description);
    }

    public void b(Throwable error, String description) {
        rollbar.error(error, description);
    }

    public void j(Throwable error, String description) {
        rollbar.critical(error, description);
    }

    public void k(String id, String username, String email) {
        rollbar.setPersonData(id, username, email);
    }
}
