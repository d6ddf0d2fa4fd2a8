/*
 * Unchecked exception that LogUiManager throws when SLF4J's logger factory is not a Logback
 * LoggerContext. Each constructor only forwards its arguments to the matching RuntimeException
 * constructor.
 */
package org.syravel.logui.manager;

public class UnsupportedLoggerImplementation extends RuntimeException {

	private static final long serialVersionUID = -6592298311022605046L;

	public UnsupportedLoggerImplementation() {
		super();
	}

	public UnsupportedLoggerImplementation(String message) {
		super(message);
	}

	public UnsupportedLoggerImplementation(Throwable cause) {
		super(cause);
	}

	public UnsupportedLoggerImplementation(String message, Throwable cause) {
		super(message, cause);
	}

	public UnsupportedLoggerImplementation(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
