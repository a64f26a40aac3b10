package message.xmpp.packet;

public class GoloPacket {
}
