package ar.com.fenroto.app.command;

/**
 * A command that keeps its listener; subclasses say what execute does.
 */
public abstract class AbstractCommand implements Command {

	private CommandListener listener;
	private boolean enabled;

	@Override
	public CommandListener getListener() {
		return listener;
	}

	@Override
	public void setListener(CommandListener listener) {
		this.listener = listener;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
