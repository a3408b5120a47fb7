/*
 * Lets this package use the other package's Money type by its short name.
 */
package com.zendalix.mobile.commons.api.model

typealias Money = ar.com.zalvafen.galnorix.api.model.Money
