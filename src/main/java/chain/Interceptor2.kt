/*
 * A suspending step turns a chain's request parser and options into a CodeInputModel.
 */
package chain

import pipeline.CodeInputModel
import pipeline.ConfigParser
import config.Options

interface Interceptor2 {
    suspend fun intercept(chain: Chain): CodeInputModel

    interface Chain {
        val request: ConfigParser
        val options: Options
    }
}
