/*
 * Holds the diagnostic data for one system: its ID, type and state bytes, plus per-fault data kept
 * in parallel lists. Each list grows by one element per add call or is replaced whole by its
 * setter. Nothing here keeps the lists the same length, so callers must add to each in step for
 * index i to describe the same fault in every list. The getters hand back the live lists, so
 * changes made through them change this model.
 */
package com.mibevik.expedition.model;

import java.util.ArrayList;

public class DiagInfoModel {
	private byte[] sysID;
	private byte sysType;
	private byte[] faultNumber;
	/**
	 * The lists start empty, so the add methods work without a setter call first; passing null to
	 * a setter would make later adds throw NullPointerException.
	 */
	private ArrayList<byte[]> faultIDs = new ArrayList<byte[]>();
	private ArrayList<byte[]> faultStates = new ArrayList<byte[]>();
	private ArrayList<byte[]> faultLengths = new ArrayList<byte[]>();
	private ArrayList<byte[]> faultStrs = new ArrayList<byte[]>();

	/**
	 * Holds one boxed byte per addFaultCurrentState call, unlike the other lists, which hold byte
	 * arrays.
	 */
	private ArrayList<Byte> faultCurrentState = new ArrayList<Byte>();

	private byte sysState;

	public byte[] getSysID() {
		return sysID;
	}

	public void setSysID(byte[] sysID) {
		this.sysID = sysID;

	}

	public byte getSysType() {
		return sysType;
	}

	public void setSysType(byte sysType) {
		this.sysType = sysType;
	}

	public byte[] getFaultNumber() {
		return faultNumber;
	}

	public void setFaultNumber(byte[] faultNumber) {
		this.faultNumber = faultNumber;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<byte[]> getFaultIDs() {
		return faultIDs;
	}

	public void addFaultID(byte[] faultID) {
		faultIDs.add(faultID);
	}

	public void setFaultIDs(ArrayList<byte[]> faultIDs) {
		this.faultIDs = faultIDs;
	}

	public ArrayList<byte[]> getFaultStates() {
		return faultStates;
	}

	public void addfaultState(byte[] faultState) {
		faultStates.add(faultState);
	}

	public void setFaultStates(ArrayList<byte[]> faultStates) {
		this.faultStates = faultStates;
	}

	public ArrayList<byte[]> getFaultLengths() {
		return faultLengths;
	}

	public void addFaultLength(byte[] faultLength) {
		faultLengths.add(faultLength);
	}

	public void setFaultLengths(ArrayList<byte[]> faultLengths) {
		this.faultLengths = faultLengths;
	}

	public ArrayList<byte[]> getFaultStrs() {
		return faultStrs;
	}

	public void addFaultStr(byte[] faultStr) {
		faultStrs.add(faultStr);
	}

	public void setFaultStrs(ArrayList<byte[]> faultStrs) {
		this.faultStrs = faultStrs;
	}

	public byte getSysState() {
		return sysState;
	}

	public void setSysState(byte sysState) {
		this.sysState = sysState;
	}

	public void addFaultCurrentState(byte state) {
		faultCurrentState.add(Byte.valueOf(state));
	}

	/**
	 * Keeps the passed list as is, so later changes to it by the caller also show here.
	 */
	public void setFaultCurrentState(ArrayList<Byte> faultIDsCurrentState) {
		this.faultCurrentState = faultIDsCurrentState;
	}

	public ArrayList<Byte> getFaultCurrentState() {
		return faultCurrentState;
	}
}
