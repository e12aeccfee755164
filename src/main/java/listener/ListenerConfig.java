package listener;

/** Listener config a ProviderFactory can hold (type only). */
public interface ListenerConfig {
}
