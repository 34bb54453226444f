package com.melvero.mca.go.data.download

/**
 * A subtitle or audio track of a download: its index in the downloader, the name shown to the user
 * and the language code the stream gives.
 */
class LanguageDataRemote(index: Int, val name: String, val language: String) : DataRemote(index)
