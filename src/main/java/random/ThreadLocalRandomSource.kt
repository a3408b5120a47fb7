/*
 * Supplies random ints, longs and a java.util.Random by delegating each call to the calling
 * thread's ThreadLocalRandom, so threads share no generator state.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randombase.PlatformRandom

class ThreadLocalRandomSource : PlatformRandom() {

    override fun nextInt2(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong2(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override fun asJavaRandom(): Random = ThreadLocalRandom.current()

}
