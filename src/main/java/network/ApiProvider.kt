package network

/** Gives the catit screens' repository its Retrofit service. */
class ApiProvider {
    val catitApi: CatitApi by lazy { ServiceFactory.create(CatitApi::class.java) }
}
