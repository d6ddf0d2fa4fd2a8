/*
 * Drives the logger endpoints end to end through MockMvc against the full Spring context, and
 * checks the level converter directly. Each test first creates the loggers it queries through
 * SLF4J, under names of its own under org.syravel.logui.test, so the results of one test do not
 * depend on another.
 */
package org.syravel.logui.service;

import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.syravel.logui.orica.LogUiLevelConverter;

@SpringBootTest
@AutoConfigureMockMvc
class LogUiControllerTest {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private LogUiLevelConverter converter;

	@Test
	void listsRootWithLevelAndAdditive() throws Exception {
		// ROOT is expected first in the list, at Spring Boot's default INFO level and additive.
		mvc.perform(get("/loggers")).andExpect(jsonPath("$[0].name").value("ROOT"))
				.andExpect(jsonPath("$[0].level").value("INFO")).andExpect(jsonPath("$[0].additive").value(true));
	}

	@Test
	void filterAbbreviatesPackagesAndCamelCaseWords() throws Exception {
		LoggerFactory.getLogger(LogUiController.class);
		LoggerFactory.getLogger("org.syravel.logui.service.LogUiManager");
		// The pattern o.s.l.s.LogUiC must match LogUiController through package initials plus a
		// class-name prefix, but not LogUiManager, which has no C after LogUi.
		mvc.perform(get("/loggers/o.s.l.s.LogUiC")).andExpect(jsonPath("$[*].name", hasItem(LogUiController.class.getName())))
				.andExpect(jsonPath("$[*].name", not(hasItem("org.syravel.logui.service.LogUiManager"))));
	}

	@Test
	void filterTakesRegexSymbolsAsText() throws Exception {
		LoggerFactory.getLogger("org.syravel.logui.test.[Odd]");
		// Brackets must match literally, not as a regex character class.
		mvc.perform(get("/loggers/test.[Odd]")).andExpect(jsonPath("$[0].name").value("org.syravel.logui.test.[Odd]"));
		// A star stands for any run of characters, here the text between logui and Odd.
		mvc.perform(get("/loggers/logui*Odd")).andExpect(jsonPath("$[0].name").value("org.syravel.logui.test.[Odd]"));
		// An unclosed bracket must give an empty list rather than an error.
		mvc.perform(get("/loggers/LogUiC[")).andExpect(jsonPath("$").isEmpty());
		// Thirty stars before a character that cannot match must still finish within five seconds,
		// so the matching must not backtrack without bound.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> mvc.perform(get("/loggers/" + "*".repeat(30) + "!")));
	}

	@Test
	void setsLevelAndAdditivityThenInheritsWithoutLevel() throws Exception {
		// The Logback logger is kept so the posted settings can be checked on the logger object
		// itself.
		final Logger logger = (Logger) LoggerFactory.getLogger("org.syravel.logui.test.Posted");
		// The endpoint answers with the literal body true once it has applied both the level and
		// the additivity.
		mvc.perform(post("/logger").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"org.syravel.logui.test.Posted\",\"level\":\"DEBUG\",\"additive\":false}"))
				.andExpect(content().string("true"));
		assertEquals(Level.DEBUG, logger.getLevel());
		assertFalse(logger.isAdditive());
		// With no level in the body, the logger's own level is cleared so it inherits from its
		// parent, and the listing then shows an empty level.
		mvc.perform(post("/logger").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"org.syravel.logui.test.Posted\",\"additive\":false}"))
				.andExpect(content().string("true"));
		assertNull(logger.getLevel());
		mvc.perform(get("/loggers/org.syravel.logui.test.Posted")).andExpect(jsonPath("$[0].level").isEmpty());
	}

	@Test
	void suggestsNoMoreNamesThanLimit() throws Exception {
		List.of("Suggest1", "Suggest2", "Suggest3").forEach(name -> LoggerFactory.getLogger("org.syravel.logui.test." + name));
		// The last path segment caps the suggestions: three names match, only two come back, and
		// each comes from this test's prefix.
		mvc.perform(get("/suggestLogger/org.syravel.logui.test.S*/2")).andExpect(jsonPath("$.length()").value(2))
				.andExpect(jsonPath("$", everyItem(startsWith("org.syravel.logui.test.Suggest"))));
	}

	@Test
	void convertsEveryLogbackLevelAndBack() {
		for (final Level level : List.of(Level.OFF, Level.ERROR, Level.WARN, Level.INFO, Level.DEBUG, Level.TRACE, Level.ALL)) {
			// Each Logback level goes through convertTo and back through convertFrom, with null as
			// Orika's type argument both ways, and must come back unchanged.
			assertEquals(level, converter.convertFrom(converter.convertTo(level, null), null));
		}
	}
}
