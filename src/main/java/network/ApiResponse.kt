/*
 * Short name in package network for Retrofit's Response of body T.
 */
package network

typealias ApiResponse<T> = retrofit2.Response<T>
