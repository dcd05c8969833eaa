/*
 * Sets the constant level to zero and fetches a logger named after this class.
 */
package app.codec;

import java.util.logging.Logger;

public final class LogConfig {
	public static final int level;

	static {
		level = 0;
		Logger.getLogger(LogConfig.class.getName());
	}
}
