package message.logic;

public class ForwardManager {
}
