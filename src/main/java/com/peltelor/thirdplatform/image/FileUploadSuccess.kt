/*
 * Upload response whose fields all default to empty strings; AbsImageGetter treats any non-null
 * url, even an empty one, as success.
 */
package com.peltelor.thirdplatform.image

class FileUploadSuccess {
    var url: String = ""
    var name: String = ""
    var size: String = ""
}
