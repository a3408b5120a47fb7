package repository

import datasource.CensusRemoteDataSource

/** The census' data, read from the remote data source. */
class CensusRepository(
    private val remoteDataSource: CensusRemoteDataSource,
)
