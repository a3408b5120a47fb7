/*
 * Builds RequestCommand chains from fake commands that each log their name, report a start, and
 * then finish or fail. Both tests compare the resulting shared event log.
 */
package ar.com.fenroto.app.command

import org.junit.Assert.assertEquals
import org.junit.Test

/** A chain of requests: each starts when the one before finishes, and the first error drops the rest. */
class RequestCommandTest {
    private val events = mutableListOf<String>()

    /**
     * Each fake reports through the listener its chain gave it, so its events go to the chain
     * first.
     */
    private fun step(name: String, fails: Boolean = false) = object : AbstractCommand() {
        override fun execute() {
            events += name
            listener.onCommandStarted(this)
            if (fails) listener.onCommandError(this) else listener.onCommandFinished(this)
        }
    }

    private fun chain(vararg steps: Command) = RequestCommand().apply {
        steps.forEach { addCommand(it) }
        setListener(object : CommandListener {
            override fun onCommandStarted(command: Command) { events += "started" }
            override fun onCommandFinished(command: Command) { events += "finished" }
            override fun onCommandError(command: Command) { events += "error" }
        })
    }

    @Test
    fun runsInOrderAndFinishesAfterTheLast() {
        chain(step("expiration"), step("availability")).execute()
        // Every command's start reaches the outer listener, but only the last finish does: the
        // first finish starts the next command instead.
        assertEquals(listOf("expiration", "started", "availability", "started", "finished"), events)
    }

    @Test
    fun anErrorEndsTheChain() {
        chain(step("expiration", fails = true), step("availability")).execute()
        // The failure is passed on as error and the second command never runs.
        assertEquals(listOf("expiration", "started", "error"), events)
    }
}
