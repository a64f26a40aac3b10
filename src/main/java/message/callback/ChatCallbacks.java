package message.callback;

public class ChatCallbacks {
}
