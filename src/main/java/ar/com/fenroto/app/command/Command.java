package ar.com.fenroto.app.command;

/**
 * One step of work (usually a service request) that reports its progress to its listener.
 */
public interface Command {

	void execute();

	CommandListener getListener();

	void setListener(CommandListener listener);
}
