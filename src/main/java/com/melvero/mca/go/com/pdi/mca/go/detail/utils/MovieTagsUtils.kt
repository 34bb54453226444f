/*
 * Returns a new list holding only the user tags whose movieId equals the given content id; it is
 * empty when the input is null, empty or has no match.
 */
package com.melvero.mca.go.com.pdi.mca.go.detail.utils

import com.melvero.mca.gvpclient.model.MovieTag

/**
 * Utils for movie tags
 */
object MovieTagsUtils {

    @JvmStatic
    fun getMovieTagsFromUserMovieTags(contentId : Long, userTags: List<MovieTag>?): List<MovieTag> {
        val movieTags : MutableList<MovieTag> = ArrayList<MovieTag>()
        if (userTags != null && !userTags.isEmpty()) {
            for (movieTag in userTags) {
                if (movieTag.movieId == contentId) {
                    movieTags.add(movieTag)
                }
            }
        }
        return movieTags
    }

}
