package ar.com.fenroto.app.command;

import java.util.LinkedList;

/**
 * Runs the commands added to it one after another: each starts when the one before finishes. Its
 * listener hears each start, the end of the last one, or the first error (which drops the rest).
 */
public class RequestCommand extends AbstractCommand implements CommandListener {

	private final LinkedList<Command> commands = new LinkedList<Command>();

	public void addCommand(Command command) {
		command.setListener(this);
		commands.add(command);
	}

	@Override
	public void execute() {
		Command next = commands.poll();
		if (next != null) {
			next.execute();
		}
	}

	@Override
	public void onCommandStarted(Command command) {
		if (getListener() != null) {
			getListener().onCommandStarted(this);
		}
	}

	@Override
	public void onCommandFinished(Command command) {
		if (!commands.isEmpty()) {
			execute();
		} else if (getListener() != null) {
			getListener().onCommandFinished(this);
		}
	}

	@Override
	public void onCommandError(Command command) {
		commands.clear();
		if (getListener() != null) {
			getListener().onCommandError(this);
		}
	}
}
