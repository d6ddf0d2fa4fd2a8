/*
 * Orika converter that maps Logback levels to LogUiLevel and back by constant name.
 */
package org.syravel.logui.orica;

import ch.qos.logback.classic.Level;

import ma.glasnost.orika.converter.BidirectionalConverter;
import ma.glasnost.orika.metadata.Type;

import org.syravel.logui.domain.LogUiLevel;
import org.springframework.stereotype.Component;

@Component
@SuppressWarnings("null")
public class LogUiLevelConverter extends BidirectionalConverter<Level, LogUiLevel> {

	@Override
	public LogUiLevel convertTo(Level source, Type<LogUiLevel> type) {
		// Level.toString gives the level name, so valueOf throws if LogUiLevel has no constant of
		// that name.
		return LogUiLevel.valueOf(source.toString());
	}

	@Override
	public Level convertFrom(LogUiLevel source, Type<Level> type) {
		return Level.toLevel(source.name());
	}
}
