package com.zendalix.mobile.core.connectivity

import m.a0

import p.h_2
import p.s

import shared.network.core.auth.NetworkConfig

abstract class RetrofitFactory {

    companion object {
        lateinit var client: a0
        lateinit var converterFactory: h_2.a
        /**
         * Built once on first access from the factory and client set by configure; later configure
         * calls do not change it.
         */
        val instance: s by lazy {
            s.b()
                .b(NetworkConfig.baseUrl())
                .a(converterFactory)
                .f(client)
                .d()
        }
        fun <T> create(service: Class<T>): T = instance.b(service)
        fun <T> createService(service: Class<T>): T = create(service)
        // Has to run before the first access to instance
        fun configure(converterFactory: h_2.a, client: a0) {
            this.converterFactory = converterFactory
            this.client = client
        }
    }
}
