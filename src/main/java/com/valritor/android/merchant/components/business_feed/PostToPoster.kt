package com.valritor.android.merchant.components.business_feed

import com.valritor.android.poster.Poster

/** Posts as posters, in the extension form Kotlin callers use; [PosterMappingKt] maps them. */
fun List<Post>.toPoster(): List<Poster> = PosterMappingKt.toPoster(this)
