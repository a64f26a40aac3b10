package com.renvenix.telecontroller.fm;

/** The radio's FM transmitter frequency in MHz, as the radio last reported it. */
public class FmRadioController {

	private double frequency;

	public void setFrequency(double frequency) {
		this.frequency = frequency;
	}
}
