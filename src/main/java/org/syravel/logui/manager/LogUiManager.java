/*
 * Exposes Logback's logger context to the REST layer: it lists the context's loggers and changes
 * one logger's level and additivity. Both operations read the same context, which is fetched from
 * SLF4J on first use and then kept in a field.
 */
package org.syravel.logui.manager;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;

import java.text.MessageFormat;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.syravel.logui.domain.LogUiLevel;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@SuppressWarnings("null")
public class LogUiManager {

	private LoggerContext logContext;

	@Nonnull
	public List<Logger> getLoggers() {
		return getContext().getLoggerList();
	}

	/**
	 * @return the logContext
	 */
	@Nonnull
	private LoggerContext getContext() {
		// The context is resolved lazily, and the cast fails when SLF4J is bound to something
		// other than Logback, which is reported with the actual factory class.
		if (logContext == null) {
			try {
				logContext = (LoggerContext) LoggerFactory.getILoggerFactory();
			} catch (ClassCastException e) {
				throw new UnsupportedLoggerImplementation(MessageFormat.format("Logger context {0} is not supported", LoggerFactory.getILoggerFactory().getClass()));
			}
		}
		return logContext;
	}

	public boolean updateLogger(String name, LogUiLevel level, boolean additive) {
		// Logback creates a logger that does not yet exist, so an unknown name yields a new
		// logger.
		final Logger logger = getContext().getLogger(name);
		if (logger != null) {
			// A null level clears the logger's own level so it inherits from its parent; otherwise
			// the enum constant's name selects the Logback level.
			logger.setLevel(Optional.ofNullable(level).map(l -> Level.toLevel(l.name())).orElse(null));
			logger.setAdditive(additive);
			return true;
		}
		return false;
	}
}
