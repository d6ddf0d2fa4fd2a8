/*
 * Logger levels, declared from OFF through TRACE to ALL.
 */
package org.syravel.logui.domain;

public enum LogUiLevel {
	OFF, ERROR, WARN, INFO, DEBUG, TRACE, ALL
}
