/*
 * Video entry of DataRemote that adds a bitrate to the inherited index.
 */
package com.melvero.mca.go.data.download

class VideoDataRemote(index: Int, val bitrate: Int) : DataRemote(index) {

}
