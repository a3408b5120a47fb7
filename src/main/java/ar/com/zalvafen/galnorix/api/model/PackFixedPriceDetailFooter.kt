package ar.com.zalvafen.galnorix.api.model

typealias PackFixedPriceDetailFooter = ExtraDetailFooter
