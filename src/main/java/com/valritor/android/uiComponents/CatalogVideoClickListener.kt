/*
 * On any click, looks up the video that the given media repository holds under the CATALOG key and
 * asks RouteNavigator to open it as a tutorial from the supplied activity.
 */
package com.valritor.android.uiComponents

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.models.Config
import com.valritor.android.models.VideoRepositoryKeys
import com.valritor.android.search.RouteNavigator

internal class CatalogVideoClickListener(private val activity: AppCompatActivity, private val repository: Config.MediaRepository) : View.OnClickListener {
    override fun onClick(view: View) {

        RouteNavigator.openYoutubeTutorial(
            activity, repository.fetchVideo(VideoRepositoryKeys.CATALOG)
        )
    }
}
