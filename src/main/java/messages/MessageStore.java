package messages;

/** Lock that serializes reads and writes of the stored app message. */
public final class MessageStore {
}
