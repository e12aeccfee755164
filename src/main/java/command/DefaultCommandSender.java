package command;

/** Carries viewer commands (such as 1073741828, select sheet) to a listener when one is set. */
public class DefaultCommandSender {
    public interface CommandListener {
        void onCommand(int command, Object value);
    }

    public CommandListener listener;

    public void sendCommand(int command, Object value) {
        if (listener != null)
            listener.onCommand(command, value);
    }
}
