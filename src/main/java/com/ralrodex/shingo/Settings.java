/*
 * Plain serializable holder whose setters store values as given, with no range or sign checks. The
 * defaults are 45-minute halves, 15-minute extra halves, policy 0, vibration on and the other
 * three flags off.
 */
package com.ralrodex.shingo;

import java.io.Serializable;

/**
 * The match settings kept in settings.dat. Lengths are in minutes; the extra-time policy is the
 * position in extra_time_policy_options (0..4).
 */
public class Settings implements Serializable{

	/**
	 * A fixed id lets stored files still load after compatible field changes. Changing it makes
	 * existing files fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Initializers run only for new objects. Deserialization does not run them, so a field missing
	 * from an older stream reads as 0 or false.
	 */
	private int halfTimeLength = 45;
	private int extraHalfTimeLength = 15;
	private int extraTimePolicy = 0;
	private boolean vibrateWhenTimeIsRunningOut = true;
	private boolean autoCelebrate = false;
	private boolean automaticMode = false;
	private boolean useBlueCards = false;
	
	public int getHalfTimeLength() {
		return halfTimeLength;
	}
	public void setHalfTimeLength(int halfTimeLength) {
		this.halfTimeLength = halfTimeLength;
	}
	public int getExtraHalfTimeLength() {
		return extraHalfTimeLength;
	}
	public void setExtraHalfTimeLength(int extraHalfTimeLength) {
		this.extraHalfTimeLength = extraHalfTimeLength;
	}
	public int getExtraTimePolicy() {
		return extraTimePolicy;
	}
	/**
	 * A value outside the option range is stored unchanged.
	 */
	public void setExtraTimePolicy(int extraTimePolicy) {
		this.extraTimePolicy = extraTimePolicy;
	}
	public boolean isVibrateWhenTimeIsRunningOut() {
		return vibrateWhenTimeIsRunningOut;
	}
	public void setVibrateWhenTimeIsRunningOut(boolean vibrateWhenTimeIsRunningOut) {
		this.vibrateWhenTimeIsRunningOut = vibrateWhenTimeIsRunningOut;
	}
	public boolean isAutoCelebrate() {
		return autoCelebrate;
	}
	public void setAutoCelebrate(boolean autoCelebrate) {
		this.autoCelebrate = autoCelebrate;
	}
	public boolean isAutomaticMode() {
		return automaticMode;
	}
	public void setAutomaticMode(boolean automaticMode) {
		this.automaticMode = automaticMode;
	}
	public boolean isUseBlueCards() {
		return useBlueCards;
	}
	public void setUseBlueCards(boolean useBlueCards) {
		this.useBlueCards = useBlueCards;
	}
	
}
