/*
 * Listener for network record events in which every callback has an empty default body, so an
 * implementation overrides only the events it needs.
 */
package unnamed

import com.didichuxing.doraemonkit.kit.network.bean.NetworkRecord

interface NetworkRecordListener {
    fun onRecordAdded(record: NetworkRecord) {}

    fun onUploadProgress(value: Float, filePath: String) {}

    fun onDownloadProgress(value: Float, filePath: String) {}

    fun onDownloadComplete(
        value: Float,
        filePath: String
    ) {
    }
}
