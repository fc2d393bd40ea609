// Stand-in for Expo's legacy download options: whether the MD5 of the download is reported.
package expo.modules.filesystem.legacy

class DownloadOptionsLegacy(val md5: Boolean = false)
