/*
 * Binds a caller-supplied DownloaderContract to DownloadRepositoryContract; the class declares no
 * members of its own.
 */
package app.billing2

import app.download2.DownloaderContract

class DownloadRepository(private val downloaderService: DownloaderContract) : DownloadRepositoryContract
