package com.melvero.mca.go.data.download

import com.melvero.mca.go.common.helpers.ScreenUtils

/**
 * Obtains a formatted language
 * Returns the language name, or an empty string if there is none
 * */
fun String.getFormattedLanguage() =
    ScreenUtils.getLanguageName(this.split("-")[0].lowercase()) ?: ""
