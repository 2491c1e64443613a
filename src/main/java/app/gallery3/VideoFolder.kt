package app.gallery3

import android.net.Uri

// A folder of saved creations: its name, its path and the Uris of the files in it (null when it is empty).
class VideoFolder {
    var name: String? = null
    var path: String? = null
    var uris: ArrayList<Uri>? = null
}
