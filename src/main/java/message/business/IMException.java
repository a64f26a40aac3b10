package message.business;

public class IMException {
}
