/*
 * REST endpoints to list loggers, update one logger, and suggest logger names. Listing and
 * suggestions both go through filter, which turns a camel-case abbreviation query into a regular
 * expression and matches it against each logger name from LogUiManager. Listed loggers are then
 * mapped to LogUiLogger through Orika.
 */
package org.syravel.logui.service;

import ch.qos.logback.classic.Logger;

import java.text.MessageFormat;
import java.util.List;
import java.util.regex.Pattern;

import javax.util.streamex.StreamEx;

import ma.glasnost.orika.MapperFacade;

import org.syravel.logui.domain.LogUiLogger;
import org.syravel.logui.manager.LogUiManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@SuppressWarnings("null")
public class LogUiController {
	private static final String NO_FILTER = "";
	private static final String QUERY_FORMAT = ".*{0}.*";

	/** Pattern to escape the regular expression symbols of the query, '*' aside */
	public static final Pattern CAMEL_CASE_P00 = Pattern.compile("[\\\\.\\[\\]{}()+?^$|]");
	/** Replacement string */
	public static final String CAMEL_CASE_R00 = "\\\\$0";
	/** Pattern to replace a run of '*' match all symbols with one '.*' pattern */
	public static final Pattern CAMEL_CASE_P01 = Pattern.compile("\\*+");
	/** Replacement string */
	public static final String CAMEL_CASE_R01 = ".*";
	/** Pattern to replace the match single capital letter starts the word with '\p{Upper}\p{Lower}*\' */
	public static final Pattern CAMEL_CASE_P02 = Pattern.compile("(\\p{Upper}\\p{Lower}*)", Pattern.UNICODE_CHARACTER_CLASS);
	/** Replacement string */
	public static final String CAMEL_CASE_R02 = "$1\\\\p{Lower}*";
	/** Pattern to replace the match single lower letter starts the word with '\p{Lower}*\' */
	public static final Pattern CAMEL_CASE_P03 = Pattern.compile("(\\p{Lower})\\\\\\.", Pattern.UNICODE_CHARACTER_CLASS);
	/** Replacement string */
	public static final String CAMEL_CASE_R03 = "$1\\\\p{Lower}*\\\\.";

	@Autowired
	private LogUiManager manager;

	@Autowired
	private MapperFacade mapper;

	@RequestMapping(value = "/loggers", method = RequestMethod.GET)
	public List<LogUiLogger> getLoggers() {
		// An empty query becomes ".*.*", which matches every logger name.
		return getLoggers(NO_FILTER);
	}

	@RequestMapping(value = "/loggers/{filter}", method = RequestMethod.GET)
	public List<LogUiLogger> getLoggers(@PathVariable String filter) {
		// Long.MAX_VALUE leaves the result effectively unlimited.
		return StreamEx.of(filter(filter, Long.MAX_VALUE)).map(l -> mapper.map(l, LogUiLogger.class)).toList();
	}

	@RequestMapping(value = "/logger", method = RequestMethod.POST)
	public boolean setLogger(@RequestBody LogUiLogger logger) {
		return manager.updateLogger(logger.getName(), logger.getLevel(), logger.isAdditive());
	}

	@RequestMapping(value = "/suggestLogger/{query}/{limit}", method = RequestMethod.GET)
	public List<String> requestSuggestion(@PathVariable String query, @PathVariable long limit) {
		// Returns at most limit names, and a negative limit makes Stream.limit throw
		// IllegalArgumentException.
		return StreamEx.of(filter(query, limit)).map(Logger::getName).toList();
	}

	/**
	 * Filter loggers by query
	 */
	private List<Logger> filter(String query, long limit) {
		// The replacements run in order: escaping goes first so the ".*" inserted for star runs
		// stays unescaped, and P03 then finds the escaped "\." form. For example, "o.s.LUM"
		// becomes ".*o\p{Lower}*\.s\p{Lower}*\.L\p{Lower}*U\p{Lower}*M\p{Lower}*.*", which matches
		// "org.syravel.LogUiManager".
		final String patternString = MessageFormat.format(QUERY_FORMAT, CAMEL_CASE_P03.matcher(CAMEL_CASE_P02.matcher(CAMEL_CASE_P01.matcher(CAMEL_CASE_P00.matcher(query).replaceAll(CAMEL_CASE_R00)).replaceAll(CAMEL_CASE_R01)).replaceAll(CAMEL_CASE_R02)).replaceAll(CAMEL_CASE_R03));
		final Pattern queryPattern = Pattern.compile(patternString, Pattern.UNICODE_CHARACTER_CLASS);
		// The whole name must match, and the surrounding ".*" lets the query sit anywhere in it.
		// Because the source list is ordered, the limit keeps the first matches in list order even
		// though the stream is parallel.
		return StreamEx.of(manager.getLoggers()).parallel().filter(l -> queryPattern.matcher(l.getName()).matches()).limit(limit).toList();
	}
}
