/*
 * attachView keeps the screen and hands it one FilterConfig per FilterType and one FilterItem per
 * PhotoMovieType, each numbered by position and labelled from its enum name. The two menu
 * callbacks then store the chosen filter and movie type. setPaths and setMusicUri keep the inputs;
 * the music player is built lazily on the view's activity and plays unless the screen is paused.
 * pause, resume and destroy follow the screen's lifecycle, and destroy releases the player and
 * drops the view. exportVideo records the kept paths, type, filter and music into a new MP4 and
 * shares it when recording succeeds.
 */
package com.valritor.android.catalog_video

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.hw.photomovie.PhotoMovieFactory
import com.hw.photomovie.moviefilter.IMovieFilter
import com.hw.photomovie.record.GLMovieRecorder
import com.valritor.android.R
import com.valritor.android.assets.intents.startIntentForSharing
import com.valritor.android.common.AppStorage
import com.valritor.android.common.ui.showMessageWithCallback
import java.io.File

/**
 * Drives the catalog video screen: offers it the filters and transitions to choose from, keeps the
 * downloaded photos, the chosen filter, transition and music, plays the music while the screen is
 * in front, and exports the movie through PhotoMovie's recorder, sharing the file when it is done.
 */
class CatalogVideoPresenter : CatalogVideoFilterView.FilterCallback, CatalogVideoAnimationView.TransferCallback {

    private var view: CatalogVideoView? = null
    private var paths: List<String> = emptyList()
    private var musicUri: Uri? = null
    /**
     * Stays null until onFilterSelect sets it, and goes to the recorder as it stands.
     */
    private var filter: IMovieFilter? = null
    /**
     * The transition used when none has been picked.
     */
    private var movieType = PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS
    private var musicPlayer: SimpleExoPlayer? = null
    /**
     * Remembers a pause so music set while paused is prepared but not started.
     */
    private var paused = false

    fun attachView(view: CatalogVideoView) {
        this.view = view
        view.setFilters(FilterType.values().mapIndexed { position, type -> FilterConfig(position, label(type.name), type) })
        view.setAnimations(PhotoMovieFactory.PhotoMovieType.values().mapIndexed { position, type ->
            FilterItem(position, label(type.name), type)
        })
    }

    fun setPaths(paths: List<String>) {
        this.paths = paths
    }

    fun setMusicUri(uri: Uri) {
        musicUri = uri
        // Without an attached view no player is built, but the uri is still kept for the export.
        val activity = view?.getActivity() ?: return
        // One player is reused across calls; repeat-all loops the track while the screen plays it.
        val player = musicPlayer ?: SimpleExoPlayer.Builder(activity).build().also {
            it.repeatMode = Player.REPEAT_MODE_ALL
            musicPlayer = it
        }
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        if (!paused) player.play()
    }

    override fun onFilterSelect(item: FilterConfig) {
        filter = item.createFilter()
    }

    override fun onTransferSelect(item: FilterItem) {
        movieType = item.filterType
    }

    fun pause() {
        paused = true
        musicPlayer?.pause()
    }

    fun resume() {
        paused = false
        musicPlayer?.play()
    }

    fun destroy() {
        musicPlayer?.release()
        musicPlayer = null
        view = null
    }

    fun exportVideo(activity: AppCompatActivity, whatsapp: Boolean) {
        // With no photos the owner sees a message and no recorder is created.
        if (paths.isEmpty()) {
            activity.showMessageWithCallback(activity.getString(R.string.add_product_images))
            return
        }
        // mkdirs creates the videos folder if absent; the millisecond time in the name gives each
        // export its own file.
        val folder = File(AppStorage.rootPath, "videos").also { it.mkdirs() }
        val output = File(folder, "catalog_${System.currentTimeMillis()}.mp4")
        val recorder = GLMovieRecorder(activity)
        // Portrait 720 by 1280 at 4,000,000 bits per second, 30 frames per second, with a key
        // frame every second.
        recorder.configOutput(VIDEO_WIDTH, VIDEO_HEIGHT, BIT_RATE, FRAME_RATE, I_FRAME_INTERVAL, output.path)
        recorder.setDataSource(paths, movieType, filter)
        musicUri?.let { recorder.setMusic(it.toString()) }
        recorder.startRecord(object : GLMovieRecorder.OnRecordListener {
            override fun onRecordFinish(success: Boolean) {
                // Also checks the file exists, so a reported success without a file shows the
                // failure message.
                if (success && output.exists()) {
                    activity.startIntentForSharing(videoPath = output.path, whatsapp = whatsapp)
                } else {
                    activity.showMessageWithCallback(activity.getString(R.string.catalog_video_export_failed))
                }
            }

            override fun onRecordProgress(recordedDuration: Int, totalDuration: Int) {}
        })
    }

    /**
     * Turns an enum name into a label, e.g. HORIZONTAL_TRANS becomes Horizontal Trans.
     */
    private fun label(name: String) =
        name.lowercase().split('_').joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }

    companion object {
        private const val VIDEO_WIDTH = 720
        private const val VIDEO_HEIGHT = 1280
        private const val BIT_RATE = 4_000_000
        private const val FRAME_RATE = 30
        private const val I_FRAME_INTERVAL = 1
    }
}
