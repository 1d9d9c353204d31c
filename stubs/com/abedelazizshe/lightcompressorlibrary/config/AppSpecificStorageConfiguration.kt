// Stand-in for LightCompressor's AppSpecificStorageConfiguration (a folder under the app's files dir).
package com.abedelazizshe.lightcompressorlibrary.config

data class AppSpecificStorageConfiguration(var subFolderName: String? = null)
