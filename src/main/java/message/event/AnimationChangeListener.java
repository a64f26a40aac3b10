package message.event;

public class AnimationChangeListener {
}
