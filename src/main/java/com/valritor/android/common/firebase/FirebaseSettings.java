/*
 * Plays one looping sound from a resource under the app's package, and stops it on demand. The
 * player field holds at most one MediaPlayer, and play returns early while one exists, so repeated
 * calls never start overlapping sounds. stop halts playback and clears the field, which lets the
 * next play create a new player. Companion hands out the instance that PlayerCreator builds.
 */
package com.valritor.android.common.firebase;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.valritor.android.common.SingletonHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FirebaseSettings {
    public static final Companion Companion = new Companion(null);

    public static FirebaseSettings getInstance() { return Companion.getInstance(); }
    private MediaPlayer player;

    public static final class Companion extends SingletonHolder<FirebaseSettings> {
        private Companion() {
            super(PlayerCreator.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final MediaPlayer getPlayer() {
        return this.player;
    }

    public final void play(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (this.player != null) {
            return;
        }
        // MediaPlayer.create returns null when it cannot prepare the resource. The field then
        // stays null, the null checks below skip playback, and a later play tries again.
        MediaPlayer create = MediaPlayer.create(context, Uri.parse("android.resource://" + context.getPackageName() + "/2131886139"));
        this.player = create;
        if (create != null) {
            create.setLooping(true);
        }
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public final void stop() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Cleared even when no player existed, which re-arms play for a fresh MediaPlayer.
        this.player = null;
    }
}
