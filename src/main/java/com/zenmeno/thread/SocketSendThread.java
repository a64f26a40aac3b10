/*
 * On its own thread, sends queued messages in order through MainActivity.socketCall as UTF-8
 * frames, and waits on the queue while it is empty. addListInArrary only enqueues; a waiting
 * thread wakes on notifyThread or stopThread.
 */
package com.zenmeno.thread;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import com.mibevik.expeditionphone.MainActivity;

/**
 * 远程诊断的发送线程：依次把队列中的消息经 MainActivity.socketCall 发出，队列空时等待
 */
public class SocketSendThread extends Thread {
	private final LinkedList<String> queue = new LinkedList<String>();
	private volatile boolean running = true;
	private volatile boolean waiting = false;

	public SocketSendThread() {
		super("rcu-send");
	}

	/** 加入待发送的消息 */
	public void addListInArrary(String message) {
		synchronized (queue) {
			queue.addLast(message);
		}
	}

	/** 是否在等待新消息 */
	public boolean isWait() {
		return waiting;
	}

	/** 唤醒等待中的发送线程 */
	public void notifyThread() {
		synchronized (queue) {
			queue.notifyAll();
		}
	}

	public void stopThread() {
		running = false;
		notifyThread();
	}

	@Override
	public void run() {
		while (running) {
			String message;
			synchronized (queue) {
				// The condition is checked again after each wakeup, so a notify with an empty
				// queue just waits again; an interrupt ends the thread.
				while (running && queue.isEmpty()) {
					waiting = true;
					try {
						queue.wait();
					} catch (InterruptedException e) {
						running = false;
					}
				}
				waiting = false;
				// After stopThread, messages still queued are not sent.
				if (!running) {
					break;
				}
				message = queue.removeFirst();
			}
			// Sending outside the lock keeps addListInArrary from waiting on the network; with no
			// socketCall, the message is dropped.
			if (MainActivity.socketCall != null) {
				try {
					MainActivity.socketCall.send(message.getBytes("UTF-8"), 0);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
