package app.billing2

/**
 * Contract of the invoice PDF repositories; the bill viewer's view model takes it.
 */
interface DownloadRepositoryContract
