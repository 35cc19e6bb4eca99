/*
 * Holds only the Strength enum, four levels from weakest to strongest.
 */
package com.green.banana.app.lockscreen;

public class LockStrengthMeter {

	public enum Strength {
		WEAK, AVERAGE, GOOD, EXCELLENT
	}
}
