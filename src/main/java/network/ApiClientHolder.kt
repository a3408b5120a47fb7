package network

/** Holds the client that builds the census home services screen's Retrofit service. */
class ApiClientHolder(val client: ApiClient)
