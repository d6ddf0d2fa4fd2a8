/*
 * Plain mutable bean carrying one logger's name, level and additivity flag, each read and written
 * only through its getter and setter.
 */
package org.syravel.logui.domain;

public class LogUiLogger {

	private String name;

	private LogUiLevel level;

	private boolean additive;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public LogUiLevel getLevel() {
		return level;
	}

	public void setLevel(LogUiLevel level) {
		this.level = level;
	}

	public boolean isAdditive() {
		return additive;
	}

	public void setAdditive(boolean additive) {
		this.additive = additive;
	}
}
