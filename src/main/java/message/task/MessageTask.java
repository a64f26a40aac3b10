package message.task;

public class MessageTask {
}
