package datasource

/** The census services' remote calls. */
class CensusRemoteDataSource
