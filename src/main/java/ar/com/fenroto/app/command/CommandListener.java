/*
 * Callbacks a Command uses to report its start, finish or failure.
 */
package ar.com.fenroto.app.command;

public interface CommandListener {

	void onCommandStarted(Command command);

	void onCommandFinished(Command command);

	void onCommandError(Command command);
}
